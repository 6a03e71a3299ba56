/*
 * Loads and changes video cards for the list screen. firstLoad and getNew fetch cards from the
 * network and store them in the cache built with 1. loadData pages through that cache using offset
 * and cacheSize, and it also tops up when the network gives too few cards or fails. praise and
 * collect change a card object in place, write it back to the cache, and ask the screen to redraw.
 * offset is shared by all loads, so it counts every card already shown.
 */
package com.syletor.lady.module.videomodule;

import android.content.Context;
import android.support.annotation.NonNull;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.disk.CardCacheRequest;
import com.syletor.lady.module.basemodule.BasePresent;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.net.model.CardsEntity;
import com.syletor.lady.net.model.ResponseHeaderEntity;
import com.syletor.lady.net.request.ContentRequest;
import com.syletor.lady.utils.ToastUtils;
import com.syletor.lady.widget.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

public class VideoPresent extends BasePresent {

  private final VideoOperation operation;
  private ContentRequest contentRequest;
  private CardCacheRequest videoCacheRequest;
  private CardCacheRequest collectRequest;
  /**
   * This is the page size for cache reads. A page with fewer than 15 cards means the cache has run
   * out.
   */
  private int cacheSize = 15;
  /**
   * offset grows with each cache page and each network batch that gets shown. For example, after a
   * network batch of 10 cards, the next cache read asks for 15 cards starting at 10.
   */
  private int offset = 0;

  public VideoPresent(@NonNull VideoOperation operation, Context context) {
    this.operation = operation;
    contentRequest = new ContentRequest();
    collectRequest = new CardCacheRequest(context, 3);
    videoCacheRequest = new CardCacheRequest(context, 1);
  }

  //加载缓存内容
  public void loadData() {
    videoCacheRequest.getCardCache(new BaseSubscriber<List<Card>>() {
      @Override public void onNext(List<Card> cards) {
        if (cards != null) {
          offset += cards.size();
          // For example, if 15 cards are asked for and 12 come back, offset grows by 12 and paging
          // stops. The 12 cards are still shown.
          if (cards.size() < cacheSize) {
            // 没有更多数据，不加载了
            operation.setCanLoadMore(false);
            ToastUtils.showShort("没有更多内容了");
          } else {
            operation.setCanLoadMore(true);
          }
          operation.getCache(cards);
        }
      }
    }, cacheSize, offset);
  }

  // 点赞卡片
  public void praise(final Card card) {
    contentRequest.praise(new BaseSubscriber<ResponseHeaderEntity>() {
      @Override public void onNext(ResponseHeaderEntity responseHeaderEntity) {
        // The card flips on any successful response. An unliked card becomes 1 with count + 1, and
        // a liked one becomes 0 with count - 1. This is the list's own object, so the redraw shows
        // the change.
        if (card.getIsFavoured() == 0) {
          card.setIsFavoured(1);
          card.setFavourCount(card.getFavourCount() + 1);
          operation.updatePraise();
        } else {
          card.setIsFavoured(0);
          card.setFavourCount(card.getFavourCount() - 1);
          operation.updatePraise();
        }
        // The changed card is written back so that later cache pages show the new like state.
        videoCacheRequest.updateSingleCardAsync(card);
      }
    }, PinkApplication.getInstance().getLocalUserId(), card.getCid());
  }

  public void collect(Card card) {
    // There is no network call here. The collection cache is changed asynchronously, while the
    // flag flips at once so the redraw is immediate.
    if (!card.isCollect()) {
      collectRequest.addSingleCardCacheAsync(card);
      operation.showCollectSuccess();
      card.setCollect(true);
    } else {
      collectRequest.removeSingleCardAsync(card);
      card.setCollect(false);
    }
    // The video cache copy is updated as well, so cards reloaded from it keep their collect flag.
    videoCacheRequest.updateSingleCardAsync(card);
    operation.changeCollection();
  }

  // 更新卡片列表,查看是被刷新是否显示
  public void getNew() {
    contentRequest.getContents(new BaseSubscriber<CardsEntity>() {
      @Override public void onNext(CardsEntity cardsEntity) {
        // The spinner stops before the result is checked. A null list therefore only ends the
        // refresh.
        operation.stopRefreshing();
        if (cardsEntity.getCards() != null) {
          if (cardsEntity.getCards().size() > 0) {
            addToCache(cardsEntity.getCards());
            operation.getNew(cardsEntity.getCards());
            // The new cards were also stored in the cache, so offset moves past them and later
            // cache pages do not repeat them.
            offset += cardsEntity.getCards().size();
          } else {
            ToastUtils.showShort("恭喜你刷完了所有的内容");
          }
        }
      }

      @Override public void onError(Throwable e) {
        operation.stopRefreshing();
        // On failure the spinner is stopped first, then the base subscriber handles the error.
        super.onError(e);
      }
    }, PinkApplication.getInstance().getLocalUserId(), 1);
  }

  //从网络拉取数据
  public void firstLoad() {
    contentRequest.getContents(new BaseSubscriber<CardsEntity>() {
      @Override public void onNext(CardsEntity cardsEntity) {
        // Paging is enabled on any response, before the cards are checked.
        operation.setCanLoadMore(true);
        operation.stopRefreshing();
        if (cardsEntity.getCards() != null) {
          operation.getNew(cardsEntity.getCards());
          addToCache(cardsEntity.getCards());
          // Counted before the top-up, so the cache read skips the cards just stored.
          offset += cardsEntity.getCards().size();
          // For example, if the network returns 8 cards (fewer than 15), loadData reads the cache
          // from offset 8 to fill the screen.
          if (cardsEntity.getCards().size() < cacheSize) {
            loadData();
          }
        } else {
          // With no cards from the network, the list comes from the cache at the current offset.
          loadData();
        }
      }

      @Override public void onError(Throwable e) {
        // The list is filled from the cache instead.
        operation.setCanLoadMore(true);
        operation.stopRefreshing();
        super.onError(e);
        loadData();
      }
    }, PinkApplication.getInstance().getLocalUserId(), 1);
  }

  private void addToCache(List<Card> cards) {
    List<Card> cacheList = new ArrayList<>();
    // Cards are stored in reverse order, so [A, B, C] is written as [C, B, A]. The list given to
    // the screen keeps its order.
    for (int i = cards.size() - 1; i >= 0; i--) {
      cacheList.add(cards.get(i));
    }
    videoCacheRequest.addCardCacheAsync(cacheList);
  }
}
