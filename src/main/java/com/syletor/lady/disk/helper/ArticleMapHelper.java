/*
 * Maps Card to and from ArticleBean using CardMapHelper's field copy unchanged; its one addition
 * is creating a new ArticleBean for the one-argument mapEntityToBean.
 */
package com.syletor.lady.disk.helper;

import com.syletor.lady.disk.bean.ArticleBean;
import com.syletor.lady.net.model.Card;

public class ArticleMapHelper extends CardMapHelper<ArticleBean> {

    @Override
    public Card mapBeanToEntity(ArticleBean bean) {
        return super.mapBeanToEntity(bean);
    }

    @Override
    public ArticleBean mapEntityToBean(Card entity, ArticleBean bean) {
        return super.mapEntityToBean(entity, bean);
    }

    @Override
    public ArticleBean mapEntityToBean(Card entity) {
        return super.mapEntityToBean(entity, new ArticleBean());
    }

}
