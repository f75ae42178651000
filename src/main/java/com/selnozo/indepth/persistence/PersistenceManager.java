package com.selnozo.indepth.persistence;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PersistenceManager {
    @Inject
    ApplicationOpenHelper _helper;

    @Inject
    ModelObjectCache _modelObjectCache;

    /**
     * Dagger injection only
     */
    @Inject
    public PersistenceManager() {
    }


    /**
     * Create a Dao object and the associated database table
     * @throws SQLException
     */
    public <T,ID> Dao<T,ID> createDao(Class<T> daoClass, Class<ID> idClass)
            throws SQLException {
        ConnectionSource connectionSource = _helper.getConnectionSource();
        // Creates the table on first use, which is why ApplicationOpenHelper.onCreate is empty. An
        // existing table is left unchanged.
        TableUtils.createTableIfNotExists(connectionSource, daoClass);
        Dao<T,ID> typedDao = DaoManager.createDao(connectionSource,
                daoClass);

        // Wire in ORMLite ObjectCache implementation which injects models.
        typedDao.setObjectCache(_modelObjectCache);
        return typedDao;
    }

    /**
     * Create a Dao object and the associated database table
     * @return Dao
     * @throws SQLException
     */
    public <T> Dao<T, String> createDao(Class<T> daoClass) throws SQLException {
        // Convenience overload for tables keyed by a String id.
        return createDao(daoClass, String.class);
    }
}
