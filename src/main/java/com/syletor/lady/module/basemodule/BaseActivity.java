/*
 * Base activity that ties one presenter's subscriptions to the activity's lifetime and supplies a
 * stored device identifier. Nothing is cancelled on destroy unless setPresent was called. The
 * identifier is a random upper-case UUID, created on first request and kept under "uuid" in the
 * private "user" preferences, so later calls return the same value.
 */
package com.syletor.lady.module.basemodule;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import java.util.UUID;

public class BaseActivity extends AppCompatActivity {
    private BasePresent present;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (present != null) {
            present.onDestory();
        }
    }

    protected void setPresent(BasePresent basePresent) {
        present = basePresent;
    }

    public String getDeviceId_2() {
        String uuid = getUUID();
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().toUpperCase();
            cacheUUID(uuid);
        }
        return uuid;
    }

    private void cacheUUID(String uuid) {
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("uuid", uuid);
        editor.apply();
    }

    private String getUUID() {
        return getSharedPreferences("user", MODE_PRIVATE).getString("uuid", null);
    }
}
