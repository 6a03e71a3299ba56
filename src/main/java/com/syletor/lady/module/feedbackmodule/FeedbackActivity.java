/*
 * Feedback screen where the user enters a contact email and some text, and may attach images shown
 * in a five-column grid. A grid tap one past the last image opens an image chooser, and the chosen
 * URI is appended to urls; a tap on an existing image asks whether to remove it. Submit checks
 * both text fields and hands them to FeedbackPresent, which calls afterSubmit to close the screen
 * once the server accepts the feedback.
 */
package com.syletor.lady.module.feedbackmodule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syletor.lady.R;
import com.syletor.lady.adapter.FeedbackAdapter;
import com.syletor.lady.module.basemodule.BaseActivity;
import com.syletor.lady.utils.ToastUtils;
import com.syletor.lady.utils.Utils;
import com.syletor.lady.widget.itemspace.GridItemSpace;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements FeedbackOperation {

    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.advice)
    EditText advice;
    @Bind(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Picked image URIs as strings, passed to FeedbackAdapter; each change here is followed by
     * notifyDataSetChanged.
     */
    private List<String> urls = new ArrayList<>();
    private FeedbackAdapter adapter;
    private FeedbackPresent present;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding comes before configureRecyclerView, which uses recyclerView.
        ButterKnife.bind(this);
        configureRecyclerView();
        configurePresent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // A cancelled chooser returns a result other than RESULT_OK and adds nothing.
        if (resultCode != RESULT_OK)
            return;

        // Request code 2 is the one pickPhoto uses for its chooser.
        if (requestCode == 2) {
            Uri selectedImage = data.getData();
            urls.add(selectedImage.toString());
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.submit)
    void onSubmit() {
        // Only emptiness is checked, and the email field is tested first, so an empty email is
        // reported even when the text is empty too.
        if (email.getText().length() == 0) {
            ToastUtils.showShort("请输入您的联系邮箱");
        } else if (advice.getText().length() == 0) {
            ToastUtils.showShort("说点什么吧");
        } else {
            present.submit(email.getText().toString(), advice.getText().toString(), null);
        }
    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the item's position. A position equal to urls.size() is the slot after
            // the last image, so it picks a new photo; any smaller one is an existing image.
            final int pos = (int) v.getTag();
            if (pos == urls.size()) {
                pickPhoto();
            } else {
                showDeleteDialog(pos);
            }
        }
    };

    private void configureRecyclerView() {
        adapter = new FeedbackAdapter(this, urls);
        adapter.setOnClickListener(onItemClickListener);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.addItemDecoration(new GridItemSpace(Utils.dip2px(this, 4)));
        recyclerView.setAdapter(adapter);
    }

    private void configurePresent() {
        present = new FeedbackPresent(this);
        setPresent(present);
    }

    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), 2);
    }

    private AlertDialog dialog;
    /**
     * The image the delete dialog asks about, set on every call.
     */
    private int deletePos;

    private void showDeleteDialog(final int pos) {
        deletePos = pos;
        // The dialog is built once and reused. Its positive button reads the deletePos field
        // instead of capturing pos, because the listener is created only on the first call.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes by value, so if the same URI was added twice the first equal
                            // entry goes, which leaves the same list contents.
                            urls.remove(urls.get(deletePos));
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setTitle("是否删除此图片")
                    .create();
        }
        dialog.show();
    }

    @Override
    public void afterSubmit() {
        finish();
    }
}
