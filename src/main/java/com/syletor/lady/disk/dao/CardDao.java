/*
 * Stores and reads Card objects through an ORMLite Dao of bean rows, with a CardMapHelper
 * converting in each direction; subclasses supply both, plus the table clear. Writes map a Card to
 * a bean before saving, and reads map beans back to new Cards. Update and delete match rows by the
 * cid column. Every SQLException is printed and swallowed, so a failure shows only as a null
 * result or a write that did not happen.
 */
package com.syletor.lady.disk.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.syletor.lady.disk.bean.CardBean;
import com.syletor.lady.disk.helper.CardMapHelper;
import com.syletor.lady.net.model.Card;

import java.sql.SQLException;
import java.util.List;

public abstract class CardDao<T extends CardBean> {
    /**
     * Set by the subclass constructor, and must match mDao's bean type, because the beans it
     * builds are saved through mDao.
     */
    protected CardMapHelper<T> cardMapHelper;
    /**
     * Null when the subclass's getDao failed; each method here checks it before use.
     */
    protected Dao<T, Integer> mDao;

    public void add(Card entity) {
        try {
            if (mDao != null && entity != null) {
                T bean = cardMapHelper.mapEntityToBean(entity);
                // ORMLite's createOrUpdate picks insert or update by the bean's id field, and the
                // mapper sets no id.
                mDao.createOrUpdate(bean);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(List<Card> entityList) {
        // A null or empty list does nothing; since add(Card) catches its own SQLException, one
        // failing card does not stop the rest.
        if (entityList != null && entityList.size() > 0) {
            for (Card entity : entityList) {
                add(entity);
            }
        }
    }

    public abstract void clearCards();

    /**
     * @param cid : 数字cid
     * @return 数据库查到的第一条Card, 查不到为null
     */
    public Card findCardByID(int cid) {
        try {
            if (mDao != null) {
                QueryBuilder<T, Integer> builder = mDao.queryBuilder();
                // Matches on the numeric cid column, not the id that queryForLimit orders by; with
                // several matching rows, queryForFirst returns whichever the database yields
                // first.
                builder.where().eq("cid", cid);
                T bean = builder.queryForFirst();
                if (bean != null) {
                    return cardMapHelper.mapBeanToEntity(bean);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询从FROM开始的COUNT条数据，并按照id降序排序
     *
     * @param count : 查几条数据
     * @param from  : 从数据表的第几条数据开始查,0是第一条
     * @return Card的list, 可能为null
     */
    public List<Card> queryForLimit(int count, int from) {
        List<Card> entityList = null;
        try {
            if (mDao != null) {
                QueryBuilder<T, Integer> builder = mDao.queryBuilder();
                // Descending id order: with count 10 and from 20, the rows ranked 21 to 30
                // counting down from the highest id come back.
                builder.orderBy("id", false);
                builder.offset((long) from);
                builder.limit((long) count);
                List<T> beanList = builder.query();
                // A query with no rows gives an empty list; null comes back only when mDao is null
                // or the query failed.
                entityList = cardMapHelper.mapBeansToEntities(beanList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entityList;
    }

    public void update(Card entity) {
        try {
            if (mDao != null && entity != null) {
                UpdateBuilder<T, Integer> builder = mDao.updateBuilder();
                // Every row with this cid is updated; the type column is not among those written,
                // so it keeps its stored value.
                builder.where().eq("cid", entity.getCid());
                builder.updateColumnValue("title", entity.getTitle());
                builder.updateColumnValue("content", entity.getContent());
                builder.updateColumnValue("image", entity.getImage());
                builder.updateColumnValue("url", entity.getUrl());
                builder.updateColumnValue("view", entity.getView());
                builder.updateColumnValue("realView", entity.getRealView());
                builder.updateColumnValue("contentCreateTime",
                        entity.getContentCreateTime());
                builder.updateColumnValue("contentFrom", entity.getContentFrom());
                builder.updateColumnValue("contentAuthor",
                        entity.getContentAuthor());
                builder.updateColumnValue("mainTagId", entity.getMainTagId());
                builder.updateColumnValue("videoPost", entity.getVideoPost());
                builder.updateColumnValue("videoUrl", entity.getVideoUrl());
                builder.updateColumnValue("videoRealPost", entity.getVideoRealPost());
                builder.updateColumnValue("isCollect", entity.isCollect());
                builder.updateColumnValue("isFavoured", entity.getIsFavoured());
                builder.updateColumnValue("favourCount", entity.getFavourCount());
                builder.update();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(Card entity) {
        try {
            if (mDao != null && entity != null) {
                DeleteBuilder<T, Integer> builder = mDao.deleteBuilder();
                // Deletes every row whose cid equals the entity's cid; no match deletes nothing.
                builder.where().eq("cid", entity.getCid());
                builder.delete();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
