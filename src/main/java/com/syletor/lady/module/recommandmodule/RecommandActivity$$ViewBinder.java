/*
 * Connects RecommandActivity's views to its members: bind looks up the required recycler view,
 * casts it into recyclerView, and routes clicks on the enter view to onEnter through a debouncing
 * listener, while unbind clears the field again.
 */
package com.syletor.lady.module.recommandmodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syletor.lady.R;

public class RecommandActivity$$ViewBinder<T extends RecommandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.enter, "method 'onEnter'");
    // The debouncing listener drops extra clicks that arrive together, so one tap gives one
    // onEnter call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnter();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listener stays on the view.
    target.recyclerView = null;
  }
}
