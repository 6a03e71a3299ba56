/*
 * Binds the search screen's views and click handlers onto a SearchActivity and releases them
 * again. bind finds each required view in source through the Finder, casts it to the field's type
 * and stores it on the target, then wires the cancel, article and video views to the activity's
 * handlers. unbind clears the seven view fields, so bind must have run before the activity uses
 * any of them.
 */
package com.syletor.lady.module.searchmodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syletor.lady.R;
import com.syletor.lady.widget.views.FlowLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source, so
    // a layout missing any of these views stops binding here.
    view = finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = finder.castView(view, R.id.input, "field 'input'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.flow, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.result, "field 'result'");
    target.result = finder.castView(view, R.id.result, "field 'result'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is a plain View, so it is stored without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on cancel runs onCancel
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.article, "method 'onArticle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArticle();
      }
    });
    view = finder.findRequiredView(source, R.id.video, "method 'onVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideo();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.input = null;
    target.hint = null;
    target.flowLayout = null;
    target.result = null;
    target.line = null;
    target.recyclerView = null;
    target.tab = null;
  }
}
