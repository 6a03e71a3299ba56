/*
 * Retrofit interface for tag lists, interest submission and feedback, each returning an RxJava
 * Observable of the parsed reply.
 */
package com.syletor.lady.net.service;

import com.syletor.lady.net.model.ResponseHeaderEntity;
import com.syletor.lady.net.model.TagEntity;
import com.syletor.lady.net.model.UserEntity;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface UserService {

	@GET("auth/main_tag/get")
	Observable<TagEntity> getTags();

	/**
	 * Although this is a POST with a body, the reply is a full UserEntity.
	 */
	@POST("auth/user/interests")
	Observable<UserEntity> getInterests(@Body HashMap<String, Object> body);

    @POST("auth/feedback/create")
    Observable<ResponseHeaderEntity> feedback(@Body HashMap<String, Object> body);
}
