/*
 * Lists messages in a vertical RecyclerView and loads more pages as the user scrolls to the end.
 * MessagePresent fetches the pages and calls back updateList and setCanLoadMore. canLoad gates the
 * scroll listener so only one page request runs at a time. A tap on a row asks the presenter to
 * open the linked card.
 */
package com.syletor.lady.module.messagemodule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syletor.lady.R;
import com.syletor.lady.adapter.MessageAdapter;
import com.syletor.lady.module.basemodule.BaseActivity;
import com.syletor.lady.net.model.Message;
import com.syletor.lady.widget.itemspace.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements MessageOperation {

	@Bind(R.id.recycler)
	RecyclerView recyclerView;

	private MessagePresent present;
	/**
	 * Shared with the adapter, so each page is appended in place and the adapter is told to
	 * redraw.
	 */
	private List<Message> messages = new ArrayList<>();
	private MessageAdapter adapter;
	private LinearLayoutManager linearLayoutManager;
	private boolean canLoad;

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The row position is read from the view's tag and used as an index into messages.
			int pos = (int) v.getTag();
			present.jumpToLink(messages.get(pos).getCid());
		}
	};

	private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			if(dy > 0) {
				int visibleItemCount = linearLayoutManager.getChildCount();
				int totalItemCount = linearLayoutManager.getItemCount();
				int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

				if(canLoad) {
					// Loads when the last item is on screen; e.g. with 10 items, the first visible
					// at position 4 and 6 children on screen, 6 + 4 >= 10 holds.
					if((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
						// Cleared before the request so further scroll events don't start another
						// one; the presenter turns it back on.
						canLoad = false;
						present.getMessages();
					}
				}
			}
		}
	};

	@OnClick(R.id.back)
	void onback() {
		finish();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ButterKnife.bind(this);
		configureRecyclerView();
		// Runs after the recycler setup because updateList needs the adapter.
		configurePresent();
	}

	private void configureRecyclerView() {
		adapter = new MessageAdapter(messages, this);
		adapter.setOnItemClickListener(itemClickListener);
		recyclerView.addOnScrollListener(onScrollListener);
		linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
	}

	private void configurePresent() {
		present = new MessagePresent(this, this);
		setPresent(present);
		present.getMessages();
	}

	@Override
	public void updateList(List<Message> messages) {
		this.messages.addAll(messages);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setCanLoadMore(boolean canLoadMore) {
		canLoad = canLoadMore;
	}
}
