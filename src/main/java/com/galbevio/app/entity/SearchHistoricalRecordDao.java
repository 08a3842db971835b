/*
 * Maps SearchHistoricalRecord objects to the SEARCH_HISTORICAL_RECORD table, keyed by the nullable
 * Long id in _id. Properties, createTable, both bindValues overloads and both readEntity methods
 * share one column order, id then searchContent. A bind index is the ordinal plus one and a cursor
 * column is the offset plus the ordinal. So searchContent, ordinal 1, binds at index 2 and is read
 * at offset + 1.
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
 * DAO for table "SEARCH_HISTORICAL_RECORD".
*/
public class SearchHistoricalRecordDao extends AbstractDao<SearchHistoricalRecord, Long> {

    public static final String TABLENAME = "SEARCH_HISTORICAL_RECORD";

    /**
     * Properties of entity SearchHistoricalRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Changing an ordinal here without changing createTable, bindValues and readEntity shifts
         * every read and bind after it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchContent = new Property(1, String.class, "searchContent", false, "SEARCH_CONTENT");
    }


    public SearchHistoricalRecordDao(DaoConfig config) {
        super(config);
    }
    
    public SearchHistoricalRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SEARCH_CONTENT has no NOT NULL, so a record with null text is stored, and it reads back
        // as null through the isNull checks.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORICAL_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH_CONTENT\" TEXT);"); // 1: searchContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORICAL_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoricalRecord entity) {
        // Clearing the reused statement first means a null id or null text is stored as NULL
        // rather than carrying over the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id inserts NULL, so SQLite assigns the next AUTOINCREMENT key, which
        // updateKeyAfterInsert copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchContent = entity.getSearchContent();
        if (searchContent != null) {
            stmt.bindString(2, searchContent);
        }
    }
    /**
     * Binds the same indexes as the DatabaseStatement overload; both must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoricalRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String searchContent = entity.getSearchContent();
        if (searchContent != null) {
            stmt.bindString(2, searchContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin. It is nonzero when they follow another
        // table's columns, so with offset 4 the key is column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchHistoricalRecord readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's order, id then searchContent, which must match
        // the column order.
        SearchHistoricalRecord entity = new SearchHistoricalRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // searchContent
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchHistoricalRecord entity, int offset) {
        // Overwrites both fields of an existing instance, including its id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchHistoricalRecord entity, long rowId) {
        // Copies the new rowid into the entity, so later updates and deletes reach the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchHistoricalRecord entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchHistoricalRecord entity) {
        // Needs a non-null entity; passing null throws NullPointerException, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
