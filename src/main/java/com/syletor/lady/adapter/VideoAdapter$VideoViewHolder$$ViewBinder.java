package com.syletor.lady.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.syletor.lady.R;

/**
 * Finds the seven views of a video card by id (title, cover image, play count, the share, collect
 * and praise buttons, and the praise count) and stores them in the holder's fields. unbind nulls
 * all seven. Each lookup is required, so a row layout without one of these ids is rejected when
 * the holder binds rather than failing later on a null field.
 */
public class VideoAdapter$VideoViewHolder$$ViewBinder<T extends VideoAdapter.VideoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears in the error raised if the id is missing or the view cannot be
    // cast to the field's type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = finder.castView(view, R.id.video, "field 'video'");
    view = finder.findRequiredView(source, R.id.play_count, "field 'playCount'");
    target.playCount = finder.castView(view, R.id.play_count, "field 'playCount'");
    // The share, collect and praise buttons bound from here on are the views that get the
    // adapter's click listeners and position tags.
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn'");
    target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
    view = finder.findRequiredView(source, R.id.collect_btn, "field 'collectBtn'");
    target.collectBtn = finder.castView(view, R.id.collect_btn, "field 'collectBtn'");
    view = finder.findRequiredView(source, R.id.praise_btn, "field 'praiseBtn'");
    target.praiseBtn = finder.castView(view, R.id.praise_btn, "field 'praiseBtn'");
    view = finder.findRequiredView(source, R.id.praise_count, "field 'praiseCount'");
    target.praiseCount = finder.castView(view, R.id.praise_count, "field 'praiseCount'");
  }

  /**
   * Clearing every field stops the holder from keeping its views reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.video = null;
    target.playCount = null;
    target.shareBtn = null;
    target.collectBtn = null;
    target.praiseBtn = null;
    target.praiseCount = null;
  }
}
