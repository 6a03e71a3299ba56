// Stand-in for the Umeng share SDK, which cannot be had here.
package com.umeng.socialize.bean;

/**
 * Share targets.
 */
public enum SHARE_MEDIA {
    /**
     * Only five targets exist here, unlike Umeng's SHARE_MEDIA, which lists many more.
     */
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    WEIXIN_FAVORITE
}
