/*
 * ORMLite entity base that holds every column of a cached card. The four table subclasses inherit
 * these fields, so a change here alters all four tables. Only id is generated, and it has no
 * accessor, so callers identify cards by cid. Collect state is a boolean, while the two favour
 * fields are stored as ints.
 */
package com.syletor.lady.disk.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * One cached card. The columns take the field names, which CardDao's builders use; id orders
 * the rows (newest highest).
 */
public class CardBean {
    /**
     * ORMLite fills this in on create. With no setter, it is never copied in from outside, so
     * every insert makes a fresh row.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * The server's card id. It is a plain column with no unique constraint, so adding a cid
     * already cached creates a second row.
     */
    @DatabaseField
    private int cid;
    @DatabaseField
    private String title;
    @DatabaseField
    private String content;
    @DatabaseField
    private String image;
    @DatabaseField
    private String url;
    @DatabaseField
    private int view;
    @DatabaseField
    private int realView;
    /**
     * Kept as a long so millisecond values fit without overflow.
     */
    @DatabaseField
    private long contentCreateTime;
    @DatabaseField
    private String contentFrom;
    @DatabaseField
    private String contentAuthor;
    @DatabaseField
    private int type;
    @DatabaseField
    private int mainTagId;
    @DatabaseField
    private String videoPost;
    @DatabaseField
    private String videoUrl;
    @DatabaseField
    private String videoRealPost;
    @DatabaseField
    private boolean isCollect;
    @DatabaseField
    private int isFavoured;
    @DatabaseField
    private int favourCount;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public int getRealView() {
        return realView;
    }

    public void setRealView(int realView) {
        this.realView = realView;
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

    public String getContentAuthor() {
        return contentAuthor;
    }

    public void setContentAuthor(String contentAuthor) {
        this.contentAuthor = contentAuthor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMainTagId() {
        return mainTagId;
    }

    public void setMainTagId(int mainTagId) {
        this.mainTagId = mainTagId;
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

    public String getVideoRealPost() {
        return videoRealPost;
    }

    public void setVideoRealPost(String videoRealPost) {
        this.videoRealPost = videoRealPost;
    }

    public boolean isCollect() {
        return isCollect;
    }

    /**
     * The parameter name drops the is prefix, but it still writes the isCollect column.
     */
    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getIsFavoured() {
        return isFavoured;
    }

    public void setIsFavoured(int isFavoured) {
        this.isFavoured = isFavoured;
    }

    public int getFavourCount() {
        return favourCount;
    }

    public void setFavourCount(int favourCount) {
        this.favourCount = favourCount;
    }
}
