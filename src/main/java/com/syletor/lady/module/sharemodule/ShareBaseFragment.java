/*
 * Gives a fragment the same share chooser and Umeng share flow as the activity variant. share()
 * stores a ShareModel and shows a bottom dialog that is built once from the fragment's context. A
 * platform click builds the ShareAction with the hosting activity, and umShareListener maps the
 * result to an integer platform code for the overridable callbacks. No WeChat-specific text is set
 * here, so friend shares send whatever text the model-based rule picks.
 */
package com.syletor.lady.module.sharemodule;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.syletor.lady.R;
import com.syletor.lady.module.basemodule.BaseFragment;
import com.syletor.lady.utils.ToastUtils;
import com.syletor.lady.utils.Utils;

import java.util.HashMap;

public class ShareBaseFragment extends BaseFragment implements ShareCallback {
    /**
     * Set on each share() call; a click made while it is null closes the dialog without sharing.
     */
    private ShareModel shareModel;
    /**
     * Lazily created and reused across share() calls; it holds the fragment's context from the
     * first call.
     */
    private Dialog dialog;
    private RelativeLayout wechat;
    private RelativeLayout weibo;
    private RelativeLayout wechatMoment;
    private RelativeLayout wechatFavourate;
    private RelativeLayout qq;
    private TextView cancel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A dialog still open, for example on a rotation, closes with its screen.
     */
    @Override
    public void onDestroy() {
        // super runs first, then the dialog still open is closed.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onComplete(int platfrom, HashMap<String, Object> hashMap) {
        // Default toast for any platform; override to use the platform code or the map, which the
        // listener passes as null.
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onError(int platfrom, Throwable throwable) {
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onCancel(int platfrom) {
    }

    /**
     * Hook for subclasses, called only when a chooser click closes a showing dialog.
     */
    public void onDialogDismiss() {

    }

    /**
     * Needs the fragment to be attached, since getContext() supplies the context for the dialog
     * and the inflater on the first call.
     */
    public void share(ShareModel shareModel) {
        this.shareModel = shareModel;
        if (dialog == null) {
            dialog = new Dialog(getContext(), R.style.ChooserDialogStyle);
            dialog.setCanceledOnTouchOutside(true);
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
            wechat = (RelativeLayout) contentView.findViewById(R.id.wx_btn);
            weibo = (RelativeLayout) contentView.findViewById(R.id.wb_btn);
            wechatMoment = (RelativeLayout) contentView.findViewById(R.id.wx_m_btn);
            wechatFavourate = (RelativeLayout) contentView.findViewById(R.id.wx_f_btn);
            cancel = (TextView) contentView.findViewById(R.id.cancel);
            qq = (RelativeLayout) contentView.findViewById(R.id.qq_btn);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            // Full width at the bottom of the window, height sized to the inflated layout.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Called last so that each view field it dereferences is already set.
            setupListener();
        }
        dialog.show();
    }

    private void setUpShareData(SHARE_MEDIA share_media) {
        if (shareModel != null) {
            UMImage umImage = null;
            // A bitmap wins over a view snapshot, which wins over an image URL; without any of
            // them umImage stays null.
            if (shareModel.getBitmap() != null) {
                umImage = new UMImage(getContext(), shareModel.getBitmap());
            } else if (shareModel.getView() != null) {
                umImage = new UMImage(getContext(), Utils.loadBitmapFromView(shareModel.getView()));
            } else if (shareModel.getImageUrl() != null) {
                umImage = new UMImage(getContext(), shareModel.getImageUrl());
            }
            String text = null;
            // Sina always gets the text; elsewhere the text is sent only when an image URL, a
            // target URL or disableZoom is present, e.g. a WeChat share with only a view snapshot
            // sends null text.
            if (share_media == SHARE_MEDIA.SINA || shareModel.getImageUrl() != null || shareModel.isDisableZoom() || shareModel.getUrl() != null) {
                text = shareModel.getText();
            }
            // Moments takes the model's text as its title; every other platform keeps the model's
            // title.
            String title = share_media == SHARE_MEDIA.WEIXIN_CIRCLE ? shareModel.getText() : shareModel.getTitle();
            // The SDK is given the hosting activity, not the context, and reports back through
            // umShareListener.
            new ShareAction(getActivity()).setPlatform(share_media).setCallback(umShareListener)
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
        // Cancel uses the same listener; its id reaches only the default case and the dismiss
        // step.
        cancel.setOnClickListener(onClickListener);
    }

    // 1: 微博, 2: 微信, 3: QQ, 0: 其他
    private int normlizePlatform(SHARE_MEDIA share_media) {
        // QQ gives 3, Sina 1 and the three WeChat variants 2; anything else, including null,
        // returns 0.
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

    /**
     * Although it is declared below the methods, it is an instance field initializer, so it is set
     * before share() or setupListener can run.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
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
            // The isShowing check stops onDialogDismiss from running when the dialog was already
            // closed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                onDialogDismiss();
            }
        }
    };
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The map passed on is always null here.
            onComplete(normlizePlatform(share_media), null);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // ShareBaseFragment.this picks the outer method, not the listener's own onError of the
            // same name.
            ShareBaseFragment.this.onError(normlizePlatform(share_media), throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ShareBaseFragment.this.onCancel(normlizePlatform(share_media));
        }

    };
}
