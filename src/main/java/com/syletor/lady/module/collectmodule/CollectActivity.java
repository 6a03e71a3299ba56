/*
 * Shows the user's collected cards from the local cache in a paged vertical list, and hides the
 * hint and reveals the list once a non-empty page arrives. onCreate binds views, sets up the list,
 * then creates a CollectPresent and asks for the first page. Scrolling to the end asks for the
 * next page at the current list size. Tapping a card opens the video or article detail screen
 * chosen by its type, and the view control closes the screen with result code 1.
 */
package com.syletor.lady.module.collectmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syletor.lady.R;
import com.syletor.lady.adapter.ContentAdapter;
import com.syletor.lady.module.articledetialmodule.ArticleDetailActivity;
import com.syletor.lady.module.basemodule.BaseActivity;
import com.syletor.lady.module.videodetailmodule.VideoDetailActivity;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.widget.itemspace.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity implements CollectOperation {
    @Bind(R.id.hint)
    LinearLayout hint;
    @Bind(R.id.recycler)
    RecyclerView recyclerView;

    private ContentAdapter adapter;
    private CollectPresent present;
    private LinearLayoutManager linearLayoutManager;

    private List<Card> cards = new ArrayList<>();
    /**
     * Cleared by the scroll listener before each request and set again only through
     * setCanLoadMore, so only one page request is pending from scrolling.
     */
    private boolean canLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        configureRecyclerView();
        configurePresent();
    }

    @OnClick(R.id.back)
    void onback() {
        finish();
    }

    @OnClick(R.id.view)
    void onView() {
        // Result code 1 lets the calling screen tell this exit apart from the back control, which
        // sets no result.
        setResult(1);
        finish();
    }

    private void configureRecyclerView() {
        adapter = new ContentAdapter(cards, this);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.addOnScrollListener(onScrollListener);

        linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    private void configurePresent() {
        present = new CollectPresent(this, this);
        setPresent(present);
        // The list is still empty here, so the first page starts at offset 0.
        present.loadData(cards.size());
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag holds its list position, which selects the card passed as the
            // "card" extra.
            int pos = (int) v.getTag();
            Intent intent = new Intent();
            intent.putExtra("card", cards.get(pos));
            // type 1 is a video card, type 0 an article card
            if (cards.get(pos).getType() == 1) {
                intent.setClass(CollectActivity.this, VideoDetailActivity.class);
            } else if (cards.get(pos).getType() == 0) {
                intent.setClass(CollectActivity.this, ArticleDetailActivity.class);
            }
            // A card of another type opens nothing.
            if (intent.getComponent() != null) {
                startActivity(intent);
            }
        }
    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) //view up
            {
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                if (canLoad) {
                    // The next page starts at the number of cards already shown. Example: after
                    // two full pages of 10, the request starts at offset 20.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        canLoad = false;
                        present.loadData(cards.size());
                    }
                }
            }
        }
    };

    @Override
    public void hideHint() {
        hint.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateList(List<Card> cards) {
        // Appends the page. Pages arrive in offset order because scrolling cannot ask for another
        // until the presenter enables paging again.
        this.cards.addAll(cards);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCanLoadMore(Boolean canLoadMore) {
        this.canLoad = canLoadMore;
    }
}
