package com.syletor.lady.module.sharemodule;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享回调，由友盟 SDK 处理
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
