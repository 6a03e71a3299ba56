/*
 * Connects ArticleDetailActivity to its inflated layout. bind looks up each required view by id,
 * casts it into the activity's matching field, and attaches click listeners that call onShare,
 * onPraise and onCollect. unbind nulls the view fields. bind must run after setContentView,
 * because findRequiredView raises an error when an id is not in the view tree.
 */
package com.syletor.lady.module.articledetialmodule;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rey.material.widget.ProgressView;
import com.syletor.lady.R;

public class ArticleDetailActivity$$ViewBinder<T extends com.syletor.lady.module.articledetialmodule.ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the field or method in the error message raised when the view
    // is missing.
    view = finder.findRequiredView(source, R.id.source, "field 'source'");
    target.source = finder.castView(view, R.id.source, "field 'source'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.praise_icon, "field 'praiseIcon'");
    target.praiseIcon = finder.castView(view, R.id.praise_icon, "field 'praiseIcon'");
    view = finder.findRequiredView(source, R.id.praise_count, "field 'praiseText'");
    target.praiseText = finder.castView(view, R.id.praise_count, "field 'praiseText'");
    view = finder.findRequiredView(source, R.id.collect_icon, "field 'collectIcon'");
    target.collectIcon = finder.castView(view, R.id.collect_icon, "field 'collectIcon'");
    view = finder.findRequiredView(source, R.id.collect_text, "field 'collectText'");
    target.collectText = finder.castView(view, R.id.collect_text, "field 'collectText'");
    // R.id.indicator is the ProgressView that the activity's WebChromeClient shows, advances and
    // hides while the page loads.
    view = finder.findRequiredView(source, R.id.indicator, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.indicator, "field 'progressView'");
    // Method bindings look the button up only to attach a listener, so no field is stored for it.
    view = finder.findRequiredView(source, R.id.share_btn, "method 'onShare'");
    // DebouncingOnClickListener ignores a second click arriving before the main thread has run
    // again after the first, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShare();
      }
    });
    view = finder.findRequiredView(source, R.id.praise_btn, "method 'onPraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPraise();
      }
    });
    view = finder.findRequiredView(source, R.id.collect_btn, "method 'onCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCollect();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the view fields are cleared here; the click listeners set in bind stay on their views.
    target.source = null;
    target.time = null;
    target.content = null;
    target.praiseIcon = null;
    target.praiseText = null;
    target.collectIcon = null;
    target.collectText = null;
    target.progressView = null;
  }
}
