/*
 * Fetches a fresh user entity through a GET to the refresh endpoint and parses the reply with the
 * shared Gson parser. refreshToken sends the given uid as a query parameter and signs the call
 * with headers built from the currently stored local user, so a user must already be stored on the
 * application. updateTokenEvery then writes a new user back there.
 */
package com.syletor.lady.net.request;

import com.google.gson.Gson;
import com.squareup.okhttp.Response;
import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.application.config.Constants;
import com.syletor.lady.net.HttpBase;
import com.syletor.lady.net.model.UserEntity;
import com.syletor.lady.utils.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TokenRefreshHelper {

    protected final Gson mGson;
    private String refresh_token_url = "/refresh/token";

    public TokenRefreshHelper() {
        mGson = JsonUtil.getParser();
    }

    public UserEntity refreshToken(int uid) throws IOException {
        Map<String, String> param = new HashMap<>();
        param.put("uid", ""+uid);

        OkHttpGetRequest request = new OkHttpGetRequest(
                Constants.BASE_URL + refresh_token_url,
                null, param, getRefreshTokenHeader());

        // execute returns the Response directly, so the call waits for the network on the calling
        // thread.
        Response response = request.execute();
        return mGson.fromJson(response.body().string(), UserEntity.class);
    }

    public void updateTokenEvery(UserEntity user) {
        PinkApplication.getInstance().setmLocalUser(user);
    }


    protected Map<String, String> getRefreshTokenHeader() {
        Map<String, String> map = new HashMap<>();
        map.put("X-ApiKey", HttpBase.API_KEY);
        map.put("X-User", ""+ PinkApplication.getInstance().getmLocalUser().getUser().getUid());
        map.put("X-Refresh", PinkApplication.getInstance().getmLocalUser().getRefresh_token());
        return map;
    }
}
