/*
 * Maps Card to and from HotBean with CardMapHelper's field copy unchanged, adding only a new
 * HotBean for the one-argument mapEntityToBean.
 */
package com.syletor.lady.disk.helper;

import com.syletor.lady.disk.bean.HotBean;
import com.syletor.lady.net.model.Card;

public class HotMapHelper extends CardMapHelper<HotBean> {

    @Override
    public Card mapBeanToEntity(HotBean bean) {
        return super.mapBeanToEntity(bean);
    }

    @Override
    public HotBean mapEntityToBean(Card entity, HotBean bean) {
        return super.mapEntityToBean(entity, bean);
    }

    @Override
    public HotBean mapEntityToBean(Card entity) {
        return super.mapEntityToBean(entity, new HotBean());
    }
}
