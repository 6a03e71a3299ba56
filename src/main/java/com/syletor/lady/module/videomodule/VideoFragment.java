/*
 * Shows the video card feed in a vertical RecyclerView with pull-to-refresh and paging on scroll.
 * onViewCreated builds the adapter and listeners first, then creates a VideoPresent and posts the
 * first load. The presenter answers through VideoOperation: getNew puts fresh cards at the top,
 * getCache appends cached pages, and setCanLoadMore decides whether scrolling asks for another
 * page. The adapter renders the shared cards list, and item clicks use the clicked view's tag as a
 * position into that list.
 */
package com.syletor.lady.module.videomodule;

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
import com.syletor.lady.adapter.VideoAdapter;
import com.syletor.lady.application.config.Constants;
import com.syletor.lady.module.sharemodule.ShareBaseFragment;
import com.syletor.lady.module.sharemodule.ShareModel;
import com.syletor.lady.module.videodetailmodule.VideoDetailActivity;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.utils.ToastUtils;
import com.syletor.lady.utils.Utils;
import com.syletor.lady.widget.itemspace.VerticalItemSpace;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends ShareBaseFragment implements VideoOperation {
  //recycler可显示卡片信息收藏，点赞，分享
  @Bind(R.id.recycler) RecyclerView recyclerView;
  //刷新
  @Bind(R.id.refresh) SwipeRefreshLayout refreshLayout;
  private VideoAdapter adapter;
  //卡片信息
  private List<Card> cards = new ArrayList<>();
  private LinearLayoutManager linearLayoutManager;
  // 是否可以加载数据
  private boolean canLoad;
  private VideoPresent present;
  private View.OnClickListener videoItemClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      // Each clicked view's tag must hold its Integer position in cards. The card at that position
      // travels to the detail screen as a Serializable extra.
      int pos = (int) v.getTag();
      Intent intent = new Intent();
      intent.putExtra("card", cards.get(pos));
      intent.setClass(getContext(), VideoDetailActivity.class);
      startActivity(intent);
    }
  };
  private View.OnClickListener shareItemClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      int pos = (int) v.getTag();
      Card card = cards.get(pos);
      // The share uses the card's title, its video poster as the image, and the same URL the
      // detail screen loads.
      share(new ShareModel.Builder().title(card.getTitle())
          .text("分享来自#丸子阅读#")
          .imageUrl(card.getVideoRealPost())
          .url(Constants.VIDEO_BASE_URL + card.getCid())
          .build());
    }
  };
  private View.OnClickListener collectItemClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      int pos = (int) v.getTag();
      // The presenter changes the card's collect flag itself and then calls changeCollection to
      // redraw the list.
      present.collect(cards.get(pos));
    }
  };
  private View.OnClickListener praiseItemClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      int pos = (int) v.getTag();
      present.praise(cards.get(pos));
    }
  };
  private SwipeRefreshLayout.OnRefreshListener onRefreshListener =
      new SwipeRefreshLayout.OnRefreshListener() {
        @Override public void onRefresh() {
          present.getNew();
        }
      };
  private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // Only downward scrolls can trigger paging.
      if (dy > 0) {
        int visibleItemCount = linearLayoutManager.getChildCount();
        int totalItemCount = linearLayoutManager.getItemCount();
        int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
        if (canLoad) {
          // For example, with 5 children shown, the first visible at position 15 and 20 items in
          // total, 5 + 15 >= 20, so reaching the last item loads the next cached page.
          if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
            // 加载下一页
            canLoad = false;
            present.loadData();
          }
        }
      }
    }
  };

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_video, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    configureRecyclerView();
    // 第一次视图创建加载数据
    configurePresent();
  }

  private void configurePresent() {
    present = new VideoPresent(this, getContext());
    setPresent(present);
    // The refresh is posted to the layout's queue, so the spinner and first load start after the
    // view has been attached.
    refreshLayout.post(new Runnable() {
      @Override public void run() {
        refreshLayout.setRefreshing(true);
        present.firstLoad();
      }
    });
  }

  private void configureRecyclerView() {
    adapter = new VideoAdapter(cards, getContext());
    adapter.setCollectItemClickListener(collectItemClickListener);
    adapter.setPraiseItemClickListener(praiseItemClickListener);
    adapter.setShareItemClickListener(shareItemClickListener);
    adapter.setVideoItemClickListener(videoItemClickListener);
    recyclerView.addOnScrollListener(onScrollListener);
    // This is kept in a field because the scroll listener reads its counts and first visible
    // position.
    linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(adapter);
    refreshLayout.setOnRefreshListener(onRefreshListener);
    recyclerView.addItemDecoration(new VerticalItemSpace(Utils.dip2px(getContext(), 10f)));
    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorMain));
  }

  //读取缓存数据
  @Override public void getCache(List<Card> cardsEntities) {
    // Cached pages go at the end, below the cards already shown.
    cards.addAll(cardsEntities);
    adapter.notifyDataSetChanged();
  }

  //刷新最新数据
  @Override public void getNew(List<Card> cardsEntities) {
    // Fresh network cards go at index 0, above the existing ones.
    cards.addAll(0, cardsEntities);
    adapter.notifyDataSetChanged();
  }

  @Override public void stopRefreshing() {
    refreshLayout.setRefreshing(false);
  }

  @Override public void setCanLoadMore(Boolean canLoadMore) {
    this.canLoad = canLoadMore;
  }

  @Override public void changeCollection() {
    adapter.notifyDataSetChanged();
  }

  @Override public void updatePraise() {
    adapter.notifyDataSetChanged();
  }

  @Override public void showCollectSuccess() {
    ToastUtils.showShort("收藏成功");
  }

  /**
   * Nothing happens before the views are bound. Otherwise the list scrolls up, the spinner shows,
   * and the newest cards are fetched so getNew can put them at the top.
   */
  public void scrollToTop() {
    if (recyclerView != null) {
      recyclerView.smoothScrollToPosition(0);
      refreshLayout.setRefreshing(true);
      present.getNew();
    }
  }
}
