/*
 * Maps Card to and from CollectionBean through CardMapHelper's field copy as is; the only addition
 * is that the one-argument mapEntityToBean creates a new CollectionBean.
 */
package com.syletor.lady.disk.helper;

import com.syletor.lady.disk.bean.CollectionBean;
import com.syletor.lady.net.model.Card;

public class CollectMapHelper extends CardMapHelper<CollectionBean> {
    @Override
    public Card mapBeanToEntity(CollectionBean bean) {
        return super.mapBeanToEntity(bean);
    }

    @Override
    public CollectionBean mapEntityToBean(Card entity, CollectionBean bean) {
        return super.mapEntityToBean(entity, bean);
    }

    @Override
    public CollectionBean mapEntityToBean(Card entity) {
        return super.mapEntityToBean(entity, new CollectionBean());
    }
}
