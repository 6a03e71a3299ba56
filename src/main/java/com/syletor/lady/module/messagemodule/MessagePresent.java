/*
 * Presenter for the message list. It fetches pages of messages through ContentRequest, and for a
 * tapped message it looks up the card by cid and opens the matching detail screen. curPage and
 * pageSize carry the paging state between getMessages calls.
 */
package com.syletor.lady.module.messagemodule;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.module.articledetialmodule.ArticleDetailActivity;
import com.syletor.lady.module.basemodule.BasePresent;
import com.syletor.lady.module.videodetailmodule.VideoDetailActivity;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.net.model.CardsEntity;
import com.syletor.lady.net.model.MessageEntity;
import com.syletor.lady.net.request.ContentRequest;
import com.syletor.lady.widget.BaseSubscriber;
import com.syletor.lady.widget.ProgressSubscriber;

public class MessagePresent extends BasePresent {

	private final MessageOperation operation;
	private Context context;
	private ContentRequest contentRequest;
	/**
	 * curPage starts at 1 and advances only after a page is accepted; pageSize also serves as the
	 * full-page threshold.
	 */
	private int pageSize = 10, curPage = 1;

	/**
	 * Opens the first card returned by a cid lookup. A null or empty card list, or a card of
	 * another type, opens nothing.
	 */
	private ProgressSubscriber.SubscriberOnNextListener<CardsEntity> onNextListener = new ProgressSubscriber.SubscriberOnNextListener<CardsEntity>() {
		@Override
		public void onNext(CardsEntity cardsEntity) {
			if(cardsEntity.getCards() != null && cardsEntity.getCards().size() > 0) {
				Card card = cardsEntity.getCards().get(0);
				Intent in = new Intent();
				in.putExtra("card", card);
				// type 1: video card, type 0: article card
				if(card.getType() == 1) {
					in.setClass(context, VideoDetailActivity.class);
				} else if(card.getType() == 0) {
					in.setClass(context, ArticleDetailActivity.class);
				}
				// If neither type matched, no class was set, so the intent has no component and
				// nothing starts.
				if(in.getComponent() != null) {
					context.startActivity(in);
				}
			}
		}
	};

	public MessagePresent(@NonNull MessageOperation messageOperation, Context context) {
		this.operation = messageOperation;
		contentRequest = new ContentRequest();
		this.context = context;
	}

	public void getMessages() {
		contentRequest.getMessages(new BaseSubscriber<MessageEntity>() {
			@Override
			public void onNext(MessageEntity messageEntity) {
				// Any other retcode, or a null list, changes nothing, so the view's load flag
				// stays as the view left it.
				if(messageEntity.getRetcode() == 1) {
					if(messageEntity.getMessages() != null) {
						int size = messageEntity.getMessages().size();
						// A short page ends paging; e.g. with pageSize 10, a page of 7 messages
						// sets false, while a page of 10 sets true and the next page is fetched on
						// scroll.
						if(size < pageSize) {
							operation.setCanLoadMore(false);
						} else {
							operation.setCanLoadMore(true);
						}
						curPage++;
						operation.updateList(messageEntity.getMessages());
					}
				}
			}
		}, curPage, pageSize);
	}

	public void jumpToLink(int cid) {
		// The lookup also sends the local user id, and its result goes to onNextListener.
		contentRequest.getCardsByCids(new ProgressSubscriber<CardsEntity>(onNextListener, context), cid, PinkApplication.getInstance().getLocalUserId());
	}
}
