/*
 * Fills every cache the Me screen reports on and then checks the cache size, version, push switch
 * and clear cache. Reading all articles first means the test's own 3 KB file is the only content
 * of pink-pic. Card caches 0-3 are filled through CardCacheTest, and after clearing, keys 0-2 are
 * gone while key 3 stays.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.rey.material.widget.Switch;
import com.syletor.lady.net.model.CardsEntity;
import com.syletor.lady.net.request.ContentRequest;
import com.syletor.lady.widget.BaseSubscriber;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me screen's cache size, version, push switch and clear cache.
 */
public class MeTest extends AppTestBase {

    @Test
    public void cacheVersionPushAndClear() throws Exception {
        int uid = login().getUser().getUid();
        // A user who has read every article (6+6+6+2): no covers get downloaded into pink-pic.
        int[] replies = {0};
        for (int i = 0; i < 4; i++) {
            // The same request is sent four times; the wait below counts replies only, not their
            // order.
            new ContentRequest().getContents(new BaseSubscriber<CardsEntity>() {
                @Override
                public void onNext(CardsEntity cards) {
                    replies[0]++;
                }
            }, uid, 0);
        }
        // All four replies must be in before the caches and image folder are filled.
        idleUntil(() -> replies[0] == 4);
        Context context = RuntimeEnvironment.getApplication();
        for (int key = 0; key < 4; key++) {
            // Each key 0-3 gets cards with cid 100 + key, so key 2 holds cid 102.
            CardCacheTest.cache(key).addCardCacheAsync(CardCacheTest.cards(100 + key, 100 + key));
        }
        // 3 kb of cached images.
        File images = new File(context.getCacheDir(), "pink-pic");
        images.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(images, "cover"))) {
            // 3 * 1024 = 3072 zero bytes, which the screen shows as "3 kb".
            out.write(new byte[3 * 1024]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        Fragment me = main.getSupportFragmentManager().getFragments().get(1);
        TextView size = me.getView().findViewById(R.id.cache_size);
        assertEquals("3 kb", size.getText().toString());
        assertEquals("v1.0", ((TextView) me.getView().findViewById(R.id.version_text)).getText().toString());

        Switch push = me.getView().findViewById(R.id.push_btn);
        // Push starts switched on; each tap flips it and the push manager follows.
        assertTrue(push.isChecked());
        click(push);
        assertFalse(PushManager.getInstance().isPushTurnedOn(context));
        click(push);
        assertTrue(PushManager.getInstance().isPushTurnedOn(context));

        // Clearing empties the images and card caches 0-2 but keeps the collections (3).
        click(me.getView().findViewById(R.id.clear_cache));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clearing runs only after the dialog is confirmed; the toast marks when it has finished.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idleUntil(() -> "已清除缓存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0 kb", size.getText().toString());
        for (int key = 0; key < 3; key++) {
            assertNull(CardCacheTest.stored(key, 100 + key));
        }
        assertNotNull(CardCacheTest.stored(3, 103));
    }
}
