/*
 * Checks the message list: its first page of 10, the links and rows that open cards, and the end
 * of paging after a short page. row scrolls a position into view before handing back its item
 * view, and opens reads the next intent the screen started and checks the target class and the
 * card it carries.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syletor.lady.module.articledetialmodule.ArticleDetailActivity;
import com.syletor.lady.module.messagemodule.MessageActivity;
import com.syletor.lady.module.videodetailmodule.VideoDetailActivity;
import com.syletor.lady.net.model.Card;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Messages come in pages of 10; a message's link or row opens its card. */
public class MessageTest extends AppTestBase {

    /**
     * Takes the next intent the screen started and checks the screen it targets and the cid of the
     * Card in its "card" extra.
     */
    static void opens(MessageActivity screen, Class<?> detail, int cid) {
        Intent intent = nextStarted(screen);
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        assertEquals(cid, ((Card) intent.getSerializableExtra("card")).getCid());
    }

    /**
     * A row has a view only once it is laid out, so the list is scrolled to it and the test waits
     * for its holder.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pagesAndOpensLinkedCards() {
        login();
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler);
        // The first page of messages is 10.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);

        // Rows 1 and 3 link to video 23 and article 15; row 0 (type 0) links nowhere.
        click(row(list, 1).findViewById(R.id.link));
        opens(screen, VideoDetailActivity.class, 23);
        click(row(list, 3).findViewById(R.id.link));
        opens(screen, ArticleDetailActivity.class, 15);
        // Tapping the whole row opens the same card as its link does.
        click(row(list, 3));
        opens(screen, ArticleDetailActivity.class, 15);
        click(row(list, 0));
        // Tapping row 0 shows a dialog; once it has closed, no screen has been started.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        list.scrollBy(0, 100000);
        // 14 is the first page of 10 plus a short page of 4.
        idleUntil(() -> list.getAdapter().getItemCount() == 14);
        // The short page ends the list: a further scroll adds nothing.
        list.scrollBy(0, 100000);
        // idle only runs the main thread's pending work; the count stays at 14.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, list.getAdapter().getItemCount());
    }
}
