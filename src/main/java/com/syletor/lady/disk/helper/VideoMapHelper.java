/*
 * Maps Card to and from VideoBean using CardMapHelper's field copy unchanged; the one-argument
 * mapEntityToBean fills a newly created VideoBean.
 */
package com.syletor.lady.disk.helper;

import com.syletor.lady.disk.bean.VideoBean;
import com.syletor.lady.net.model.Card;

public class VideoMapHelper extends CardMapHelper<VideoBean> {

    @Override
    public Card mapBeanToEntity(VideoBean bean) {
        return super.mapBeanToEntity(bean);
    }

    @Override
    public VideoBean mapEntityToBean(Card entity, VideoBean bean) {
        return super.mapEntityToBean(entity, bean);
    }

    @Override
    public VideoBean mapEntityToBean(Card entity) {
        return super.mapEntityToBean(entity, new VideoBean());
    }
}
