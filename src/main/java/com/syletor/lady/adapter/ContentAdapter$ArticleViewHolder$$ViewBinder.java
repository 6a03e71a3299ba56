/*
 * Finds the four views of an article row by resource id, stores them in the holder's title,
 * author, time and cover fields, and clears those fields again in unbind. The holder only has
 * usable views after bind has run on its row view. Each lookup is a required one, so a layout that
 * lacks one of these ids is rejected at bind time rather than leaving a null field.
 */
package com.syletor.lady.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syletor.lady.R;

public class ContentAdapter$ArticleViewHolder$$ViewBinder<T extends ContentAdapter.ArticleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field for the error raised when the id is missing or the
    // view is of another type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
  }

  /**
   * Nulling the fields stops the holder from keeping its views reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.author = null;
    target.time = null;
    target.cover = null;
  }
}
