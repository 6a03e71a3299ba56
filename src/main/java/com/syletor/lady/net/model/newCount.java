/*
 * One entry of the unread count list: a count paired with an int type, with plain accessors.
 */
package com.syletor.lady.net.model;

public class newCount {
    private int newCount;
    private int type;

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
