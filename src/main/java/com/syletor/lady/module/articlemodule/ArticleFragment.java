/*
 * Shows a vertical card feed with pull-to-refresh and scroll-triggered paging, driven by an
 * ArticlePresent that reports back through ArticleOperation. onCreateView inflates and binds the
 * views. onViewCreated then sets up the list before it creates the presenter, because the
 * presenter's callbacks write into the adapter. Network cards are put at the top and cached cards
 * at the bottom of one shared list. The canLoad flag stops scrolling from starting another cache
 * read until the presenter enables paging again.
 */
package com.syletor.lady.module.articlemodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syletor.lady.R;
import com.syletor.lady.adapter.ContentAdapter;
import com.syletor.lady.module.articledetialmodule.ArticleDetailActivity;
import com.syletor.lady.module.basemodule.BaseFragment;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.widget.itemspace.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseFragment implements ArticleOperation {
    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    private ContentAdapter adapter;
    private ArticlePresent present;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Passed to the adapter and indexed by item position in the click listener, so the two must
     * stay in step; each change here is followed by a notify call.
     */
    private List<Card> cards = new ArrayList<>();
    /**
     * Stays false until the presenter first enables paging. The scroll listener clears it before
     * each read, so further scrolling cannot start another read until setCanLoadMore runs.
     */
    private boolean canLoad;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureRecyclerView();
        configurePresent();
    }

    private void configurePresent() {
        present = new ArticlePresent(this, getContext());
        setPresent(present);
        // Posting delays the spinner and the first load until the refresh layout has been laid
        // out. A direct setRefreshing call during view creation may not show the indicator.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                present.firstLoad();
            }
        });
    }

    private void configureRecyclerView() {
        adapter = new ContentAdapter(cards, getContext());
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.addOnScrollListener(onScrollListener);

        linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the list position from the clicked view's tag and sends that card to the
            // detail screen as the "card" extra.
            int pos = (int) v.getTag();
            Intent intent = new Intent();
            intent.putExtra("card", cards.get(pos));
            intent.setClass(getContext(), ArticleDetailActivity.class);
            startActivity(intent);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            present.getNew();
        }
    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A positive dy means the list moved toward its end; upward scrolls never trigger
            // paging.
            if (dy > 0) //view up
            {
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                if (canLoad) {
                    // Fires once the last item is on screen. Example: 5 visible children starting
                    // at position 10 with 15 items gives 15 >= 15, so the next cache page is
                    // requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        canLoad = false;
                        present.loadData();
                    }
                }
            }
        }
    };

    @Override
    public void getCache(List<Card> cards) {
        // Cache pages are older cards, so they are appended at the bottom.
        this.cards.addAll(cards);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getNew(List<Card> cards) {
        // Fresh network cards go in at index 0, above everything already shown.
        this.cards.addAll(0, cards);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setCanLoadMore(Boolean canLoadMore) {
        this.canLoad = canLoadMore;
    }

    /**
     * recyclerView is null before the views are bound, and then this does nothing. Otherwise it
     * acts like a pull gesture: scroll up, show the spinner, fetch new cards.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            refreshLayout.setRefreshing(true);
            present.getNew();
        }
    }
}
