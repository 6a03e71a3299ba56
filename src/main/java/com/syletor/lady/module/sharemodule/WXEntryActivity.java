package com.syletor.lady.module.sharemodule;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调，由友盟 SDK 处理
 */
public class WXEntryActivity extends WXCallbackActivity {
}
