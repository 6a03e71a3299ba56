/*
 * Base for the request classes. The constructor builds an OkHttp client with a header interceptor
 * and a Retrofit instance rooted at Constants.BASE_URL, and exposes the generated service to
 * subclasses. Subclasses pass each service Observable to subscribe, which runs it on the io
 * scheduler and delivers on the main thread. The interceptor reads the current user from
 * PinkApplication on every call, so type 0 requests need a logged-in user first.
 */
package com.syletor.lady.net;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.application.config.Constants;
import com.syletor.lady.net.model.UserEntity;
import com.syletor.lady.net.request.TokenRefreshHelper;
import com.syletor.lady.utils.JsonUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit service T. type 1 sends only the api key (login); type 0 also sends the
 * local user and its access token, and refreshes an expired token once and retries.
 */
public class HttpBase<T> {
    public static final String API_KEY = "YOUR_API_KEY";

    protected T service;

    /**
     * Each instance builds its own client and Retrofit. Any type other than 0 behaves like 1 and
     * omits the user headers.
     */
    public HttpBase(Class<T> clazz, int type) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(type == 0))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(JsonUtil.getParser()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(clazz);
    }

    /**
     * Runs the request on io and delivers on the main thread.
     */
    protected <R> void subscribe(Observable<R> observable, Subscriber<? super R> subscriber) {
        // unsubscribeOn keeps the cancelling of the underlying call off the main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static class HeaderInterceptor implements Interceptor {
        private final boolean withUser;

        HeaderInterceptor(boolean withUser) {
            this.withUser = withUser;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Read on each request, so a token stored by an earlier refresh is used without
            // rebuilding the client.
            UserEntity user = PinkApplication.getInstance().getmLocalUser();
            Response response = chain.proceed(sign(chain.request(), user));
            // 401: the access token has expired. One refresh, then one retry with the new token.
            if (withUser && response.code() == 401) {
                TokenRefreshHelper helper = new TokenRefreshHelper();
                // Runs synchronously on the OkHttp thread. A null result or a missing token leaves
                // the original 401 response to be returned to the caller.
                UserEntity newUser = helper.refreshToken(user.getUser().getUid());
                if (newUser != null && newUser.getAccess_token() != null) {
                    // The first body is closed before proceed is called again, which OkHttp
                    // requires when an interceptor proceeds a second time.
                    response.body().close();
                    helper.updateTokenEvery(newUser);
                    response = chain.proceed(sign(chain.request(), newUser));
                }
            }
            return response;
        }

        private Request sign(Request request, UserEntity user) {
            Request.Builder builder = request.newBuilder().header("X-ApiKey", API_KEY);
            if (withUser) {
                // header replaces any header of the same name already on the request, so the retry
                // carries only the new token.
                builder.header("X-User", "" + user.getUser().getUid())
                        .header("X-Token", user.getAccess_token());
            }
            return builder.build();
        }
    }
}
