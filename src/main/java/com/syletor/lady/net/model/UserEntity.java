/*
 * Login result filled by Gson. The nested User carries the uid and the outer object holds both
 * tokens. HttpBase reads the uid and the access token on each request.
 */
package com.syletor.lady.net.model;

/**
 * The logged-in user with the tokens the auth requests carry.
 */
public class UserEntity extends ResponseHeaderEntity {
    private User user;
    private String access_token;
    private String refresh_token;

    public User getUser() {
        return user;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public static class User {
        private int uid;

        public int getUid() {
            return uid;
        }
    }
}
