/*
 * Retrofit interface for login. LoginRequest posts a map holding deviceToken and receives an
 * Observable of UserEntity.
 */
package com.syletor.lady.net.service;

import com.syletor.lady.net.model.UserEntity;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginService {

	@POST("user/login")
	Observable<UserEntity> login(@Body HashMap<String, Object> body);

}
