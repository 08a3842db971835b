/*
 * Reads and writes watch-history records through greenDAO. The bindValues methods copy an entity's
 * fifteen fields into statement slots 1 to 15, and the readEntity methods copy a cursor row back,
 * either into a new object or into an existing one. SQLite assigns the id on insert, and
 * updateKeyAfterInsert writes it back onto the entity, so hasKey and getKey then report that the
 * record has a row. createTable must run before any read or write touches the table, and dropTable
 * removes the table together with its rows.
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
 * Maps HistoryPlayer rows in the HISTORY_PLAYER table, keyed by the nullable Long id stored in
 * _id. Properties, createTable, both bindValues overloads and both readEntity methods share one
 * column order. Changing one without the others shifts every column after the change.
 */
public class HistoryPlayerDao extends AbstractDao<HistoryPlayer, Long> {

    /**
     * The base DAO uses this name when it builds its own SQL, so it must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "HISTORY_PLAYER";

    /**
     * Properties of entity HistoryPlayer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column index, the same number readEntity adds to
         * offset. Id is the only property whose primary-key flag is true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each int property maps to a NOT NULL INTEGER column, and each String property maps to a
         * nullable TEXT column.
         */
        public final static Property VodId = new Property(1, int.class, "vodId", false, "VOD_ID");
        public final static Property VodName = new Property(2, String.class, "vodName", false, "VOD_NAME");
        public final static Property VodPic = new Property(3, String.class, "vodPic", false, "VOD_PIC");
        public final static Property VodScore = new Property(4, String.class, "vodScore", false, "VOD_SCORE");
        public final static Property TypeId = new Property(5, int.class, "typeId", false, "TYPE_ID");
        public final static Property VodEn = new Property(6, String.class, "vodEn", false, "VOD_EN");
        public final static Property VodTimeAdd = new Property(7, String.class, "vodTimeAdd", false, "VOD_TIME_ADD");
        public final static Property VodRemarks = new Property(8, String.class, "vodRemarks", false, "VOD_REMARKS");
        public final static Property VodCurrentTime = new Property(9, int.class, "vodCurrentTime", false, "VOD_CURRENT_TIME");
        public final static Property VodRemainTime = new Property(10, int.class, "vodRemainTime", false, "VOD_REMAIN_TIME");
        public final static Property VodTotalTime = new Property(11, int.class, "vodTotalTime", false, "VOD_TOTAL_TIME");
        /**
         * Unlike the other properties, this Java property name starts with a capital W, so query
         * code must use "WatchThe" exactly as written here.
         */
        public final static Property WatchThe = new Property(12, String.class, "WatchThe", false, "WATCH_THE");
        public final static Property CurrentPosition = new Property(13, int.class, "currentPosition", false, "CURRENT_POSITION");
        public final static Property PlaySourcePosition = new Property(14, int.class, "playSourcePosition", false, "PLAY_SOURCE_POSITION");
    }


    public HistoryPlayerDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryPlayerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists and its
        // rows stay. With false, SQLite rejects the statement in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is declared AUTOINCREMENT, SQLite does not hand out a deleted row's id
        // again. Every NOT NULL column here belongs to an int field, which bindValues binds
        // unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_PLAYER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VOD_ID\" INTEGER NOT NULL ," + // 1: vodId
                "\"VOD_NAME\" TEXT," + // 2: vodName
                "\"VOD_PIC\" TEXT," + // 3: vodPic
                "\"VOD_SCORE\" TEXT," + // 4: vodScore
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 5: typeId
                "\"VOD_EN\" TEXT," + // 6: vodEn
                "\"VOD_TIME_ADD\" TEXT," + // 7: vodTimeAdd
                "\"VOD_REMARKS\" TEXT," + // 8: vodRemarks
                "\"VOD_CURRENT_TIME\" INTEGER NOT NULL ," + // 9: vodCurrentTime
                "\"VOD_REMAIN_TIME\" INTEGER NOT NULL ," + // 10: vodRemainTime
                "\"VOD_TOTAL_TIME\" INTEGER NOT NULL ," + // 11: vodTotalTime
                "\"WATCH_THE\" TEXT," + // 12: WatchThe
                "\"CURRENT_POSITION\" INTEGER NOT NULL ," + // 13: currentPosition
                "\"PLAY_SOURCE_POSITION\" INTEGER NOT NULL );"); // 14: playSourcePosition
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite rejects the statement when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_PLAYER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryPlayer entity) {
        // A null field is skipped rather than bound, so clearing first keeps a value bound earlier
        // on this statement from staying in that slot. After clearing, every unbound slot is NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so SQLite picks the row id on insert. A set id is written
        // as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement slots are 1-based, one more than the Property index. For example, vodId at
        // index 1 goes to slot 2.
        stmt.bindLong(2, entity.getVodId());
 
        String vodName = entity.getVodName();
        if (vodName != null) {
            stmt.bindString(3, vodName);
        }
 
        String vodPic = entity.getVodPic();
        if (vodPic != null) {
            stmt.bindString(4, vodPic);
        }
 
        String vodScore = entity.getVodScore();
        if (vodScore != null) {
            stmt.bindString(5, vodScore);
        }
        // typeId has Property index 5, so it is bound to slot 6.
        stmt.bindLong(6, entity.getTypeId());
 
        String vodEn = entity.getVodEn();
        if (vodEn != null) {
            stmt.bindString(7, vodEn);
        }
 
        String vodTimeAdd = entity.getVodTimeAdd();
        if (vodTimeAdd != null) {
            stmt.bindString(8, vodTimeAdd);
        }
 
        String vodRemarks = entity.getVodRemarks();
        if (vodRemarks != null) {
            stmt.bindString(9, vodRemarks);
        }
        // The three time values are primitive ints widened to long, so they need no null check.
        stmt.bindLong(10, entity.getVodCurrentTime());
        stmt.bindLong(11, entity.getVodRemainTime());
        stmt.bindLong(12, entity.getVodTotalTime());
 
        String WatchThe = entity.getWatchThe();
        if (WatchThe != null) {
            stmt.bindString(13, WatchThe);
        }
        stmt.bindLong(14, entity.getCurrentPosition());
        // playSourcePosition is the last column, at index 14, so it takes slot 15.
        stmt.bindLong(15, entity.getPlaySourcePosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryPlayer entity) {
        // This overload binds the same values to the same slots as the DatabaseStatement overload,
        // for the plain SQLiteStatement path. The two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVodId());
 
        String vodName = entity.getVodName();
        if (vodName != null) {
            stmt.bindString(3, vodName);
        }
 
        String vodPic = entity.getVodPic();
        if (vodPic != null) {
            stmt.bindString(4, vodPic);
        }
 
        String vodScore = entity.getVodScore();
        if (vodScore != null) {
            stmt.bindString(5, vodScore);
        }
        stmt.bindLong(6, entity.getTypeId());
 
        String vodEn = entity.getVodEn();
        if (vodEn != null) {
            stmt.bindString(7, vodEn);
        }
 
        String vodTimeAdd = entity.getVodTimeAdd();
        if (vodTimeAdd != null) {
            stmt.bindString(8, vodTimeAdd);
        }
 
        String vodRemarks = entity.getVodRemarks();
        if (vodRemarks != null) {
            stmt.bindString(9, vodRemarks);
        }
        stmt.bindLong(10, entity.getVodCurrentTime());
        stmt.bindLong(11, entity.getVodRemainTime());
        stmt.bindLong(12, entity.getVodTotalTime());
 
        String WatchThe = entity.getWatchThe();
        if (WatchThe != null) {
            stmt.bindString(13, WatchThe);
        }
        stmt.bindLong(14, entity.getCurrentPosition());
        stmt.bindLong(15, entity.getPlaySourcePosition());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so every read adds it.
        // For example, with offset 3 the key is read from column 3 and vodId from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HistoryPlayer readEntity(Cursor cursor, int offset) {
        // Arguments follow the HistoryPlayer constructor's parameter order, which must match the
        // column order.
        HistoryPlayer entity = new HistoryPlayer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // vodId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vodName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vodPic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vodScore
            cursor.getInt(offset + 5), // typeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vodEn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // vodTimeAdd
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vodRemarks
            cursor.getInt(offset + 9), // vodCurrentTime
            cursor.getInt(offset + 10), // vodRemainTime
            cursor.getInt(offset + 11), // vodTotalTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // WatchThe
            cursor.getInt(offset + 13), // currentPosition
            cursor.getInt(offset + 14) // playSourcePosition
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistoryPlayer entity, int offset) {
        // Every field of the given entity is overwritten in place, including id, so the same
        // object then mirrors this row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVodId(cursor.getInt(offset + 1));
        entity.setVodName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVodPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVodScore(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTypeId(cursor.getInt(offset + 5));
        entity.setVodEn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVodTimeAdd(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVodRemarks(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVodCurrentTime(cursor.getInt(offset + 9));
        entity.setVodRemainTime(cursor.getInt(offset + 10));
        entity.setVodTotalTime(cursor.getInt(offset + 11));
        // The WatchThe column is nullable, so a NULL here becomes a null string rather than an
        // exception.
        entity.setWatchThe(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCurrentPosition(cursor.getInt(offset + 13));
        entity.setPlaySourcePosition(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HistoryPlayer entity, long rowId) {
        // The base DAO calls this after an insert with SQLite's row id. An entity inserted with a
        // null id gains its key here, and the returned value is the key the DAO uses for it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HistoryPlayer entity) {
        // A null entity yields null instead of an exception. hasKey has no such check and needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HistoryPlayer entity) {
        // This is true once the entity has been inserted or its id has been set by hand. A new
        // record with a null id returns false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls to rewrite existing rows, which the _id primary key
        // identifies.
        return true;
    }
    
}
