/*
 * Shows a vertical list of cards that grows page by page. HotPresent fetches each page and calls
 * back updateList, stopRefreshing and setCanLoadMore; the fragment appends the cards, hides the
 * spinner, and uses the flag to decide whether scrolling to the end asks for another page. Views
 * are bound in onCreateView, and onViewCreated then sets up the list before the presenter, so the
 * first load has an adapter to fill. Tapping a card opens the video or article detail screen
 * according to its type.
 */
package com.syletor.lady.module.hotmodule;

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
import com.syletor.lady.module.videodetailmodule.VideoDetailActivity;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.widget.itemspace.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends BaseFragment implements HotOperation {

    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    private HotPresent present;
    private LinearLayoutManager linearLayoutManager;
    private ContentAdapter adapter;
    /**
     * Backing list for ContentAdapter; it only grows, because updateList appends each page.
     */
    private List<Card> cards = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hot, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureRecyclerView();
        configurePresent();
    }

    private void configurePresent() {
        present = new HotPresent(this);
        setPresent(present);

        // Posted to the view's message queue so it runs after the current setup finishes, then
        // shows the spinner and starts the first page load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                present.loadData();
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
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL));

        // The pull gesture is off, so the spinner appears only when code sets it, as
        // configurePresent does for the first load.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));

    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the adapter position of the tapped row.
            int pos = (int) v.getTag();
            Intent intent = new Intent();
            intent.putExtra("card", cards.get(pos));
            if (cards.get(pos).getType() == 1) { // 视频
                intent.setClass(getContext(), VideoDetailActivity.class);
            } else if (cards.get(pos).getType() == 0) { // 文章
                intent.setClass(getContext(), ArticleDetailActivity.class);
            }
            // A card of another type opens nothing.
            if (intent.getComponent() != null) {
                startActivity(intent);
            }
        }
    };

    /**
     * loadData fetches the presenter's next page, which updateList appends rather than replacing
     * the list.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            present.loadData();
        }
    };

    /**
     * Gate for scroll-triggered loads. It is false until the presenter's first reply, cleared when
     * a load starts, and set again by setCanLoadMore after each reply.
     */
    private boolean canLoad;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                // True once the last item is visible. With 15 items, the first visible at position
                // 11 and 4 visible, 4 + 11 = 15 reaches the total, so the next page is requested.
                if (canLoad && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    // Cleared before the request so further scroll events do not send duplicate
                    // loads while it is pending.
                    canLoad = false;
                    present.loadData();
                }
            }
        }
    };

    @Override
    public void updateList(List<Card> cards) {
        this.cards.addAll(cards);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setCanLoadMore(Boolean canLoadMore) {
        canLoad = canLoadMore;
    }

    public void scrollToTop() {
        // recyclerView is null before binding and after the binder's unbind.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
