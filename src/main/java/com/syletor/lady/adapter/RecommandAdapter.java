/*
 * Shows Tag entries as selectable cells with a cover image, a name and a check box. Checked state
 * lives in the caller's SparseBooleanArray, keyed by position, and each bind copies it onto the
 * box. The adapter only reads that array, so the caller's check-change listener has to record
 * changes using the box's position tag, or a rebind resets the box. Tapping the cover is forwarded
 * to the box through the cover's tag.
 */
package com.syletor.lady.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rey.material.widget.CheckBox;
import com.syletor.lady.R;
import com.syletor.lady.loader.Loader;
import com.syletor.lady.net.model.Tag;
import com.syletor.lady.widget.views.SquareImageView;

import java.util.List;

public class RecommandAdapter extends RecyclerView.Adapter {
    private List<Tag> tags;
    private Context context;
    /**
     * Positions missing from the array read as false, so their boxes bind unchecked.
     */
    private SparseBooleanArray selected;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public RecommandAdapter(List<Tag> tags, SparseBooleanArray selected, Context context) {
        this.context = context;
        this.tags = tags;
        this.selected = selected;
    }

    /**
     * Holders read this listener only in their constructor, so it must be set before cells are
     * created.
     */
    public void setItemCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedListener) {
        this.onCheckedChangeListener = onCheckedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommand, parent, false);
        return new RecommandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecommandViewHolder) holder).checkBox.setTag(position);
        ((RecommandViewHolder) holder).cover.setTag(((RecommandViewHolder) holder).checkBox);
        ((RecommandViewHolder) holder).title.setText(tags.get(position).getName());
        // The cover tag set just above is the same holder's check box, which the cover click
        // handler below relies on.
        Loader.get(context).load(tags.get(position).getCover()).into(((RecommandViewHolder) holder).cover);
        ((RecommandViewHolder) holder).checkBox.setChecked(selected.get(position));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class RecommandViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.check_box)
        CheckBox checkBox;
        @Bind(R.id.cover)
        SquareImageView cover;
        @Bind(R.id.title)
        TextView title;

        /**
         * The cover's listener is the adapter's own field below; it is initialised when the
         * adapter is constructed, so it already exists when any holder is built.
         */
        public RecommandViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
            cover.setOnClickListener(onClickListener);
        }
    }

    /**
     * Here v is a cover view whose tag is its row's check box. performClick acts as a tap on that
     * box, so a cover tap reaches the caller's check-change listener like a direct tap.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v.getTag();
            checkBox.performClick();
        }
    };
}
