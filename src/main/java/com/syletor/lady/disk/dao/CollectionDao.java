/*
 * Binds CardDao to CollectionBean and CollectMapHelper, so CardDao does all card storage and
 * lookup; this class supplies only the wiring and a clear of the collection table.
 */
package com.syletor.lady.disk.dao;

import android.content.Context;

import com.syletor.lady.disk.bean.CollectionBean;
import com.syletor.lady.disk.helper.CollectMapHelper;
import com.syletor.lady.disk.helper.DBHelper;

import java.sql.SQLException;

public class CollectionDao extends CardDao<CollectionBean> {

    private DBHelper mHelper;

    public CollectionDao(Context context) {
        try {
            mHelper = new DBHelper(context);
            // A failing getDao leaves mDao and cardMapHelper null, which makes CardDao's guarded
            // methods do nothing.
            mDao = mHelper.getDao(CollectionBean.class);
            cardMapHelper = new CollectMapHelper();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearCards() {
        try {
            mDao.executeRawNoArgs("delete from collection");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
