/*
 * Immutable share description built through the nested Builder. Each setter returns the builder
 * for chaining, and build copies the four strings into a new ShareModel. Any field left unset is
 * null. bitmap, view and disableZoom have getters only.
 */
package com.syletor.lady.module.sharemodule;

import android.graphics.Bitmap;
import android.view.View;

/**
 * What to share: title, text, image URL and target URL, made with {@link Builder}.
 */
public class ShareModel {
    private final String title;
    private final String text;
    private final String imageUrl;
    private final String url;
    // No caller sets these yet, so they stay null and false.
    private Bitmap bitmap;
    private View view;
    private boolean disableZoom;

    /**
     * Copies the values, so later changes to the builder do not affect models already built, and
     * one builder can produce several models.
     */
    private ShareModel(Builder builder) {
        title = builder.title;
        text = builder.text;
        imageUrl = builder.imageUrl;
        url = builder.url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public View getView() {
        return view;
    }

    public boolean isDisableZoom() {
        return disableZoom;
    }

    public static class Builder {
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Performs no validation, so build succeeds even with every field null.
         */
        public ShareModel build() {
            return new ShareModel(this);
        }
    }
}
