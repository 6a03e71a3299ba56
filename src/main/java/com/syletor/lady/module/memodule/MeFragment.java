/*
 * Shows a screen with the cache size, the app version, an unread-message badge and a push switch,
 * plus buttons that open the collection, message, hobby, feedback and share screens. After
 * ButterKnife binds the views, onViewCreated creates a MePresent that calls back through
 * MeOperation to fill the labels and set the switch. Clearing the cache asks for confirmation
 * first, then runs ClearCacheTask off the main thread. A progress dialog is shown before the task
 * and dismissed after it, and the cache label is then refreshed through the presenter. The unread
 * count comes in from outside through setUnread and is shown when the view is set up.
 */
package com.syletor.lady.module.memodule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.rey.material.widget.Switch;
import com.syletor.lady.MainActivity;
import com.syletor.lady.R;
import com.syletor.lady.disk.CardCacheRequest;
import com.syletor.lady.loader.PicUtils;
import com.syletor.lady.module.collectmodule.CollectActivity;
import com.syletor.lady.module.feedbackmodule.FeedbackActivity;
import com.syletor.lady.module.messagemodule.MessageActivity;
import com.syletor.lady.module.recommandmodule.RecommandChangeActivity;
import com.syletor.lady.module.sharemodule.ShareBaseFragment;
import com.syletor.lady.utils.ToastUtils;
import com.syletor.lady.widget.views.AlertDialog;

public class MeFragment extends ShareBaseFragment implements MeOperation {
	@Bind(R.id.cache_size)
	TextView cacheSize;
	@Bind(R.id.version_text)
	TextView version;
	@Bind(R.id.unread)
	TextView unread;
	@Bind(R.id.push_btn)
	Switch pushBtn;

	private MePresent present;
	private AlertDialog mClearCacheDialog;
	private ProgressDialog progressDialog;
	/**
	 * Unread message count stored by setUnread; 0 means no badge is shown.
	 */
	private int unreadCount = 0;
	/**
	 * Local copy of the push state, read from PushManager at setup and flipped on each switch
	 * click.
	 */
	private boolean isPush;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_me, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		configureMsgCount();
		configurePresent();
	}

	public void configureMsgCount() {
		// A zero count leaves the badge as the layout or an earlier call left it; only onMessage
		// hides it.
		if(unreadCount != 0) {
			unread.setVisibility(View.VISIBLE);
			unread.setText(unreadCount + "");
		}
	}

	private void configurePresent() {
		present = new MePresent(this, getContext());
		setPresent(present);
		present.getCacheSize();
		present.getVersionCode();
		// Reads the current push state so the switch matches it before the user touches it.
		isPush = PushManager.getInstance().isPushTurnedOn(getContext());
		handlePush(isPush);
	}

	@OnClick(R.id.collect_btn)
	void onCollect() {
		startActivityForResult(new Intent(getContext(), CollectActivity.class), 1);
	}

	@OnClick(R.id.message_btn)
	void onMessage() {
		// Clears the host activity's dot and count too, so they stay in step with this badge.
		if(getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).hideDot();
			((MainActivity) getActivity()).setMsgCount(0);
		}
		unreadCount = 0;
		unread.setVisibility(View.GONE);
		startActivity(new Intent(getContext(), MessageActivity.class));
	}

	@OnClick(R.id.hobby_btn)
	void onHobby() {
		startActivity(new Intent(getContext(), RecommandChangeActivity.class));
	}

	@OnClick(R.id.push_btn)
	void onPush() {
		if (isPush) {
			PushManager.getInstance().turnOffPush(getContext());
		} else {
			PushManager.getInstance().turnOnPush(getContext());
		}
		// Flipped after the call so the next click does the reverse; e.g. when on, turnOffPush
		// runs and isPush becomes false.
		isPush = !isPush;
	}

	@OnClick(R.id.clear_cache)
	void onClearCache() {
		showClearDialog();
	}

	@OnClick(R.id.feedback)
	void onFeedback() {
		startActivity(new Intent(getContext(), FeedbackActivity.class));
	}

	@OnClick(R.id.share_btn)
	void onShare() {
		share(null);
	}

	@Override
	public void updateCacheSize(String cacheSize) {
		this.cacheSize.setText(cacheSize);
	}

	@Override
	public void updateVersionCode(String versionCode) {
		version.setText(versionCode);
	}

	@Override
	public void handlePush(boolean isPush) {
		pushBtn.setChecked(isPush);
	}

	private void showClearDialog() {
		// The dialog is built once and reused on later clicks.
		if(mClearCacheDialog == null) {
			mClearCacheDialog = new AlertDialog(getActivity())
					.setTitle(getString(R.string.app_name))
					.setMsg("是否清空数据缓存")
					.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new ClearCacheTask().execute();
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
		}
		mClearCacheDialog.show();
	}

	private class ClearCacheTask extends AsyncTask<Void, Void, Void> {
		// Taken while attached: getContext() is null once the fragment is gone.
		private final Context context = getContext().getApplicationContext();

		@Override
		protected Void doInBackground(Void... params) {
			new CardCacheRequest(context, 1).clearCache();
			new CardCacheRequest(context, 0).clearCache();
			new CardCacheRequest(context, 2).clearCache();
			PicUtils.deleteAllFiles(context);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			initProgressDialog();
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// The dialog and the label are gone with the fragment.
			if (!isAdded()) {
				return;
			}
			dismissProgressDialog();
			ToastUtils.showShort("已清除缓存");
			present.getCacheSize();
		}
	}

	private void initProgressDialog() {
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(getContext());
			// Shows the dialog only when it is newly created; while an earlier one is still
			// referenced, nothing is shown again.
			if(!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
	}

	private void dismissProgressDialog() {
		if(progressDialog != null) {
			progressDialog.dismiss();
			// Dropping the reference lets the next initProgressDialog build and show a fresh
			// dialog.
			progressDialog = null;
		}
	}

	public void setUnread(int count) {
		// Only stores the count; the badge reflects it when configureMsgCount runs, as it does in
		// onViewCreated.
		unreadCount = count;
	}
}
