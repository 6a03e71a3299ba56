/*
 * Binds CardDao to ArticleBean and ArticleMapHelper, so CardDao does every card read and write;
 * this class adds only the wiring and a clear of the article table.
 */
package com.syletor.lady.disk.dao;

import android.content.Context;

import com.syletor.lady.disk.bean.ArticleBean;
import com.syletor.lady.disk.helper.ArticleMapHelper;
import com.syletor.lady.disk.helper.DBHelper;

import java.sql.SQLException;

public class ArticleDao extends CardDao<ArticleBean> {

    private DBHelper mHelper;

    public ArticleDao(Context context) {
        try {
            mHelper = new DBHelper(context);
            // If getDao throws, mDao and cardMapHelper both stay null, and CardDao's guarded
            // methods then do nothing.
            mDao = mHelper.getDao(ArticleBean.class);
            cardMapHelper = new ArticleMapHelper();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearCards() {
        try {
            mDao.executeRawNoArgs("delete from article");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
