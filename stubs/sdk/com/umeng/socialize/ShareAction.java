// Stand-in for the Umeng share SDK, which cannot be had here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Builds one share. The platforms' apps are not here, so share() hands the title, text and target
 * URL to Android's own share chooser and reports success once the chooser is started. The image is
 * kept but not sent.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    /**
     * Sends the non-empty ones of title, text and target URL, one per line, as EXTRA_TEXT, with
     * the title as EXTRA_SUBJECT. With neither text nor target URL nothing is started and the
     * callback gets an error.
     */
    public void share() {
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(targetUrl)) {
            if (callback != null) {
                callback.onError(platform, new IllegalStateException("nothing to share: no text and no target URL"));
            }
            return;
        }
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{title, text, targetUrl}) {
            if (!TextUtils.isEmpty(part)) {
                if (body.length() > 0) {
                    body.append('\n');
                }
                body.append(part);
            }
        }
        // The chosen platform is not used to pick an app here; it is only handed back to the
        // callback. The real Umeng SDK sends the share to that platform's own client.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        activity.startActivity(Intent.createChooser(intent, null));
        if (callback != null) {
            // onCancel is never called here, and onResult comes before the user has picked
            // anything in the chooser. The real SDK reports the outcome when the platform's app
            // returns.
            callback.onResult(platform);
        }
    }
}
