package com.syletor.lady.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syletor.lady.R;

public class RecommandAdapter$RecommandViewHolder$$ViewBinder<T extends RecommandAdapter.RecommandViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The check box must come back as the CheckBox type of the holder field, or the cast step
    // reports this field name.
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.checkBox = null;
    target.cover = null;
    target.title = null;
  }
}
