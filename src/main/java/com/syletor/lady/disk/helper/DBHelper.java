/*
 * Opens cards.db through ORMLite's SQLite helper and creates the four card tables when the
 * database file is first made. onCreate runs only when the file does not exist yet. A table added
 * later therefore needs a higher DB_VERSION and an onUpgrade body to appear on existing installs.
 */
package com.syletor.lady.disk.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.syletor.lady.disk.bean.ArticleBean;
import com.syletor.lady.disk.bean.CollectionBean;
import com.syletor.lady.disk.bean.HotBean;
import com.syletor.lady.disk.bean.VideoBean;

import java.sql.SQLException;

/**
 * The card cache database: one table per kind of card.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "cards.db";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists turns each call into a no-op for a table that already exists.
            TableUtils.createTableIfNotExists(connectionSource, ArticleBean.class);
            TableUtils.createTableIfNotExists(connectionSource, VideoBean.class);
            TableUtils.createTableIfNotExists(connectionSource, HotBean.class);
            TableUtils.createTableIfNotExists(connectionSource, CollectionBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * There is only version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
    }
}
