/*
 * Read-only tag record, filled by Gson from the tags response or from the stored JSON.
 */
package com.syletor.lady.net.model;

/**
 * An interest tag. Also stored as JSON in the "rec" preferences.
 */
public class Tag {
    private int id;
    private String name;
    private String cover;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
