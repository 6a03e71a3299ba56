/*
 * Handles praise and collect for one article card. praise sends a request and, on a response,
 * flips the card's favoured flag and count. collect adds the card to a local card cache or removes
 * it. checkData reads the collect state from that cache and fetches the server's praise data. Each
 * change alters the caller's Card in place and then notifies the view through
 * ArticleDetailOperation.
 */
package com.syletor.lady.module.articledetialmodule;

import android.content.Context;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.disk.CardCacheRequest;
import com.syletor.lady.module.basemodule.BasePresent;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.net.model.CardsEntity;
import com.syletor.lady.net.model.ResponseHeaderEntity;
import com.syletor.lady.net.request.ContentRequest;
import com.syletor.lady.widget.BaseSubscriber;

public class ArticleDetailPresent extends BasePresent {
    private final ArticleDetailOperation operation;
    private CardCacheRequest cardCacheRequest;
    private ContentRequest contentRequest;

    public ArticleDetailPresent(ArticleDetailOperation operation, Context context) {
        super();
        this.operation = operation;
         cardCacheRequest = new CardCacheRequest(context, 3);
         contentRequest = new ContentRequest();
    }

    public void praise(final Card card) {
        contentRequest.praise(new BaseSubscriber<ResponseHeaderEntity>(){

            @Override
            public void onNext(ResponseHeaderEntity responseHeaderEntity) {
                // The direction comes from the card's current flag: a praised card (1) becomes 0
                // and its count drops by one, for example from 12 to 11. The cached copy is then
                // rewritten to match.
                if(card.getIsFavoured() == 0){
                    card.setIsFavoured(1);
                    card.setFavourCount(card.getFavourCount()+1);
                    operation.updatePraiseCount(true);
                } else {
                    card.setIsFavoured(0);
                    card.setFavourCount(card.getFavourCount()-1);
                    operation.updatePraiseCount(false);
                }
                cardCacheRequest.updateSingleCardAsync(card);
            }
        },PinkApplication.getInstance().getLocalUserId(),card.getCid());
    }

    public void checkData(final Card card) {
        // A card counts as collected exactly when the cache holds an entry for its cid.
        Card newCard = cardCacheRequest.findCardByCid(card.getCid());
        if(newCard == null) {
            card.setCollect(false);
        } else {
            card.setCollect(true);
        }
        operation.updateCollectState();
        contentRequest.getCardsByCids(new BaseSubscriber<CardsEntity>(){

            @Override
            public void onNext(CardsEntity cardsEntity) {
                // An empty result leaves the card's praise fields and the shown count unchanged.
                if(cardsEntity.getCards().size() > 0){
                    // The server's praise state, which praise() toggles from.
                    card.setIsFavoured(cardsEntity.getCards().get(0).getIsFavoured());
                    card.setFavourCount(cardsEntity.getCards().get(0).getFavourCount());
                    operation.updateCard(cardsEntity.getCards().get(0));
                }
            }
        },card.getCid(), PinkApplication.getInstance().getLocalUserId());
    }

    public void collect(Card card){
        if(!card.isCollect()){
            cardCacheRequest.addSingleCardCacheAsync(card);
            operation.showCollectSuccess();
        } else {
            cardCacheRequest.removeSingleCardAsync(card);
        }
        // The flag flips only after the cache call. A first collect on an uncollected card adds
        // it, shows the toast and marks it collected; the next collect removes it.
        card.setCollect(!card.isCollect());
        operation.updateCollectState();
    }

}
