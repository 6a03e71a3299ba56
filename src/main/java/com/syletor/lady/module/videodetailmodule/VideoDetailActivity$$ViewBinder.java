/*
 * Ties the detail screen's content WebView to the layout view with id content, failing if that
 * view is absent, and clears the field again on unbind.
 */
package com.syletor.lady.module.videodetailmodule;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.syletor.lady.R;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}
