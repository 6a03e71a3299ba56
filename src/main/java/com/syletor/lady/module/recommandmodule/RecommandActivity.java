/*
 * Runs the first-run tag picker for a user id passed in the intent, showing the tags fetched
 * through RecommandPresent in a three-column grid. Ticks from the adapter's check listener update
 * two shared structures, the ordered list of ticked positions and the position-to-state map the
 * adapter reads. Pressing enter with at least three ticks submits the positions. When the
 * presenter reports success, the chosen tags are saved, the uid is cached in the "user"
 * preferences, and MainActivity replaces this screen.
 */
package com.syletor.lady.module.recommandmodule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syletor.lady.MainActivity;
import com.syletor.lady.R;
import com.syletor.lady.adapter.RecommandAdapter;
import com.syletor.lady.module.basemodule.BaseActivity;
import com.syletor.lady.net.model.Tag;
import com.syletor.lady.utils.ToastUtils;
import com.syletor.lady.utils.Utils;
import com.syletor.lady.widget.itemspace.GridItemSpace;

import java.util.ArrayList;
import java.util.List;

public class RecommandActivity extends BaseActivity implements RecommandOperation {

    @Bind(R.id.recycler) RecyclerView recyclerView;

    private List<Tag> tags = new ArrayList<>();
    /**
     * Positions into tags, in the order they were ticked; onEnter submits this list as is.
     */
    private List<Integer> checked = new ArrayList<>();
    /**
     * The same instance is handed to the adapter, so changes made here show once the adapter is
     * notified.
     */
    private SparseBooleanArray selected = new SparseBooleanArray();
    private RecommandAdapter adapter;
    private RecommandPresent present;
    private int uid;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommand);
        ButterKnife.bind(this);
        getData();
        configureRecyclerView();
        configurePresent();
    }

    @OnClick(R.id.enter) void onEnter(){
        // With fewer than three ticks only a toast is shown and no request is sent.
        if (checked.size() < 3){
            ToastUtils.showShort("至少选择3个");
        }else {
            present.comfirmRecommand(checked);
        }
    }

    private void getData(){
        // A missing extra yields the -1 default; finish() only schedules the close, so onCreate
        // still goes on to set up the list and the presenter.
        uid = getIntent().getIntExtra("uid", -1);
        if (uid == -1){
            ToastUtils.showShort("数据有误");
            finish();
        }
    }

    private void configureRecyclerView(){
        // The adapter shares tags and selected by reference, which is why updateList fills them in
        // place instead of replacing them.
        adapter = new RecommandAdapter(tags, selected, this);
        adapter.setItemCheckedChangeListener(onItemCheckListener);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridItemSpace(Utils.dip2px(this, 10)));
    }

    private void configurePresent(){
        present = new RecommandPresent(this, this);
        setPresent(present);
        // The fetch is asynchronous, and results arrive later through updateList.
        present.getRecommandList();
    }

    @Override
    public void updateList(List<Tag> list) {
        tags.addAll(list);
        // Keys start at 0, so they line up with positions in tags when this batch is the first
        // added, as with the single fetch made in onCreate.
        for (int i = 0; i < list.size(); i++){
            selected.put(i, false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterSubmit() {
        // Called by the presenter only after the server accepts the submission; the chosen tags
        // are saved before navigating away.
        present.saveChosenTags(genChosenTags());
        cacheUid(uid);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void cacheUid(int uid) {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("uid", uid);
        editor.apply();
    }

    private CompoundButton.OnCheckedChangeListener onItemCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The view's tag is cast to Integer and later used as an index into tags.
            int pos = (Integer) buttonView.getTag();
            if (isChecked){
                checked.add(pos);
            }else {
                // The Integer cast picks remove(Object), which drops the value rather than the
                // element at that index; with checked [5, 2], unchecking 2 leaves [5].
                checked.remove((Integer)pos);
            }
            selected.put(pos, isChecked);
        }
    };

    private List<Tag> genChosenTags(){
        List<Tag> chosenTags = new ArrayList<>();
        for (int i = 0; i < checked.size(); i++){
            // Maps each ticked position to its Tag in tick order; checked [4, 0, 7] yields tags 4,
            // 0 and 7.
            chosenTags.add(tags.get(checked.get(i)));
        }
        return chosenTags;
    }
}
