/*
 * Sets up the database for all seven entity tables and hands out DaoSessions on it. The
 * constructor registers each DAO class, so the base class keeps one DaoConfig per table, and
 * newSession passes that map to a new DaoSession. OpenHelper creates every table when the database
 * file is new. DevOpenHelper, which newDevSession uses, answers a version change by dropping and
 * recreating every table, so stored rows do not survive a change of SCHEMA_VERSION.
 */
package com.galbevio.app.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper, which keeps it in the database file; raising it runs onUpgrade
     * the next time an older file is opened.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO creates its own table; this list must stay in step with dropAllTables and with
        // the registrations in the constructor.
        CollectionVideoDao.createTable(db, ifNotExists);
        DownLoadVideoDao.createTable(db, ifNotExists);
        FirstInstallDao.createTable(db, ifNotExists);
        HistoryPlayerDao.createTable(db, ifNotExists);
        ProxyDao.createTable(db, ifNotExists);
        SearchHistoricalRecordDao.createTable(db, ifNotExists);
        ServerAddressDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CollectionVideoDao.dropTable(db, ifExists);
        DownLoadVideoDao.dropTable(db, ifExists);
        FirstInstallDao.dropTable(db, ifExists);
        HistoryPlayerDao.dropTable(db, ifExists);
        ProxyDao.dropTable(db, ifExists);
        SearchHistoricalRecordDao.dropTable(db, ifExists);
        ServerAddressDao.dropTable(db, ifExists);
    }

    /** Opens a writable database through a DevOpenHelper and starts a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade first, so the
        // tables exist before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because a new database has no tables yet; a leftover table would make
            // execSQL fail.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a table the older file lacks; every table's
            // rows are lost before onCreate rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig for that DAO class to daoConfigMap; DaoSession looks
        // configs up there by class.
        registerDaoClass(CollectionVideoDao.class);
        registerDaoClass(DownLoadVideoDao.class);
        registerDaoClass(FirstInstallDao.class);
        registerDaoClass(HistoryPlayerDao.class);
        registerDaoClass(ProxyDao.class);
        registerDaoClass(SearchHistoricalRecordDao.class);
        registerDaoClass(ServerAddressDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope keeps one object per key within the session, so loading the same row twice
        // returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
