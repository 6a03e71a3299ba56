package com.syletor.lady.net.request;

import com.syletor.lady.net.HttpBase;
import com.syletor.lady.net.model.UserEntity;
import com.syletor.lady.net.service.LoginService;
import com.syletor.lady.widget.BaseSubscriber;

import java.util.HashMap;

public class LoginRequest extends HttpBase<LoginService> {

	public LoginRequest() {
		super(LoginService.class, 1);
	}

	public void login(BaseSubscriber<UserEntity> subcriber, String token) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("deviceToken", token);

		// Runs on io and delivers on the Android main thread, so subscriber callbacks may update
		// views.
		subscribe(service.login(params), subcriber);
	}

}
