/*
 * Binds FeedbackActivity's views. It looks up the email and advice fields and the image grid by id
 * in the given source and stores them on the target, then wires the back and submit views to the
 * activity's onBack and onSubmit. bind must run before the activity touches these fields, and
 * unbind clears them again.
 */
package com.syletor.lady.module.feedbackmodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syletor.lady.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the source has no view with this id,
    // so a layout without it stops here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.advice, "field 'advice'");
    target.advice = finder.castView(view, R.id.advice, "field 'advice'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'onSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSubmit();
      }
    });
  }

  /**
   * Only the three view fields are cleared; the click listeners set on back and submit stay on
   * their views.
   */
  @Override public void unbind(T target) {
    target.email = null;
    target.advice = null;
    target.recyclerView = null;
  }
}
