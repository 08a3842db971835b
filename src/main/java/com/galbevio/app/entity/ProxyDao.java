/*
 * Maps Proxy objects to the PROXY table, keyed by the nullable Long id in _id. Properties,
 * createTable, both bindValues overloads and both readEntity methods share one column order, with
 * id first and isProxy second. A bind index is the ordinal plus one, and a cursor column is the
 * offset plus the ordinal, so isProxy binds at 2 and is read at offset + 1.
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
 * DAO for table "PROXY".
*/
public class ProxyDao extends AbstractDao<Proxy, Long> {

    public static final String TABLENAME = "PROXY";

    /**
     * Properties of entity Proxy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsProxy = new Property(1, String.class, "isProxy", false, "IS_PROXY");
    }


    public ProxyDao(DaoConfig config) {
        super(config);
    }
    
    public ProxyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_PROXY allows NULL, which is why the readers check isNull before calling getString.
        db.execSQL("CREATE TABLE " + constraint + "\"PROXY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_PROXY\" TEXT);"); // 1: isProxy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROXY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Proxy entity) {
        // The statement is reused across rows. Clearing it first means a null field stays unbound
        // and is stored as NULL, rather than keeping the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the id unbound inserts NULL, so SQLite assigns the next AUTOINCREMENT key, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String isProxy = entity.getIsProxy();
        if (isProxy != null) {
            stmt.bindString(2, isProxy);
        }
    }
    /**
     * Must bind the same indexes as the DatabaseStatement overload; the two have to change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Proxy entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String isProxy = entity.getIsProxy();
        if (isProxy != null) {
            stmt.bindString(2, isProxy);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. With offset 2, id is column 2
        // and isProxy is column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Proxy readEntity(Cursor cursor, int offset) {
        // The arguments follow the two-argument Proxy constructor, id then isProxy, matching the
        // column order.
        Proxy entity = new Proxy(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // isProxy
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Proxy entity, int offset) {
        // Overwrites both fields of an existing instance from the row, including its id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsProxy(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Proxy entity, long rowId) {
        // Copies the new rowid into the entity, so later update and delete calls reach the same
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Proxy entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Proxy entity) {
        // Unlike getKey, this dereferences the entity, so passing null throws
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
