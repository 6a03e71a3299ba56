/*
 * Retrofit interface describing the card and message endpoints. Each method returns an RxJava
 * Observable that emits the parsed response entity once subscribed. Reads use GET with query
 * parameters, while the favour and view actions POST a map as the request body.
 */
package com.syletor.lady.net.service;

import com.syletor.lady.net.model.CardsEntity;
import com.syletor.lady.net.model.MessageEntity;
import com.syletor.lady.net.model.ResponseHeaderEntity;
import com.syletor.lady.net.model.UnreadMessage;
import com.syletor.lady.net.model.ViewEntity;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ContentService {

	/**
	 * Paged listing: curPage and pageSize select which slice the server returns. The same pair
	 * appears on getCardByTag, search and getMessages.
	 */
	@GET("auth/card/selection")
	Observable<CardsEntity> getSelection(@Query("curPage") int curPage,
                                         @Query("pageSize") int pageSize);

	@GET("auth/card/get_by_tag")
	Observable<CardsEntity> getCardByTag(
			@Query("tid") int tid, @Query("curPage") int curPage, @Query(
			"pageSize") int pageSize, @Query("uid") int uid);

    @POST("auth/favour/card")
    Observable<ResponseHeaderEntity> praise(@Body HashMap<String, Object> body);

    @POST("auth/card/view")
    Observable<ViewEntity> viewCard(@Body HashMap<String, Object> body);


    @GET("auth/card/pages")
	Observable<CardsEntity> getContents(@Query("uid") int uid, @Query("type") int type);

    @GET("auth/card/search")
    Observable<CardsEntity> search(@Query("keyword") String keyword, @Query("curPage") int page,
                                   @Query("pageSize") int size, @Query("type")int type);
    

    /**
     * cids is declared as a single int, so only one value is sent per call.
     */
    @GET("auth/card/get_by_cids")
    Observable<CardsEntity> getCardsByCids(@Query("cids") int cids, @Query("uid") int uid);

    @GET("auth/message/list")
    Observable<MessageEntity> getMessages(@Query("curPage") int curpage, @Query("pageSize") int pageSize);

    @GET("auth/message/new_count")
    Observable<UnreadMessage> getNewMessagesCount(@Query("uid") int uid);



}
