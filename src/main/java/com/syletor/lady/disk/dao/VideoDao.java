/*
 * Binds CardDao to VideoBean and VideoMapHelper, so all card reads and writes run in CardDao; this
 * class provides only the wiring and a clear of the video table.
 */
package com.syletor.lady.disk.dao;

import android.content.Context;

import com.syletor.lady.disk.bean.VideoBean;
import com.syletor.lady.disk.helper.DBHelper;
import com.syletor.lady.disk.helper.VideoMapHelper;

import java.sql.SQLException;

public class VideoDao extends CardDao<VideoBean> {

    private DBHelper mHelper;

    public VideoDao(Context context) {
        try {
            mHelper = new DBHelper(context);
            // When getDao throws, mDao and cardMapHelper remain null, and CardDao's guarded
            // methods then do nothing.
            mDao = mHelper.getDao(VideoBean.class);
            cardMapHelper = new VideoMapHelper();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearCards() {
        try {
            mDao.executeRawNoArgs("delete from video");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
