/*
 * Content API calls over ContentService, all on the user-signed client (type 0). Each request
 * therefore carries the X-User and X-Token headers and can refresh the token once on a 401. Every
 * method except search subscribes at once through HttpBase.subscribe. The bodies for praise and
 * viewCard are built as maps holding uid and cid.
 */
package com.syletor.lady.net.request;

import com.syletor.lady.net.HttpBase;
import com.syletor.lady.net.model.CardsEntity;
import com.syletor.lady.net.model.MessageEntity;
import com.syletor.lady.net.model.ResponseHeaderEntity;
import com.syletor.lady.net.model.UnreadMessage;
import com.syletor.lady.net.model.ViewEntity;
import com.syletor.lady.net.service.ContentService;
import com.syletor.lady.widget.BaseSubscriber;

import java.util.HashMap;

import rx.Observable;

public class ContentRequest extends HttpBase<ContentService> {

    public ContentRequest() {
        super(ContentService.class, 0);
    }

    /**
     * Passes no uid argument, unlike getCardByTag; the user still travels in the headers.
     */
    public void getSelection(BaseSubscriber<CardsEntity> subscriber, int curPage, int pageSize) {
        subscribe(service.getSelection(curPage, pageSize), subscriber);
    }

    public void getCardByTag(BaseSubscriber<CardsEntity> subscriber, int tid, int curPage,
                             int pageSize, int uid) {
        subscribe(service.getCardByTag(tid, curPage, pageSize, uid), subscriber);
    }

    public void praise(BaseSubscriber<ResponseHeaderEntity> subscriber, int uid, int cid) {
        // A fresh map is built on each call, and its keys become the field names of the request
        // body.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("cid", cid);
        subscribe(service.praise(params), subscriber);
    }

    public void viewCard(BaseSubscriber<ViewEntity> subscriber, int cid, int uid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cid", cid);
        params.put("uid", uid);
        subscribe(service.viewCard(params), subscriber);
    }

    /**
     * The next cards of this type the server has not handed to the user yet.
     */
    public void getContents(BaseSubscriber<CardsEntity> subscriber, int uid, int type) {
        subscribe(service.getContents(uid, type), subscriber);
    }

    /**
     * Unscheduled: the caller picks its schedulers.
     */
    public Observable<CardsEntity> search(String key, int page, int size, int type) {
        // Nothing runs until the caller subscribes, and then it runs on the subscribing thread
        // unless schedulers are added.
        return service.search(key, page, size, type);
    }

    public void getCardsByCids(BaseSubscriber<CardsEntity> subscriber, int cid, int uid) {
        subscribe(service.getCardsByCids(cid, uid), subscriber);
    }

    public void getMessages(BaseSubscriber<MessageEntity> subscriber, int curPage, int pageSize) {
        subscribe(service.getMessages(curPage, pageSize), subscriber);
    }

    /**
     * MainActivity sums the counts this delivers to decide on its dot.
     */
    public void getNewMessagesCount(BaseSubscriber<UnreadMessage> subscriber, int uid) {
        subscribe(service.getNewMessagesCount(uid), subscriber);
    }
}
