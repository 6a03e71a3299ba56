/*
 * Binds MessageActivity's recycler field to R.id.recycler and routes clicks on R.id.back to onback
 * through a debouncing listener; unbind clears only the recycler field.
 */
package com.syletor.lady.module.messagemodule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syletor.lady.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    // The back view is required too, so a layout without it fails at bind time.
    view = finder.findRequiredView(source, R.id.back, "method 'onback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onback();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
