/*
 * Connects RecommandChangeActivity's views to its members: bind finds the required recycler view
 * and stores it in recyclerView, then attaches debouncing click listeners that send the enter view
 * to onEnter and the back view to onBack. unbind clears only recyclerView, leaving both listeners
 * on their views.
 */
package com.syletor.lady.module.recommandmodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syletor.lady.R;

public class RecommandChangeActivity$$ViewBinder<T extends RecommandChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.enter, "method 'onEnter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnter();
      }
    });
    // The same local variable is reused, since the enter listener was already attached to the
    // earlier view.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is nulled; the view lookups above need no cleanup.
    target.recyclerView = null;
  }
}
