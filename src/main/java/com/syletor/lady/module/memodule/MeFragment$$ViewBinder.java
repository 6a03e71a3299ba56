/*
 * Wires MeFragment's views and click handlers to an inflated view hierarchy. bind looks up each id
 * under source, stores four of the views in the fragment's fields, and attaches click listeners
 * that forward to the fragment's on-methods; unbind clears those four fields again. The push
 * switch is both stored and clickable, while the other six views only get click listeners.
 */
package com.syletor.lady.module.memodule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syletor.lady.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id looked
    // up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.cache_size, "field 'cacheSize'");
    target.cacheSize = finder.castView(view, R.id.cache_size, "field 'cacheSize'");
    view = finder.findRequiredView(source, R.id.version_text, "field 'version'");
    target.version = finder.castView(view, R.id.version_text, "field 'version'");
    view = finder.findRequiredView(source, R.id.unread, "field 'unread'");
    target.unread = finder.castView(view, R.id.unread, "field 'unread'");
    view = finder.findRequiredView(source, R.id.push_btn, "field 'pushBtn' and method 'onPush'");
    target.pushBtn = finder.castView(view, R.id.push_btn, "field 'pushBtn'");
    // The debouncing listener ignores repeat clicks until its reset has run on the main thread, so
    // a fast double tap calls onPush once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPush();
      }
    });
    view = finder.findRequiredView(source, R.id.collect_btn, "method 'onCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollect();
      }
    });
    view = finder.findRequiredView(source, R.id.message_btn, "method 'onMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessage();
      }
    });
    view = finder.findRequiredView(source, R.id.hobby_btn, "method 'onHobby'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHobby();
      }
    });
    view = finder.findRequiredView(source, R.id.clear_cache, "method 'onClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback, "method 'onFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.share_btn, "method 'onShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are cleared here; the click listeners set in bind stay attached to
    // their views.
    target.cacheSize = null;
    target.version = null;
    target.unread = null;
    target.pushBtn = null;
  }
}
