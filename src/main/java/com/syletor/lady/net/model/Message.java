/*
 * Message record filled by Gson, with getters only. Fields keep their defaults, 0 or null, when
 * the JSON omits them.
 */
package com.syletor.lady.net.model;

/**
 * A message to the user. messageType 1 links to the card cid.
 */
public class Message {
    private int cid;
    private String title;
    private String message;
    /**
     * In ms.
     */
    private long createTime;
    private int messageType;

    public int getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMessageType() {
        return messageType;
    }
}
