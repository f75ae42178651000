package com.selnozo.indepth.persistence;

import android.database.sqlite.SQLiteDatabase;

import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;

import javax.inject.Inject;

/**
 * Tables are made on demand by PersistenceManager, so an upgrade drops the model's tables for it
 * to make them again in the new form.
 */
public class UpgradeHelper
{
    private static final String[] MODEL_TABLES = {"folio"};

    @Inject
    public UpgradeHelper()
    {
    }

    public void upgradeDatabase(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        DpsLog.d(DpsLogCategory.DATABASE, "Upgrading database from %d to %d", oldVersion, newVersion);
        for (String table : MODEL_TABLES)
        {
            database.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }
}
