/*
 * Maps DownLoadVideo objects to rows of the DOWN_LOAD_VIDEO SQLite table and back, for greenDAO's
 * AbstractDao, which runs inserts, updates, loads and queries through the hooks overridden here.
 * createTable and dropTable manage the schema. The two bindValues methods write an entity's fields
 * into a prepared statement, while readKey and both readEntity forms read a cursor row. All of
 * them share one column order, fixed by the ordinals in Properties: ordinal n is cursor column
 * offset + n and statement parameter n + 1. The parsingAddress list is stored as a single TEXT
 * column through one converter used for both writing and reading.
 */
package com.galbevio.app.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galbevio.app.converter.GreenDaoConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_VIDEO".
*/
public class DownLoadVideoDao extends AbstractDao<DownLoadVideo, Long> {

    /**
     * Must stay equal to the table name written literally in createTable and dropTable, since
     * neither builds its SQL from this constant.
     */
    public static final String TABLENAME = "DOWN_LOAD_VIDEO";

    /**
     * Properties of entity DownLoadVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal must match the column's position in createTable, its read index in
         * readEntity and its bind index minus one. The key maps to "_id" and is the only property
         * flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VodId = new Property(1, int.class, "vodId", false, "VOD_ID");
        public final static Property VodName = new Property(2, String.class, "vodName", false, "VOD_NAME");
        public final static Property VodPic = new Property(3, String.class, "vodPic", false, "VOD_PIC");
        public final static Property TypeId = new Property(4, int.class, "typeId", false, "TYPE_ID");
        public final static Property Position = new Property(5, int.class, "position", false, "POSITION");
        public final static Property PlaySourcePosition = new Property(6, int.class, "playSourcePosition", false, "PLAY_SOURCE_POSITION");
        public final static Property VodCurrentTime = new Property(7, int.class, "vodCurrentTime", false, "VOD_CURRENT_TIME");
        public final static Property VodRemainTime = new Property(8, int.class, "vodRemainTime", false, "VOD_REMAIN_TIME");
        public final static Property VodTotalTime = new Property(9, int.class, "vodTotalTime", false, "VOD_TOTAL_TIME");
        public final static Property DownLoadStatus = new Property(10, int.class, "downLoadStatus", false, "DOWN_LOAD_STATUS");
        /**
         * A Java List<String> on the entity but a plain TEXT column in the table, so queries on
         * this property compare against the converter's string form rather than individual list
         * elements.
         */
        public final static Property ParsingAddress = new Property(11, String.class, "parsingAddress", false, "PARSING_ADDRESS");
        public final static Property PlayAddress = new Property(12, String.class, "playAddress", false, "PLAY_ADDRESS");
        public final static Property ParsingDownloadAddress = new Property(13, String.class, "parsingDownloadAddress", false, "PARSING_DOWNLOAD_ADDRESS");
        public final static Property UserAgent = new Property(14, String.class, "userAgent", false, "USER_AGENT");
        public final static Property LocalVideoPath = new Property(15, String.class, "localVideoPath", false, "LOCAL_VIDEO_PATH");
        public final static Property LocalVideoSize = new Property(16, String.class, "localVideoSize", false, "LOCAL_VIDEO_SIZE");
    }

    /**
     * One converter instance serves both directions: bindValues turns the list into a string, and
     * readEntity turns that string back into a list. Changing its format makes rows already stored
     * unreadable by the new code.
     */
    private final GreenDaoConverter parsingAddressConverter = new GreenDaoConverter();

    /**
     * The form without a session leaves the DAO unattached to any DaoSession.
     */
    public DownLoadVideoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class so entities loaded here can be linked to that session.
     */
    public DownLoadVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing database is a no-op instead of an SQL
        // error. Primitive int fields get NOT NULL columns; String, Long and list fields get
        // nullable ones.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VOD_ID\" INTEGER NOT NULL ," + // 1: vodId
                "\"VOD_NAME\" TEXT," + // 2: vodName
                "\"VOD_PIC\" TEXT," + // 3: vodPic
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 4: typeId
                "\"POSITION\" INTEGER NOT NULL ," + // 5: position
                "\"PLAY_SOURCE_POSITION\" INTEGER NOT NULL ," + // 6: playSourcePosition
                "\"VOD_CURRENT_TIME\" INTEGER NOT NULL ," + // 7: vodCurrentTime
                "\"VOD_REMAIN_TIME\" INTEGER NOT NULL ," + // 8: vodRemainTime
                "\"VOD_TOTAL_TIME\" INTEGER NOT NULL ," + // 9: vodTotalTime
                "\"DOWN_LOAD_STATUS\" INTEGER NOT NULL ," + // 10: downLoadStatus
                "\"PARSING_ADDRESS\" TEXT," + // 11: parsingAddress
                "\"PLAY_ADDRESS\" TEXT," + // 12: playAddress
                "\"PARSING_DOWNLOAD_ADDRESS\" TEXT," + // 13: parsingDownloadAddress
                "\"USER_AGENT\" TEXT," + // 14: userAgent
                "\"LOCAL_VIDEO_PATH\" TEXT," + // 15: localVideoPath
                "\"LOCAL_VIDEO_SIZE\" TEXT);"); // 16: localVideoSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadVideo entity) {
        // Clearing first matters because the statement is reused: a null field is skipped below,
        // so without this it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT column assigns the next row
        // id. That value is then stored back by updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive int fields are bound unconditionally, which satisfies the NOT NULL constraint
        // on their columns.
        stmt.bindLong(2, entity.getVodId());
 
        String vodName = entity.getVodName();
        if (vodName != null) {
            stmt.bindString(3, vodName);
        }
 
        String vodPic = entity.getVodPic();
        if (vodPic != null) {
            stmt.bindString(4, vodPic);
        }
        stmt.bindLong(5, entity.getTypeId());
        stmt.bindLong(6, entity.getPosition());
        stmt.bindLong(7, entity.getPlaySourcePosition());
        stmt.bindLong(8, entity.getVodCurrentTime());
        stmt.bindLong(9, entity.getVodRemainTime());
        stmt.bindLong(10, entity.getVodTotalTime());
        stmt.bindLong(11, entity.getDownLoadStatus());
 
        // Example of the index rule: ParsingAddress has ordinal 11, so it is bound as parameter 12
        // and read back at offset + 11. A null list stays NULL in the column rather than becoming
        // an empty string.
        List<String> parsingAddress = entity.getParsingAddress();
        if (parsingAddress != null) {
            stmt.bindString(12, parsingAddressConverter.convertToDatabaseValue(parsingAddress));
        }
 
        String playAddress = entity.getPlayAddress();
        if (playAddress != null) {
            stmt.bindString(13, playAddress);
        }
 
        String parsingDownloadAddress = entity.getParsingDownloadAddress();
        if (parsingDownloadAddress != null) {
            stmt.bindString(14, parsingDownloadAddress);
        }
 
        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(15, userAgent);
        }
 
        String localVideoPath = entity.getLocalVideoPath();
        if (localVideoPath != null) {
            stmt.bindString(16, localVideoPath);
        }
 
        String localVideoSize = entity.getLocalVideoSize();
        if (localVideoSize != null) {
            stmt.bindString(17, localVideoSize);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, applied to a raw Android SQLiteStatement.
     * Any column change must be made in both methods so that either path writes identical rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadVideo entity) {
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
        stmt.bindLong(5, entity.getTypeId());
        stmt.bindLong(6, entity.getPosition());
        stmt.bindLong(7, entity.getPlaySourcePosition());
        stmt.bindLong(8, entity.getVodCurrentTime());
        stmt.bindLong(9, entity.getVodRemainTime());
        stmt.bindLong(10, entity.getVodTotalTime());
        stmt.bindLong(11, entity.getDownLoadStatus());
 
        List<String> parsingAddress = entity.getParsingAddress();
        if (parsingAddress != null) {
            stmt.bindString(12, parsingAddressConverter.convertToDatabaseValue(parsingAddress));
        }
 
        String playAddress = entity.getPlayAddress();
        if (playAddress != null) {
            stmt.bindString(13, playAddress);
        }
 
        String parsingDownloadAddress = entity.getParsingDownloadAddress();
        if (parsingDownloadAddress != null) {
            stmt.bindString(14, parsingDownloadAddress);
        }
 
        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(15, userAgent);
        }
 
        String localVideoPath = entity.getLocalVideoPath();
        if (localVideoPath != null) {
            stmt.bindString(16, localVideoPath);
        }
 
        String localVideoSize = entity.getLocalVideoSize();
        if (localVideoSize != null) {
            stmt.bindString(17, localVideoSize);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0. It returns null rather than 0 when that column is NULL, so
        // a missing key can be told apart from row id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownLoadVideo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row whose columns start at offset; offset is 0 for a plain
        // table query. The arguments follow the column order, so the DownLoadVideo constructor's
        // parameter order must match it. Nullable columns are checked with isNull, while the NOT
        // NULL int columns are read directly.
        DownLoadVideo entity = new DownLoadVideo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // vodId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vodName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vodPic
            cursor.getInt(offset + 4), // typeId
            cursor.getInt(offset + 5), // position
            cursor.getInt(offset + 6), // playSourcePosition
            cursor.getInt(offset + 7), // vodCurrentTime
            cursor.getInt(offset + 8), // vodRemainTime
            cursor.getInt(offset + 9), // vodTotalTime
            cursor.getInt(offset + 10), // downLoadStatus
            cursor.isNull(offset + 11) ? null : parsingAddressConverter.convertToEntityProperty(cursor.getString(offset + 11)), // parsingAddress
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // playAddress
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // parsingDownloadAddress
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userAgent
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // localVideoPath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // localVideoSize
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownLoadVideo entity, int offset) {
        // Refills an existing entity instead of allocating one, using the same index mapping as
        // the constructor form. Both forms must be kept in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVodId(cursor.getInt(offset + 1));
        entity.setVodName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVodPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTypeId(cursor.getInt(offset + 4));
        entity.setPosition(cursor.getInt(offset + 5));
        entity.setPlaySourcePosition(cursor.getInt(offset + 6));
        entity.setVodCurrentTime(cursor.getInt(offset + 7));
        entity.setVodRemainTime(cursor.getInt(offset + 8));
        entity.setVodTotalTime(cursor.getInt(offset + 9));
        entity.setDownLoadStatus(cursor.getInt(offset + 10));
        // A NULL column yields a null list; only non-null text goes through the converter.
        entity.setParsingAddress(cursor.isNull(offset + 11) ? null : parsingAddressConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setPlayAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setParsingDownloadAddress(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserAgent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLocalVideoPath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocalVideoSize(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DownLoadVideo entity, long rowId) {
        // Called after an insert, this writes the SQLite row id into the entity so that later
        // update or delete calls can find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DownLoadVideo entity) {
        // Null-tolerant: a null entity or an unsaved entity both give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DownLoadVideo entity) {
        // Unlike getKey, this reads the id without a null check, so the entity passed in must be
        // non-null. It is true once an id was set by hand or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run UPDATE statements for this entity, not only inserts
        // and deletes.
        return true;
    }
    
}
