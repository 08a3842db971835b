/*
 * Maps ServerAddress objects to and from the SERVER_ADDRESS table for greenDAO's AbstractDao. The
 * Properties ordinals match both the cursor column offsets used by readKey and readEntity and the
 * order of the bind calls in bindValues. An entity inserted with a null id gets the row id SQLite
 * chose through updateKeyAfterInsert. Later updates find the row by that id, through getKey and
 * hasKey.
 */
package com.galbevio.app.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SERVER_ADDRESS".
*/
public class ServerAddressDao extends AbstractDao<ServerAddress, Long> {

    public static final String TABLENAME = "SERVER_ADDRESS";

    /**
     * Properties of entity ServerAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 lines up with cursor offset + 0 and bind index 1; the true flag marks this
         * column as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServerAddress = new Property(1, String.class, "serverAddress", false, "SERVER_ADDRESS");
    }


    public ServerAddressDao(DaoConfig config) {
        super(config);
    }
    
    public ServerAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SERVER_ADDRESS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERVER_ADDRESS\" TEXT);"); // 1: serverAddress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVER_ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServerAddress entity) {
        // Statements are reused across entities, so without this a null field would keep the
        // previous entity's bound value instead of being written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite bind indices start at 1, so column ordinal 0 binds at index 1 and ordinal 1
            // binds at index 2.
            stmt.bindLong(1, id);
        }
 
        String serverAddress = entity.getServerAddress();
        if (serverAddress != null) {
            stmt.bindString(2, serverAddress);
        }
    }
    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; any
     * change to the columns has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ServerAddress entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String serverAddress = entity.getServerAddress();
        if (serverAddress != null) {
            stmt.bindString(2, serverAddress);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 3, the key is
        // read from column 3 and the address from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ServerAddress readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null field rather than 0 or an empty string, so a row with a
        // NULL address gives getServerAddress() == null.
        ServerAddress entity = new ServerAddress(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // serverAddress
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ServerAddress entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ServerAddress entity, long rowId) {
        // Copies the SQLite row id into the entity so that later updates and deletes can find this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ServerAddress entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ServerAddress entity) {
        // Calls getId directly, so a null entity throws a NullPointerException here, unlike
        // getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity, not only insert them.
        return true;
    }
    
}
