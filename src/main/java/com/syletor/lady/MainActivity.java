/*
 * Hosts the four tab fragments in one container and switches between them by hiding and showing,
 * never by replacing. onCreate tags each tab view with its index, so one shared listener can send
 * a tap either to showTab or to the visible fragment's scrollToTop. It then shows tab 0 and asks
 * the server for unread message counts. current holds the visible index and is -1 only before the
 * first showTab, which lets that call skip the hide step. The unread total drives the dot and
 * MeFragment, and hideDot and setMsgCount are public so other screens can update them.
 */
package com.syletor.lady;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.module.articlemodule.ArticleFragment;
import com.syletor.lady.module.basemodule.BaseActivity;
import com.syletor.lady.module.hotmodule.HotFragment;
import com.syletor.lady.module.memodule.MeFragment;
import com.syletor.lady.module.searchmodule.SearchActivity;
import com.syletor.lady.module.videomodule.VideoFragment;
import com.syletor.lady.net.model.UnreadMessage;
import com.syletor.lady.net.model.newCount;
import com.syletor.lady.net.request.ContentRequest;
import com.syletor.lady.widget.BaseSubscriber;

/**
 * The four tabs. A fragment is added the first time its tab shows and then only hidden and
 * shown, so each keeps its list; tapping the current tab again scrolls it to the top.
 */
public class MainActivity extends BaseActivity {
    private final ArticleFragment articleFragment = new ArticleFragment();
    private final VideoFragment videoFragment = new VideoFragment();
    private final HotFragment hotFragment = new HotFragment();
    private final MeFragment meFragment = new MeFragment();
    /**
     * The order must match the tab order in onCreate, because the index stored as each tab's tag
     * picks the fragment from this array.
     */
    private final Fragment[] fragments = {articleFragment, videoFragment, hotFragment, meFragment};
    private TextView[] tabs;
    private View dot;
    private int current = -1;

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer set in onCreate, so unboxing yields 0 to 3.
            int index = (int) v.getTag();
            // A tap on another tab switches to it. A repeat tap on tabs 0 to 2 scrolls that list
            // to the top, and a repeat tap on tab 3 does nothing.
            if (index != current) {
                showTab(index);
            } else if (index == 0) {
                articleFragment.scrollToTop();
            } else if (index == 1) {
                videoFragment.scrollToTop();
            } else if (index == 2) {
                hotFragment.scrollToTop();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dot = findViewById(R.id.dot);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_article),
                (TextView) findViewById(R.id.tab_video), (TextView) findViewById(R.id.tab_hot),
                (TextView) findViewById(R.id.tab_me)};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(tabClickListener);
        }
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });
        // This must follow the filling of tabs, because showTab recolors every tab; with current
        // still -1, nothing is hidden.
        showTab(0);
        getUnreadCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: the collection screen's "view" button, which leads to the articles.
        if (resultCode == 1) {
            showTab(0);
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped on the first call, when no fragment is visible yet.
        if (current != -1) {
            transaction.hide(fragments[current]);
        }
        // A fragment is added once and later only shown, so its view and list survive tab
        // switches.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.container, fragments[index]);
        }
        // commitNow applies the transaction at once, so isAdded is already true on a following
        // showTab and a quick second tap cannot add the same fragment twice.
        transaction.commitNow();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets the colorMain resource and the others a fixed grey ARGB value.
            tabs[i].setTextColor(i == index ? getResources().getColor(R.color.colorMain) : 0xff757575);
        }
    }

    private void getUnreadCount() {
        // getLocalUserId reads the user stored by SplashActivity's login, so this call depends on
        // that login having finished.
        new ContentRequest().getNewMessagesCount(new BaseSubscriber<UnreadMessage>() {
            @Override
            public void onNext(UnreadMessage unreadMessage) {
                // Sums newCount over all entries, for example entries of 2 and 3 give 5. A null
                // list leaves 0, and a total of 0 leaves the dot and MeFragment untouched, so this
                // code never hides the dot.
                int count = 0;
                if (unreadMessage.getNewCounts() != null) {
                    for (newCount newCount : unreadMessage.getNewCounts()) {
                        count += newCount.getNewCount();
                    }
                }
                if (count > 0) {
                    dot.setVisibility(View.VISIBLE);
                    setMsgCount(count);
                }
            }
        }, PinkApplication.getInstance().getLocalUserId());
    }

    public void hideDot() {
        dot.setVisibility(View.GONE);
    }

    public void setMsgCount(int count) {
        meFragment.setUnread(count);
    }
}
