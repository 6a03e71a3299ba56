/*
 * Lets an activity offer a bottom-anchored share chooser and send content through the Umeng social
 * SDK. share() stores a ShareModel and shows a dialog that is built once and then reused. A click
 * on a platform row builds a ShareAction from the stored model. The SDK reports the outcome
 * through umShareListener, which turns the platform into an integer code and calls the overridable
 * ShareCallback methods. onActivityResult passes results on to UMShareAPI so the SDK sees what
 * platform screens launched for a share return.
 */
package com.syletor.lady.module.sharemodule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.syletor.lady.R;
import com.syletor.lady.module.basemodule.BaseActivity;
import com.syletor.lady.utils.ToastUtils;
import com.syletor.lady.utils.Utils;

import java.util.HashMap;

public class ShareBaseActivity extends BaseActivity implements ShareCallback {
    /**
     * Replaced by each share() call and read when a platform row is clicked; while it is still
     * null a click only closes the dialog.
     */
    private ShareModel shareModel;
    /**
     * Created by the first share() and reused afterwards; the six view fields below are assigned
     * only at that moment.
     */
    private Dialog dialog;
    private RelativeLayout wechat;
    private RelativeLayout weibo;
    private RelativeLayout wechatMoment;
    private RelativeLayout wechatFavourate;
    private RelativeLayout qq;
    private TextView cancel;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the five platform ids start a share; the cancel text and any other id fall to
            // default, and every click then reaches the dismiss step below.
            switch (v.getId()) {
                case R.id.wx_btn:
                    //微信 好友
                    setUpShareData(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.wx_m_btn:
                    //朋友圈
                    setUpShareData(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.wb_btn:
                    //新浪微博
                    setUpShareData(SHARE_MEDIA.SINA);
                    break;
                case R.id.qq_btn:
                    //qq
                    setUpShareData(SHARE_MEDIA.QQ);
                    break;
                case R.id.wx_f_btn:
                    //微信收藏
                    setUpShareData(SHARE_MEDIA.WEIXIN_FAVORITE);
                    break;
                default:
                    break;
            }
            // onDialogDismiss fires only from a chooser click while the dialog is showing; closing
            // it by a touch outside does not pass through here, so the hook is not called then.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                onDialogDismiss();
            }
        }
    };
    /**
     * Each SDK outcome is mapped to the integer platform code before this class's ShareCallback
     * methods run; onResult always passes a null map.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            onComplete(normlizePlatform(share_media), null);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The qualified this is needed because the listener's own onError has the same name
            // and would otherwise call itself.
            ShareBaseActivity.this.onError(normlizePlatform(share_media), throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ShareBaseActivity.this.onCancel(normlizePlatform(share_media));
        }

    };

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    /**
     * A dialog still open, for example on a rotation, closes with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Without this forwarding, results that come back to this activity from a platform's
        // screen would not reach the Umeng SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onComplete(int platfrom, HashMap<String, Object> hashMap) {
        // Shows the same success toast for every platform; a subclass overrides it to react per
        // platform code.
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onError(int platfrom, Throwable throwable) {
        ToastUtils.showShort("分享失败");
    }

    /**
     * Empty by default, so a cancelled share shows nothing unless a subclass overrides it.
     */
    @Override
    public void onCancel(int platfrom) {
    }

    public void onDialogDismiss() {

    }

    /**
     * The model is replaced even when the dialog already exists, so a later click shares the
     * newest model, not the one the dialog was built with.
     */
    public void share(ShareModel shareModel) {
        this.shareModel = shareModel;
        if (dialog == null) {
            dialog = new Dialog(this, R.style.ChooserDialogStyle);
            dialog.setCanceledOnTouchOutside(true);
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
            wechat = (RelativeLayout) contentView.findViewById(R.id.wx_btn);
            weibo = (RelativeLayout) contentView.findViewById(R.id.wb_btn);
            wechatMoment = (RelativeLayout) contentView.findViewById(R.id.wx_m_btn);
            wechatFavourate = (RelativeLayout) contentView.findViewById(R.id.wx_f_btn);
            cancel = (TextView) contentView.findViewById(R.id.cancel);
            qq = (RelativeLayout) contentView.findViewById(R.id.qq_btn);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            // Anchors the chooser to the bottom of the screen at full width, with its height
            // wrapping the layout.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Runs after every view field is assigned, because setupListener dereferences each of
            // them.
            setupListener();
        }
        dialog.show();
    }

    private void setUpShareData(SHARE_MEDIA share_media) {
        if (shareModel != null) {
            // Image priority is a ready bitmap, then a snapshot rendered from a view, then an
            // image URL; with none of them the share carries no media.
            UMImage umImage = null;
            if (shareModel.getBitmap() != null) {
                umImage = new UMImage(this, shareModel.getBitmap());
            } else if (shareModel.getView() != null) {
                umImage = new UMImage(this, Utils.loadBitmapFromView(shareModel.getView()));
            } else if (shareModel.getImageUrl() != null) {
                umImage = new UMImage(this, shareModel.getImageUrl());
            }
            String text = null;
            // Weibo always gets the model's text; other platforms get it only if the model has an
            // image URL, a target URL or disableZoom set, so a QQ share with only a bitmap sends
            // null text.
            if (share_media == SHARE_MEDIA.SINA || shareModel.getImageUrl() != null || shareModel.isDisableZoom() || shareModel.getUrl() != null) {
                text = shareModel.getText();
            }
            // WeChat friend shares always use this fixed text, overriding whatever the step above
            // chose.
            if (share_media == SHARE_MEDIA.WEIXIN) {
                text = "丸子阅读-女生爱看的都在这里";
            }
            // For WeChat Moments the model's text is used as the title; every other platform uses
            // the model's title.
            String title = share_media == SHARE_MEDIA.WEIXIN_CIRCLE ? shareModel.getText() : shareModel.getTitle();
            // The callback set here is the only route from the SDK back to onComplete, onError or
            // onCancel.
            new ShareAction(this).setPlatform(share_media).setCallback(umShareListener)
                    .withText(text)
                    .withTitle(title).withTargetUrl(shareModel.getUrl()).withMedia(umImage).share();
        }
    }

    private void setupListener() {
        wechat.setOnClickListener(onClickListener);
        qq.setOnClickListener(onClickListener);
        weibo.setOnClickListener(onClickListener);
        wechatFavourate.setOnClickListener(onClickListener);
        wechatMoment.setOnClickListener(onClickListener);
        // The cancel text shares this listener; its id matches no case, so a tap only dismisses
        // the dialog.
        cancel.setOnClickListener(onClickListener);
    }

    // 1: 微博, 2: 微信, 3: QQ, 0: 其他
    private int normlizePlatform(SHARE_MEDIA share_media) {
        // WEIXIN_CIRCLE and WEIXIN_FAVORITE map to 2 just as WEIXIN does, and any other platform,
        // or null, stays at 0.
        int type = 0;
        if (share_media == SHARE_MEDIA.SINA) {
            type = 1;
        } else if (share_media == SHARE_MEDIA.QQ) {
            type = 3;
        } else if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE || share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {
            type = 2;
        }
        return type;
    }
}
