/*
 * Binds CardDao to HotBean and HotMapHelper, so every card read and write is CardDao's; this class
 * provides only the wiring and a clear of the hot table.
 */
package com.syletor.lady.disk.dao;

import android.content.Context;

import com.syletor.lady.disk.bean.HotBean;
import com.syletor.lady.disk.helper.DBHelper;
import com.syletor.lady.disk.helper.HotMapHelper;

import java.sql.SQLException;

public class HotDao extends CardDao<HotBean> {

    private DBHelper mHelper;

    public HotDao(Context context) {
        try {
            mHelper = new DBHelper(context);
            // If getDao throws, mDao and cardMapHelper stay null and CardDao's guarded methods do
            // nothing.
            mDao = mHelper.getDao(HotBean.class);
            cardMapHelper = new HotMapHelper();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearCards() {
        try {
            mDao.executeRawNoArgs("delete from hot");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
