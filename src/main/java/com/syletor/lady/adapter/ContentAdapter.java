/*
 * Shows a list of Card objects as article rows in a RecyclerView, all using one row layout and one
 * holder type. onCreateViewHolder inflates a row, and the holder's constructor binds its views and
 * attaches the shared click listener. onBindViewHolder then fills title, source and time, loads a
 * cover image, and tags the row view with its position so the listener can find the clicked card.
 * Holders read the listener only when they are built, so it has to be set before the list creates
 * rows.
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
import com.syletor.lady.utils.Utils;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Card> cards;
    private Context context;
    private View.OnClickListener onClickListener;

    /**
     * Holders already built keep the listener they got in their constructor; only rows created
     * after this call use the new one.
     */
    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The caller's list is kept by reference, so the adapter shows whatever that list holds when
     * rows are bound.
     */
    public ContentAdapter(List<Card> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ArticleViewHolder) holder).itemView.setTag(position);
        ((ArticleViewHolder) holder).title.setText(cards.get(position).getTitle());
        ((ArticleViewHolder) holder).author.setText(cards.get(position).getContentFrom());
        ((ArticleViewHolder) holder).time.setText(Utils.generateTimelineEndDay(cards.get(position).getContentCreateTime()));
        // The cover URL depends on the card type: type 0 uses the card's image, and any other type
        // uses the video poster field.
        String url;
        if (cards.get(position).getType() == 0) {
            url = cards.get(position).getImage();
        } else {
            url = cards.get(position).getVideoRealPost();
        }
        Loader.get(context).load(url).into(((ArticleViewHolder) holder).cover);

    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows; the size also bounds the positions passed to
        // onBindViewHolder.
        return cards.size();
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.author)
        TextView author;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.cover)
        ImageView cover;

        public ArticleViewHolder(View item) {
            super(item);
            // Binding must come before the listener line below only in the sense that the fields
            // are filled here; the listener goes on the whole row view.
            ButterKnife.bind(this, item);
            item.setOnClickListener(onClickListener);
        }
    }
}
