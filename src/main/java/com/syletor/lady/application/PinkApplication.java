/*
 * Process-wide holder. onCreate stores the static instance and initializes the push SDK. The
 * instance also keeps the logged-in user that requests and screens read through getInstance.
 */
package com.syletor.lady.application;

import android.app.Application;

import com.igexin.sdk.PushManager;
import com.syletor.lady.net.model.UserEntity;

public class PinkApplication extends Application {
    private static PinkApplication instance;
    /**
     * Set by the login at start; replaced whenever the access token is refreshed.
     */
    private volatile UserEntity mLocalUser;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PushManager.getInstance().initialize(this);
    }

    public static PinkApplication getInstance() {
        return instance;
    }

    public UserEntity getmLocalUser() {
        return mLocalUser;
    }

    public void setmLocalUser(UserEntity mLocalUser) {
        this.mLocalUser = mLocalUser;
    }

    /**
     * Needs a user to be set first, because mLocalUser is null until the login stores one.
     */
    public int getLocalUserId() {
        return mLocalUser.getUser().getUid();
    }
}
