/*
 * Copies one fixed set of card fields between the network Card model and a CardBean subclass, in
 * both directions, singly or by list. Both directions copy the same fields. The two-argument
 * mapEntityToBean fills a bean the caller supplies. Subclasses implement the one-argument form by
 * creating a fresh bean of their own type, and the list method relies on that form.
 */
package com.syletor.lady.disk.helper;

import com.syletor.lady.disk.bean.CardBean;
import com.syletor.lady.net.model.Card;

import java.util.ArrayList;
import java.util.List;

public abstract class CardMapHelper<T extends CardBean> {

    /**
     * @param bean : 需要转换的bean
     * @return 转化后的entity
     */
    public Card mapBeanToEntity(T bean) {
        // A new Card is built on each call; bean must be non-null, or the first getter throws
        // NullPointerException.
        Card card = new Card();
        card.setCid(bean.getCid());
        card.setTitle(bean.getTitle());
        card.setContent(bean.getContent());
        card.setImage(bean.getImage());
        card.setUrl(bean.getUrl());
        card.setView(bean.getView());
        card.setRealView(bean.getRealView());
        card.setContentCreateTime(bean.getContentCreateTime());
        card.setContentFrom(bean.getContentFrom());
        card.setContentAuthor(bean.getContentAuthor());
        card.setType(bean.getType());
        card.setMainTagId(bean.getMainTagId());
        card.setVideoPost(bean.getVideoPost());
        card.setVideoUrl(bean.getVideoUrl());
        card.setVideoRealPost(bean.getVideoRealPost());
        card.setCollect(bean.isCollect());
        card.setIsFavoured(bean.getIsFavoured());
        card.setFavourCount(bean.getFavourCount());
        return card;
    }

    /**
     * @param entity : 需要转换的entity
     * @param bean   : 希望使用的bean
     * @return 转化后的bean
     */
    public T mapEntityToBean(Card entity, T bean) {
        // Overwrites the given bean's fields in place and returns that same object; no id field is
        // set, so any id the bean already holds is kept.
        bean.setCid(entity.getCid());
        bean.setTitle(entity.getTitle());
        bean.setContent(entity.getContent());
        bean.setImage(entity.getImage());
        bean.setUrl(entity.getUrl());
        bean.setView(entity.getView());
        bean.setRealView(entity.getRealView());
        bean.setContentCreateTime(entity.getContentCreateTime());
        bean.setContentFrom(entity.getContentFrom());
        bean.setContentAuthor(entity.getContentAuthor());
        bean.setType(entity.getType());
        bean.setMainTagId(entity.getMainTagId());
        bean.setVideoPost(entity.getVideoPost());
        bean.setVideoUrl(entity.getVideoUrl());
        bean.setVideoRealPost(entity.getVideoRealPost());
        bean.setCollect(entity.isCollect());
        bean.setIsFavoured(entity.getIsFavoured());
        bean.setFavourCount(entity.getFavourCount());
        return bean;
    }

    /**
     * @param entity : 需要转换的entity
     * @return 转化后的bean
     */
    public abstract T mapEntityToBean(Card entity);

    /**
     * @param beanList : 需要转换的bean list
     * @return 转化后的entity list
     */
    public List<Card> mapBeansToEntities(List<T> beanList) {
        List<Card> cardList = null;
        // Null in gives null out; an empty list gives an empty list, and order is kept, one Card
        // per bean.
        if (beanList != null) {
            cardList = new ArrayList<Card>();
            for (T bean : beanList) {
                Card card = mapBeanToEntity(bean);
                cardList.add(card);
            }
        }
        return cardList;
    }

    /**
     * @param entityList : 需要转换的entity list
     * @param bean       : 希望使用的bean
     * @return 转化后的bean list
     */
    public List<T> mapEntitiesToBeans(List<Card> entityList, T bean) {
        List<T> beanlist = null;
        // Returns null if either argument is null. Each card gets a bean of its own.
        if (entityList != null && bean != null) {
            beanlist = new ArrayList<T>();
            for (Card entity : entityList) {
                // Calls the subclass's one-argument mapEntityToBean, which builds the fresh bean;
                // the result's order follows entityList.
                beanlist.add(mapEntityToBean(entity));
            }
        }
        return beanlist;
    }
}
