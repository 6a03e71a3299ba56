// Stand-in for the Umeng share SDK, which cannot be had here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * WeChat callback activity; nothing calls back here.
 */
public class WXCallbackActivity extends Activity {
}
