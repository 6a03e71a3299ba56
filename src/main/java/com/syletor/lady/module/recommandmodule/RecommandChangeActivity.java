/*
 * Runs the tag editor for an existing user, fetching the full tag list through RecommandPresent
 * and pre-ticking each tag whose name matches the chosen list saved earlier. Ticks update the
 * ordered position list and the shared position-to-state map the adapter reads. Submitting needs
 * at least three ticked positions, and on success the new choice overwrites the saved chosen tags
 * before the screen closes with a toast.
 */
package com.syletor.lady.module.recommandmodule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syletor.lady.R;
import com.syletor.lady.adapter.RecommandAdapter;
import com.syletor.lady.module.basemodule.BaseActivity;
import com.syletor.lady.net.model.Tag;
import com.syletor.lady.utils.ToastUtils;
import com.syletor.lady.utils.Utils;
import com.syletor.lady.widget.itemspace.GridItemSpace;

import java.util.ArrayList;
import java.util.List;

public class RecommandChangeActivity extends BaseActivity implements RecommandOperation{


    @Bind(R.id.recycler) RecyclerView recyclerView;

    private List<Tag> tags = new ArrayList<>();
    /**
     * Holds the saved chosen tags; it is loaded in updateList and read only by isChoosen.
     */
    private List<Tag> chosenTags;
    /**
     * Filled only by the check listener, in tick order, and used for both submitting and saving.
     */
    private List<Integer> checked = new ArrayList<>();
    private SparseBooleanArray selected = new SparseBooleanArray();
    private RecommandAdapter adapter;
    private RecommandPresent present;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommand_change);
        ButterKnife.bind(this);
        configureRecyclerView();
        configurePresent();
    }

    @OnClick(R.id.enter) void onEnter(){
        // The same three-tick minimum as the first-run screen; below it only a toast is shown.
        if (checked.size() < 3){
            ToastUtils.showShort("至少选择3个");
        }else {
            present.comfirmRecommand(checked);
        }
    }

    @OnClick(R.id.back) void onBack(){
        finish();
    }

    private void configureRecyclerView(){
        adapter = new RecommandAdapter(tags, selected, this);
        adapter.setItemCheckedChangeListener(onItemCheckListener);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // Unlike the first-run screen, this passes a row spacing of 26dp.
        recyclerView.addItemDecoration(new GridItemSpace(Utils.dip2px(this, 10), Utils.dip2px(this, 26)));
    }

    private void configurePresent(){
        present = new RecommandPresent(this, this);
        setPresent(present);
        present.getRecommandList();
    }

    @Override
    public void updateList(List<Tag> list) {
        tags.addAll(list);
        // The saved list is read after the fetch returns, and it is empty when nothing has been
        // saved yet.
        chosenTags = present.getChosenTags();
        for (int i = 0; i < list.size(); i++){
            // Matching is by tag name, so a saved tag is ticked again even if the fetched Tag is a
            // different object.
            selected.put(i, isChoosen(list.get(i).getName()));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterSubmit() {
        // Replaces the stored "tags-chosen" list with the current ticks, so later edits start from
        // this choice.
        present.saveChosenTags(genChosenTags());
        ToastUtils.showShort("修改成功");
        finish();
    }

    private CompoundButton.OnCheckedChangeListener onItemCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int pos = (Integer) buttonView.getTag();
            if (isChecked){
                checked.add(pos);
            }else {
                // The Integer cast removes the position by value, not by index.
                checked.remove((Integer)pos);
            }
            selected.put(pos, isChecked);
        }
    };

    private List<Tag> genChosenTags(){
        List<Tag> chosenTags = new ArrayList<>();
        for (int i = 0; i < checked.size(); i++){
            chosenTags.add(tags.get(checked.get(i)));
        }
        return chosenTags;
    }

    private boolean isChoosen(String name){
        // Returns early when nothing is saved; the loop below would also give false.
        if (chosenTags.size() == 0){
            return false;
        }
        for (int i = 0; i < chosenTags.size(); i++){
            if (name.equals(chosenTags.get(i).getName())){
                return true;
            }
        }
        return false;
    }
}
