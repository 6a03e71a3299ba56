/*
 * Looks up the view with id image in a feedback image row and stores it in the holder's
 * squareImageView field; unbind sets the field back to null so the holder no longer refers to it.
 */
package com.syletor.lady.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syletor.lady.R;

public class FeedbackAdapter$ImageViewHolder$$ViewBinder<T extends FeedbackAdapter.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'squareImageView'");
    target.squareImageView = finder.castView(view, R.id.image, "field 'squareImageView'");
  }

  @Override public void unbind(T target) {
    target.squareImageView = null;
  }
}
