/*
 * Finds the title, time, content and link views of a message row by id and stores them in the
 * holder's fields. unbind nulls the same four fields, and a layout missing any id fails at bind
 * time.
 */
package com.syletor.lady.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syletor.lady.R;

public class MessageAdapter$MessageViewHolder$$ViewBinder<T extends MessageAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field for the error raised when the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.link, "field 'link'");
    target.link = finder.castView(view, R.id.link, "field 'link'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.content = null;
    target.link = null;
  }
}
