/*
 * Plays one video card in a WebView. onCreate binds the view, reads the card from the intent extra
 * "card", and configures the WebView to load the base video URL followed by the card's cid. It
 * then creates the presenter, which refreshes the cached copy of the card. After each page load
 * the screen warns when Wi-Fi is off and calls the page's play() function. Page scripts can switch
 * the screen between portrait and landscape through the "android" bridge.
 */
package com.syletor.lady.module.videodetailmodule;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syletor.lady.R;
import com.syletor.lady.application.config.Constants;
import com.syletor.lady.module.basemodule.BaseActivity;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.utils.ToastUtils;
import com.syletor.lady.utils.Utils;

public class VideoDetailActivity extends BaseActivity implements VideoDetailOperation {

  @Bind(R.id.content) WebView content;

  private VideoDetailPresent present;
  //保存卡片信息
  private Card card;
  /**
   * This is the orientation last requested through the bridge, not one read from the screen. It
   * starts as portrait and flips on each changeOrientation call.
   */
  private boolean portrait = true;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_detail);
    ButterKnife.bind(this);
    // This must run after ButterKnife.bind, because configureViews uses content and would find it
    // null before binding.
    getData();
    configurePresent();
  }

  private void getData() {
    card = (Card) getIntent().getSerializableExtra("card");
    configureViews();
  }

  private void configureViews() {
    content.getSettings().setJavaScriptEnabled(true);
    content.getSettings().setDomStorageEnabled(true);
    content.getSettings().setAllowContentAccess(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    // Page JavaScript reaches AndroidBridge under the name android, for example
    // android.changeOrientation(). Only methods marked @JavascriptInterface are callable.
    content.addJavascriptInterface(new AndroidBridge(), "android");
    content.setWebChromeClient(new WebChromeClient());
    content.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        ToastUtils.showShort("加载失败");
      }

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!Utils.isWifiConnected(VideoDetailActivity.this)) {
          ToastUtils.showShort("警告,您正在燃烧流量!!!");
        }
        // The page's play() runs after every finished load, so playback starts without a tap even
        // when the Wi-Fi warning was shown.
        content.loadUrl("javascript:play()");
      }
    });
    // For example, a card with cid 42 loads VIDEO_BASE_URL followed by "42". This is the same URL
    // the list screen shares.
    content.loadUrl(Constants.VIDEO_BASE_URL + card.getCid());
  }

  private void configurePresent() {
    present = new VideoDetailPresent(this, this);
    setPresent(present);
    //刷新收藏信息
    if (card != null) {
      present.refreshCache(card.getCid());
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The WebView is destroyed once the activity is gone, so it does not keep loading or playing
    // in the background.
    content.destroy();
  }

  // WebView 交互的接口
  private class AndroidBridge {
    /**
     * The first call requests landscape, the next call requests portrait, and so on. The direction
     * follows the stored flag only.
     */
    @JavascriptInterface public void changeOrientation() {
      if (portrait) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } else {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
      portrait = !portrait;
    }
  }
}
