/*
 * Copies the fragment's recycler list and swipe-refresh container from the inflated view into its
 * fields, and sets both fields back to null on unbind. findRequiredView rejects a missing id and
 * castView rejects a view of the wrong type. The quoted strings name the field in that error.
 */
package com.syletor.lady.module.articlemodule;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.syletor.lady.R;

public class ArticleFragment$$ViewBinder<T extends com.syletor.lady.module.articlemodule.ArticleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
