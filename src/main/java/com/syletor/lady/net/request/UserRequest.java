/*
 * User API calls over UserService on the user-signed client. Each method builds its body map if it
 * needs one and hands the Observable to HttpBase.subscribe, which runs it on io and delivers on
 * the main thread.
 */
package com.syletor.lady.net.request;

import com.syletor.lady.net.HttpBase;
import com.syletor.lady.net.model.ResponseHeaderEntity;
import com.syletor.lady.net.model.TagEntity;
import com.syletor.lady.net.service.UserService;
import com.syletor.lady.widget.BaseSubscriber;

import java.util.HashMap;
import java.util.List;

public class UserRequest extends HttpBase<UserService> {

    public UserRequest() {
        super(UserService.class, 0);
    }

    public void getTags(BaseSubscriber<TagEntity> subscriber) {
        subscribe(service.getTags(), subscriber);
    }

    public void getInterests(BaseSubscriber<ResponseHeaderEntity> subscriber, int uid,
                             List<Integer> tags) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // The list goes in as it is, and Gson serializes it as a JSON array of tag ids.
        params.put("tags", tags);
        subscribe(service.getInterests(params), subscriber);
    }

    public void feedback(BaseSubscriber<ResponseHeaderEntity> subscriber, int uid, String mail,
                         String text, String image) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // The map keys rename the arguments: mail is sent as email and text as content.
        params.put("email", mail);
        params.put("content", text);
        params.put("image", image);
        subscribe(service.feedback(params), subscriber);
    }
}
