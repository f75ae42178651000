/*
 * Opens the app's SQLite database through ORMLite at schema version 7, with table config read from
 * a raw resource. The constructor allows one live instance through a static counter and registers
 * the FolioPartType and OperationType persisters. onCreate does nothing. Upgrades go to the
 * injected UpgradeHelper, which must be injected before an older database is first opened.
 */
package com.selnozo.indepth.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selnozo.indepth.R;
import com.selnozo.indepth.persistence.datatypes.FolioPartType;
import com.selnozo.indepth.persistence.datatypes.OperationType;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.field.DataPersisterManager;
import com.j256.ormlite.support.ConnectionSource;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    /* Increment the version number when the database schema changes.
     * Classes must be updated for upgrade here. */
    private final static int DATABASE_VERSION = 7;
    private final static String DATABASE_NAME = "com.selnozo.indepth.db";
    private static final AtomicInteger _instanceCount = new AtomicInteger(0);

    @Inject
    UpgradeHelper _upgradeHelper;

    @Inject
    public ApplicationOpenHelper(Context context) {
        // OrmLite uses the R.raw.ormlite_config.txt file.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
        // Only the first construction sees the count reach 1. Any later one undoes its increment
        // before throwing, so the count stays at 1.
        if (_instanceCount.incrementAndGet()!=1) {
            _instanceCount.decrementAndGet();
            throw new IllegalStateException("Only one instance of ApplicationOpenHelper" +
                    " should exist. Use Dagger Injection!");
        }
        // Register custom persister classes
        DataPersisterManager.registerDataPersisters(FolioPartType.getSingleton());
        DataPersisterManager.registerDataPersisters(OperationType.getSingleton());
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                          int oldVersion, int newVersion)
    {
        // Both versions are passed through, for example oldVersion 5 and newVersion 7 when an
        // older file is opened.
        _upgradeHelper.upgradeDatabase(sqLiteDatabase, oldVersion, newVersion);
    }
}
