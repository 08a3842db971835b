/*
 * Maps FirstInstall objects to the two-column FIRST_INSTALL table for greenDAO's AbstractDao: an
 * autoincrement _id and a nullable FIRST_INSTALL text column. The two bindValues methods write an
 * entity into a statement, readKey and readEntity read a cursor row starting at a given offset,
 * and updateKeyAfterInsert stores the new row id back into the entity. The property ordinals fix
 * the column order that every one of these methods relies on.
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
 * DAO for table "FIRST_INSTALL".
*/
public class FirstInstallDao extends AbstractDao<FirstInstall, Long> {

    public static final String TABLENAME = "FIRST_INSTALL";

    /**
     * Properties of entity FirstInstall.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, read at offset + 0 and bound as parameter 1. Ordinal 1 is
         * read at offset + 1 and bound as parameter 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FirstInstall = new Property(1, String.class, "firstInstall", false, "FIRST_INSTALL");
    }


    public FirstInstallDao(DaoConfig config) {
        super(config);
    }
    
    public FirstInstallDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FIRST_INSTALL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FIRST_INSTALL\" TEXT);"); // 1: firstInstall
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIRST_INSTALL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FirstInstall entity) {
        // Clearing first makes a null field end up as NULL, instead of a value left over from the
        // statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String firstInstall = entity.getFirstInstall();
        if (firstInstall != null) {
            stmt.bindString(2, firstInstall);
        }
    }

    /**
     * Mirrors the DatabaseStatement version using a raw Android SQLiteStatement, so any column
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FirstInstall entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String firstInstall = entity.getFirstInstall();
        if (firstInstall != null) {
            stmt.bindString(2, firstInstall);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null instead of 0 when the key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FirstInstall readEntity(Cursor cursor, int offset) {
        FirstInstall entity = new FirstInstall(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // firstInstall
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FirstInstall entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstInstall(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FirstInstall entity, long rowId) {
        // Stores the row id produced by the insert so later updates and deletes can target this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FirstInstall entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FirstInstall entity) {
        // Reads the id without a null check, so the entity must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
