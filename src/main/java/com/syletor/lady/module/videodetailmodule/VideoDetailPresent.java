package com.syletor.lady.module.videodetailmodule;

import android.content.Context;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.disk.CardCacheRequest;
import com.syletor.lady.module.basemodule.BasePresent;
import com.syletor.lady.net.model.ViewEntity;
import com.syletor.lady.net.request.ContentRequest;
import com.syletor.lady.widget.BaseSubscriber;

/**
 * Fetches the current state of one card so its locally cached copy picks up the latest collection
 * status.
 */
public class VideoDetailPresent extends BasePresent {

  private final VideoDetailOperation operation;
  private ContentRequest contentRequest;
  private CardCacheRequest cardCacheRequest;
  private Context context;

  public VideoDetailPresent(VideoDetailOperation operation, Context context) {
    this.operation = operation;
    this.context = context;
    cardCacheRequest = new CardCacheRequest(context, 1);
    contentRequest = new ContentRequest();
  }

  //查询卡片数据刷新收藏状态
  public void refreshCache(final int cid) {
    // Only onNext is handled. The fetched card replaces its cached entry asynchronously, and the
    // open page is not changed. The server knows no collections: the flag comes from the
    // collection cache.
    contentRequest.viewCard(new BaseSubscriber<ViewEntity>() {
      @Override public void onNext(ViewEntity viewEntity) {
        viewEntity.getCard().setCollect(new CardCacheRequest(context, 3).findCardByCid(cid) != null);
        cardCacheRequest.updateSingleCardAsync(viewEntity.getCard());
      }
    }, cid, PinkApplication.getInstance().getLocalUserId());
  }
}
