package com.galbevio.app.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galbevio.app.entity.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * greenDAO 数据库: creates every table, and on a schema upgrade creates the tables that are
 * missing, keeping the rows of those already there.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
