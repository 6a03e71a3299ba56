// Stand-in for the Umeng share SDK, which cannot be had here.
package com.umeng.socialize.media;

import android.app.Activity;

/**
 * Weibo callback activity; nothing calls back here.
 */
public class WBShareCallBackActivity extends Activity {
}
