/*
 * Server addresses shared by the app. HttpBase appends the trailing slash that Retrofit requires
 * at the end of a base URL.
 */
package com.syletor.lady.application.config;

public class Constants {
    /**
     * The backend, without a trailing slash. It runs on this machine: stubs/server stands in for it.
     */
    public static final String BASE_URL = "http://localhost:8370/lady";
    /**
     * A video's page is this plus the card's cid.
     */
    public static final String VIDEO_BASE_URL = BASE_URL + "/video/";
}
