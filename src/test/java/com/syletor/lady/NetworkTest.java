/*
 * Checks how requests deal with tokens, using a real card request through fetchCard, which waits
 * until the subscriber gets either an answer or an error. The first test waits out the access
 * token's lifetime so the next request has to refresh it. Then the local user is swapped for one
 * with both tokens wrong, and the request fails without the saved token being replaced.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.net.model.CardsEntity;
import com.syletor.lady.net.model.UserEntity;
import com.syletor.lady.net.request.ContentRequest;
import com.syletor.lady.utils.JsonUtil;
import com.syletor.lady.widget.BaseSubscriber;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The request rules: an expired access token is refreshed and the request retried, a
 * user whose tokens are both wrong is refused (StartTest: one uid per device).
 */
public class NetworkTest extends AppTestBase {

    /** What a real request answers: the CardsEntity, or the error its subscriber got. */
    static Object fetchCard(int cid) {
        // The subscriber cannot assign a local, so the answer or the error is kept in a
        // one-element array.
        Object[] answer = new Object[1];
        new ContentRequest().getCardsByCids(new BaseSubscriber<CardsEntity>() {
            @Override
            public void onNext(CardsEntity cards) {
                answer[0] = cards;
            }

            @Override
            public void onError(Throwable e) {
                // super.onError keeps the base subscriber's own handling of the error before the
                // error is kept.
                super.onError(e);
                answer[0] = e;
            }
        }, cid, PinkApplication.getInstance().getLocalUserId());
        idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void expiredTokenIsRefreshedAndWrongTokensAreRefused() throws Exception {
        UserEntity user = login();
        // Sleeping 100 ms past TOKEN_LIFETIME means the access token has expired when the request
        // goes out.
        Thread.sleep(TOKEN_LIFETIME + 100);
        Object answer = fetchCard(3);
        assertTrue(String.valueOf(answer), answer instanceof CardsEntity);
        assertEquals(3, ((CardsEntity) answer).getCards().get(0).getCid());
        UserEntity now = PinkApplication.getInstance().getmLocalUser();
        // The refresh gives a new access token, saved to the local user, for the same uid.
        assertNotEquals(user.getAccess_token(), now.getAccess_token());
        assertEquals(user.getUser().getUid(), now.getUser().getUid());

        String wrong = "{\"user\":{\"uid\":" + now.getUser().getUid()
                + "},\"access_token\":\"stale\",\"refresh_token\":\"wrong\"}";
        PinkApplication.getInstance().setmLocalUser(JsonUtil.getParser().fromJson(wrong, UserEntity.class));
        // With a wrong refresh token the request fails, the user sees the network toast and the
        // saved token stays "stale".
        assertTrue(fetchCard(3) instanceof Throwable);
        assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("stale", PinkApplication.getInstance().getmLocalUser().getAccess_token());
    }
}
