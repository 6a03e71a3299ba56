/*
 * Shows Card objects as video cards with a cover image, title, play count, praise count and share,
 * collect and praise buttons. Four separate click listeners, one per clickable view, are attached
 * when a holder is built. onBindViewHolder tags each of those views with its position so a
 * listener can find the card, and picks the collect and praise icons from the card's state.
 * Because holders read the listeners only in their constructor, all four setters must be called
 * before the list creates rows.
 */
package com.syletor.lady.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syletor.lady.R;
import com.syletor.lady.loader.Loader;
import com.syletor.lady.net.model.Card;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Card> cards;
    /**
     * Each listener serves exactly one view kind: video cover, share, collect or praise.
     */
    private View.OnClickListener videoItemClickListener;
    private View.OnClickListener shareItemClickListener;
    private View.OnClickListener collectItemClickListener;
    private View.OnClickListener praiseItemClickListener;

    /**
     * Like the other three setters, this affects only holders built after the call.
     */
    public void setVideoItemClickListener(View.OnClickListener onClickListener) {
        this.videoItemClickListener = onClickListener;
    }

    public void setShareItemClickListener(View.OnClickListener onClickListener) {
        this.shareItemClickListener = onClickListener;
    }

    public void setCollectItemClickListener(View.OnClickListener onClickListener) {
        this.collectItemClickListener = onClickListener;
    }

    public void setPraiseItemClickListener(View.OnClickListener onClickListener) {
        this.praiseItemClickListener = onClickListener;
    }


    /**
     * The list is kept by reference; counts and bound data follow its current contents.
     */
    public VideoAdapter(List<Card> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoViewHolder) holder).collectBtn.setTag(position);
        ((VideoViewHolder) holder).praiseBtn.setTag(position);
        ((VideoViewHolder) holder).shareBtn.setTag(position);
        ((VideoViewHolder) holder).video.setTag(position);
        ((VideoViewHolder) holder).title.setText(cards.get(position).getTitle());
        //加载视频封面
        Loader.get(context).load(cards.get(position).getVideoRealPost()).into(((VideoViewHolder) holder).video);
        ((VideoViewHolder) holder).playCount.setText(cards.get(position).getView() + "次播放");
        ((VideoViewHolder) holder).praiseCount.setText(cards.get(position).getFavourCount() + "");
        // Both branches set an icon, so a recycled holder never keeps the collect state of its
        // previous card.
        if (cards.get(position).isCollect()) {
            ((VideoViewHolder) holder).collectBtn.setImageResource(R.mipmap.collect_btn_a);
        } else {
            ((VideoViewHolder) holder).collectBtn.setImageResource(R.mipmap.collect_btn);
        }
        // A favoured flag of 0 gives the plain praise icon; any other value shows praise_icon_a.
        if (cards.get(position).getIsFavoured() == 0) {
            ((VideoViewHolder) holder).praiseBtn.setImageResource(R.mipmap.praise_icon);
        } else {
            ((VideoViewHolder) holder).praiseBtn.setImageResource(R.mipmap.praise_icon_a);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return cards.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.video)
        ImageView video;
        @Bind(R.id.play_count)
        TextView playCount;
        @Bind(R.id.share_btn)
        ImageView shareBtn;
        @Bind(R.id.collect_btn)
        ImageView collectBtn;
        @Bind(R.id.praise_btn)
        ImageView praiseBtn;
        @Bind(R.id.praise_count)
        TextView praiseCount;

        /**
         * The title, play count and praise count get no listener; only the four tagged views
         * respond to clicks. A listener still null at this point stays null for this holder.
         */
        public VideoViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
            collectBtn.setOnClickListener(collectItemClickListener);
            video.setOnClickListener(videoItemClickListener);
            praiseBtn.setOnClickListener(praiseItemClickListener);
            shareBtn.setOnClickListener(shareItemClickListener);
        }
    }
}
