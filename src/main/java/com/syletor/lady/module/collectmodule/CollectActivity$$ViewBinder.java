/*
 * Binds the collection screen's hint container and recycler list to its fields, and sets click
 * handlers on the back and view controls that call onback and onView. The handlers are
 * DebouncingOnClickListener instances, which ignore repeat clicks that come in quick succession.
 * unbind clears only the two view fields; the click listeners stay on their views.
 */
package com.syletor.lady.module.collectmodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syletor.lady.R;

public class CollectActivity$$ViewBinder<T extends com.syletor.lady.module.collectmodule.CollectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
        target.hint = finder.castView(view, R.id.hint, "field 'hint'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
        // Both controls are required views, so a layout without them fails at bind time rather
        // than on the first click.
        view = finder.findRequiredView(source, R.id.back, "method 'onback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onback();
            }
        });
        view = finder.findRequiredView(source, R.id.view, "method 'onView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onView();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.hint = null;
        target.recyclerView = null;
    }
}
