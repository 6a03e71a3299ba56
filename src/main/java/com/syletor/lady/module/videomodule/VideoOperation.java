/*
 * Callbacks the video presenter uses to hand card lists, refresh and paging state, and collect or
 * praise changes to the list screen.
 */
package com.syletor.lady.module.videomodule;

import com.syletor.lady.net.model.Card;

import java.util.List;

public interface VideoOperation {

  // 进入时获取缓存里的内容
  void getCache(List<Card> cardsEntities);

  // 下拉刷新
  void getNew(List<Card> cardsEntities);

  // 停止刷新
  void stopRefreshing();

  // 上拉加载
  void setCanLoadMore(Boolean canLoadMore);

  // 刷新收藏状态
  void changeCollection();

  // 更新点赞
  void updatePraise();

  // 显示收藏成功
  void showCollectSuccess();
}
