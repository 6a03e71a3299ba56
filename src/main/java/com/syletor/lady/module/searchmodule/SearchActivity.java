/*
 * Shows the search screen as either a hint panel of recommended tag chips or a result list with
 * article and video tabs. Typed text goes to the presenter, which calls back through
 * SearchOperation to swap panels and fill the list, while a chip tap starts a tag search instead.
 * The scroll listener asks for the next page while canLoad is true, and tagClick chooses the tag
 * or keyword paging path.
 */
package com.syletor.lady.module.searchmodule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syletor.lady.R;
import com.syletor.lady.adapter.ContentAdapter;
import com.syletor.lady.module.articledetialmodule.ArticleDetailActivity;
import com.syletor.lady.module.basemodule.BaseActivity;
import com.syletor.lady.module.videodetailmodule.VideoDetailActivity;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.net.model.Tag;
import com.syletor.lady.utils.Utils;
import com.syletor.lady.widget.itemspace.DividerItemDecoration;
import com.syletor.lady.widget.views.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchOperation {
    @Bind(R.id.input)
    EditText input;
    @Bind(R.id.hint)
    LinearLayout hint;
    @Bind(R.id.flow)
    FlowLayout flowLayout;
    @Bind(R.id.result)
    RelativeLayout result;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    @Bind(R.id.tab)
    LinearLayout tab;


    /**
     * Backing list handed to the adapter; updateList and changeType change it and then call
     * notifyDataSetChanged.
     */
    private List<Card> cards = new ArrayList<>();

    private SearchPresent present;
    /**
     * Paging gate: set only by the presenter after a page arrives, and cleared before each load so
     * one scroll past the end sends one request.
     */
    private boolean canLoad;
    private LinearLayoutManager linearLayoutManager;
    private ContentAdapter adapter;
    /**
     * True while tag results are showing; it routes paging to loadMoreTag and makes cancel return
     * to the hint panel, and hideHint and showHint reset it.
     */
    private boolean tagClick = false;
    private int tid = -1;

    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each chip's view tag is the Tag set in configureViews. Only the input's hint takes
            // the tag name, so the text is unchanged and no keyword search starts.
            Tag tag = (Tag) v.getTag();
            tid = tag.getId();
            present.searchByTag(tid);
            tagClick = true;
            input.setHint(tag.getName());
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The clicked view's tag must be an Integer index into cards, or this cast fails.
            int pos = (int) v.getTag();
            Intent intent = new Intent();
            intent.putExtra("card", cards.get(pos));
            // type 1 is a video card, type 0 an article card
            if (cards.get(pos).getType() == 1) {
                intent.setClass(SearchActivity.this, VideoDetailActivity.class);
            } else if (cards.get(pos).getType() == 0) {
                intent.setClass(SearchActivity.this, ArticleDetailActivity.class);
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
            // Only downward scrolls can load more. Example: with 6 items, first visible position 3
            // and 3 children on screen, 3 + 3 >= 6 triggers the load.
            if (dy > 0) {
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                // load the next page once the end of the list is reached
                if (canLoad && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    canLoad = false;
                    if (tagClick) {
                        present.loadMoreTag(tid);
                    } else {
                        present.loadMore();
                    }

                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: binding fills the view fields, the adapter exists before the presenter
        // can deliver results, and the presenter exists before configureViews attaches the text
        // listener to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        configureRecyclerView();
        configurePresent();
        configureViews();
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        // In tag results, cancel goes back to the hint panel, and showHint also clears tagClick;
        // otherwise it closes the screen.
        if (tagClick) {
            showHint();
        } else {
            finish();
        }

    }

    @OnClick(R.id.article)
    void onArticle() {
        // A tap on the tab already selected is ignored, so the list is not cleared and reloaded.
        // The underline slides to a quarter of the screen width less 16dp, e.g. 270 px less 16dp
        // on a 1080-pixel-wide screen.
        if (present.getSearchMode() != 0) {
            line.animate().translationX(Utils.getScreenWidth(this) / 4f - Utils.dip2px(this, 16f)).setDuration(300).start();
            changeType(0);
        }


    }

    @OnClick(R.id.video)
    void onVideo() {
        if (present.getSearchMode() != 1) {
            // Like onArticle, but the underline goes to three quarters of the width, 810 px less
            // 16dp on a 1080-pixel screen.
            line.animate().translationX(Utils.getScreenWidth(this) * 3 / 4f - Utils.dip2px(this, 16f)).setDuration(300).start();
            changeType(1);
        }

    }


    private void configureRecyclerView() {
        adapter = new ContentAdapter(cards, this);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.addOnScrollListener(onScrollListener);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    private void configureViews() {
        present.addTextChangeListen(input);
        line.setTranslationX(Utils.getScreenWidth(this) / 4 - Utils.dip2px(this, 16f));
        // With nothing stored the list is empty and no chips are added.
        List<Tag> tags = getRecommandNames();
        for (int i = 0; i < tags.size(); i++) {
            int padding = Utils.dip2px(this, 8f);
            TextView textView = new TextView(this);
            textView.setText(tags.get(i).getName());
            textView.setTag(tags.get(i));
            textView.setBackground(getResources().getDrawable(R.drawable.tag_circle_rectangle));
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            flowLayout.addView(textView);
            ((FlowLayout.LayoutParams) textView.getLayoutParams()).horizontalSpacing = Utils.dip2px(this, 10f);
            textView.setLayoutParams(textView.getLayoutParams());

            textView.setOnClickListener(tagClickListener);
        }
    }

    private void configurePresent() {
        // The activity serves as both the callback target and the Context passed on to tag
        // searches.
        present = new SearchPresent(this, this);
        setPresent(present);

    }

    private void changeType(int type) {
        // Old-mode cards are removed before the presenter appends the first page in the new mode,
        // since loadMore only appends.
        cards.clear();
        adapter.notifyDataSetChanged();
        present.changeType(type);
    }

    private List<Tag> getRecommandNames() {
        SharedPreferences sharedPreferences = getSharedPreferences("rec", Context.MODE_PRIVATE);
        // The tags entry holds a JSON array of Tag objects, which Gson turns into the list.
        String tag = sharedPreferences.getString("tags", null);
        List<Tag> tags;
        if (tag == null) {
            tags = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            tags = gson.fromJson(tag, new TypeToken<List<Tag>>() {
            }.getType());
        }
        return tags;
    }

    @Override
    public void hideHint() {
        tagClick = false;
        hint.setVisibility(View.GONE);
        result.setVisibility(View.VISIBLE);
        tab.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHint() {
        tagClick = false;
        hint.setVisibility(View.VISIBLE);
        result.setVisibility(View.GONE);
        // Restores the default prompt that a tag tap replaced with the tag name.
        input.setHint(getString(R.string.search_hint));
    }

    @Override
    public void showRecyclerView() {
        // Used for tag results, so the article and video tabs and the underline are hidden.
        result.setVisibility(View.VISIBLE);
        hint.setVisibility(View.GONE);
        tab.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    @Override
    public void updateList(List<Card> cards) {
        this.cards.addAll(cards);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoad = canLoadMore;
    }

    @Override
    public void clearList() {
        // Does not notify the adapter; the list on screen changes at the next updateList.
        this.cards.clear();
    }
}
