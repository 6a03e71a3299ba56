/*
 * Plain serializable data holder for one card, carrying text, author and source, media links, a
 * type and tag id, two view counters, and the caller's favour and collect state. Every field has a
 * matching getter and setter that store or return it unchanged, with no validation, so null
 * strings and zero counts pass through as they come.
 */
package com.syletor.lady.net.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole Card be put into an Intent or Bundle extra and passed
 * between screens.
 */
public class Card implements Serializable {
    private int cid;
    private String content;
    private String contentAuthor;
    /**
     * Held as a long, the only 64-bit field here, while every counter and id is an int.
     */
    private long contentCreateTime;
    private String contentFrom;
    private String image;
    private int mainTagId;
    private int realView;
    private String title;
    /**
     * Type is an int code that is read and written as is; this class gives its values no meaning.
     */
    private int type;
    private String url;
    private String videoPost;
    private String videoRealPost;
    private String videoUrl;
    /**
     * Stored separately from realView; the class never derives one from the other.
     */
    private int view;

    private int favourCount;
    /**
     * Favour state is an int while collect state is a boolean, so callers test them differently.
     */
    private int isFavoured;
    private boolean isCollect;


    public int getFavourCount() {
        return favourCount;
    }

    public void setFavourCount(int favourCount) {
        this.favourCount = favourCount;
    }

    public int getIsFavoured() {
        return isFavoured;
    }

    public void setIsFavoured(int isFavoured) {
        this.isFavoured = isFavoured;
    }

    /**
     * The boolean accessors follow the is/set pattern, so the getter is isCollect and the setter
     * is setCollect.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getVideoRealPost() {
        return videoRealPost;
    }

    public void setVideoRealPost(String videoRealPost) {
        this.videoRealPost = videoRealPost;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentAuthor() {
        return contentAuthor;
    }

    public void setContentAuthor(String contentAuthor) {
        this.contentAuthor = contentAuthor;
    }

    public long getContentCreateTime() {
        return contentCreateTime;
    }

    public void setContentCreateTime(long contentCreateTime) {
        this.contentCreateTime = contentCreateTime;
    }

    public String getContentFrom() {
        return contentFrom;
    }

    public void setContentFrom(String contentFrom) {
        this.contentFrom = contentFrom;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getMainTagId() {
        return mainTagId;
    }

    public void setMainTagId(int mainTagId) {
        this.mainTagId = mainTagId;
    }

    public int getRealView() {
        return realView;
    }

    public void setRealView(int realView) {
        this.realView = realView;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoPost() {
        return videoPost;
    }

    public void setVideoPost(String videoPost) {
        this.videoPost = videoPost;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }
}
