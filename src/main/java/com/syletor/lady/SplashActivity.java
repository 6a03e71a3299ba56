/*
 * Logs the device in by its id at launch and stores the returned user in PinkApplication for later
 * requests. It then routes to the next screen and finishes, so Back does not return here. The
 * route depends only on whether the "user" preferences already hold a "uid" key.
 */
package com.syletor.lady;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.module.basemodule.BaseActivity;
import com.syletor.lady.module.recommandmodule.RecommandActivity;
import com.syletor.lady.net.model.UserEntity;
import com.syletor.lady.net.request.LoginRequest;
import com.syletor.lady.widget.BaseSubscriber;

/**
 * The launcher: logs the device in, then opens the interest pick on the first run (no uid cached
 * yet) or the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LoginRequest().login(new BaseSubscriber<UserEntity>() {
            @Override
            public void onNext(UserEntity userEntity) {
                // This must be set before the next screen starts, because that screen's requests
                // read the local user.
                PinkApplication.getInstance().setmLocalUser(userEntity);
                Intent intent = new Intent();
                // Only the key's presence counts, not its value. RecommandActivity receives the
                // freshly returned uid as an extra.
                if (getSharedPreferences("user", MODE_PRIVATE).contains("uid")) {
                    intent.setClass(SplashActivity.this, MainActivity.class);
                } else {
                    intent.setClass(SplashActivity.this, RecommandActivity.class);
                    intent.putExtra("uid", userEntity.getUser().getUid());
                }
                startActivity(intent);
                finish();
            }
        }, getDeviceId_2());
    }
}
