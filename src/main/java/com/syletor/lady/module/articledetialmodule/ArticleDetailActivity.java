/*
 * Shows one article card passed in the launching Intent: loads its URL into a WebView, fills in
 * the author and time, and offers share, praise and collect buttons. onCreate binds the views,
 * reads the card and configures the views, then creates the presenter. The presenter's checkData
 * sets the collect state and fetches the server's praise data, then answers through the
 * ArticleDetailOperation callbacks. getData must run before configurePresent, because both
 * configureViews and the presenter dereference card.
 */
package com.syletor.lady.module.articledetialmodule;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rey.material.widget.ProgressView;
import com.syletor.lady.R;
import com.syletor.lady.module.sharemodule.ShareBaseActivity;
import com.syletor.lady.module.sharemodule.ShareModel;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.utils.ToastUtils;
import com.syletor.lady.utils.Utils;

public class ArticleDetailActivity extends ShareBaseActivity implements ArticleDetailOperation {

    /**
     * The same Card object is shared with the presenter: praise and collect change it in place,
     * and updateCollectState reads its collect flag.
     */
    private Card card;
    @Bind(R.id.source) TextView source;
    @Bind(R.id.time) TextView time;
    @Bind(R.id.content) WebView content;
    @Bind(R.id.praise_icon) ImageView praiseIcon;
    @Bind(R.id.praise_count) TextView praiseText;
    @Bind(R.id.collect_icon) ImageView collectIcon;
    @Bind(R.id.collect_text) TextView collectText;
    @Bind(R.id.indicator) ProgressView progressView;
    /**
     * Count shown in praiseText, seeded from the server by updateCard and stepped by one in
     * updatePraiseCount.
     */
    private int praiseCount;
    private ArticleDetailPresent present;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // Binding has to follow setContentView so the ids resolve against the inflated layout.
        ButterKnife.bind(this);
        getData();
        configurePresent();
    }
    @Override
    public void onBackPressed() {
        // Back first walks the pages visited inside the WebView and leaves the activity only when
        // none remain.
        if(content.canGoBack()){
            content.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.share_btn)
    void onShare(){
        // Builds the share payload from the card's title, image and URL and hands it to share from
        // ShareBaseActivity.
        share(new ShareModel.Builder()
                .title(card.getTitle())
                .text("分享来自#丸子阅读#")
                .imageUrl(card.getImage())
                .url(card.getUrl())
                .build());
    }

    @OnClick(R.id.praise_btn)
    void onPraise(){
        // The presenter toggles the praise on the server and calls back updatePraiseCount on a
        // response.
        present.praise(card);
    }

    @OnClick(R.id.collect_btn)
    void onCollect(){
        present.collect(card);
    }

    private void getData() {
        // The Intent must carry a Serializable Card under "card", because configureViews uses it
        // at once.
        card = (Card) getIntent().getSerializableExtra("card");
        configureViews();
    }

    private void configureViews() {
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setDomStorageEnabled(true);
        content.getSettings().setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A secure page loads nothing over plain HTTP. The setter exists only from API 21.
            content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        content.setWebChromeClient(webChromeClient);
        // Setting a plain WebViewClient keeps link clicks loading inside this WebView instead of
        // in another app, which gives onBackPressed a history to walk.
        content.setWebViewClient(new WebViewClient());
        content.loadUrl(card.getUrl());

        source.setText(card.getContentAuthor());
        time.setText(Utils.generateTimelineEndDay(card.getContentCreateTime()));
    }

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Shows the bar again when a new load starts after an earlier one hid it. Progress
            // maps from 0–100 to 0–1 (45 gives 0.45), and reaching 100 hides the bar.
            if((newProgress < 100) && (progressView.getVisibility() == View.GONE)){
                progressView.setVisibility(View.VISIBLE);
            }
            progressView.setProgress(newProgress/100F);
            if(newProgress == 100){
                progressView.setVisibility(View.GONE);
            }
        }
    };

    private void configurePresent() {
        // The activity passes itself both as the callback target and as the Context the presenter
        // uses for its card cache.
        present = new ArticleDetailPresent(this,this);
        setPresent(present);
        present.checkData(card);
    }

    @Override
    public void updatePraiseCount(boolean isPlus) {
        if(isPlus){
            praiseIcon.setImageResource(R.mipmap.praise_icon_a);
            // Steps the shown count instead of re-reading the card; the presenter makes the same
            // one-step change to the card, so the two stay equal.
            praiseCount++;
        } else {
            praiseIcon.setImageResource(R.mipmap.praise_icon);
            praiseCount--;
        }
        praiseText.setText(praiseCount+"");
    }

    @Override
    public void updateCollectState() {
        if(card.isCollect()){
            collectIcon.setImageResource(R.mipmap.collect_btn_a);
            collectText.setText("已收藏");
        } else {
            collectIcon.setImageResource(R.mipmap.collect_btn);
            collectText.setText("收藏");
        }
    }

    @Override
    public void updateCard(Card card) {
        // Takes the server's count as the base for later steps; an isFavoured value of 1 picks the
        // highlighted icon.
        praiseCount = card.getFavourCount();
        praiseText.setText(praiseCount+"");
        if(card.getIsFavoured() == 1){
            praiseIcon.setImageResource(R.mipmap.praise_icon_a);
        } else {
            praiseIcon.setImageResource(R.mipmap.praise_icon);
        }
    }

    @Override
    public void showCollectSuccess() {
        ToastUtils.showShort("收藏成功");
    }
}
