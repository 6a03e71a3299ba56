/*
 * Shows Message objects as rows with an optional title, the text, a formatted time and an optional
 * link. One click listener serves both the row and the link view, and both carry the position as
 * their tag so the listener can look up the message. Every branch sets visibility explicitly,
 * because a recycled holder keeps whatever state its previous row left on it.
 */
package com.syletor.lady.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syletor.lady.R;
import com.syletor.lady.net.model.Message;
import com.syletor.lady.utils.Utils;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Message> messages;
    private View.OnClickListener onClickListener;

    /**
     * The row listener is read only when a holder is built, but the link listener is attached
     * again on every bind, so the link follows later calls and the row does not.
     */
    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * The list is kept by reference; the row count and bound data follow its current contents.
     */
    public MessageAdapter(List<Message> datas, Context context) {
        this.messages = datas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row and the link carry the position for the shared listener.
        holder.itemView.setTag(position);
        // An empty title hides the title view. The title must not be null here, since equals is
        // called on it.
        if (messages.get(position).getTitle().equals("")) {
            ((MessageViewHolder) holder).title.setVisibility(View.GONE);
        } else {
            ((MessageViewHolder) holder).title.setVisibility(View.VISIBLE);
            ((MessageViewHolder) holder).title.setText(messages.get(position).getTitle());
        }
        ((MessageViewHolder) holder).content.setText(messages.get(position).getMessage());
        ((MessageViewHolder) holder).time.setText(Utils.convertTimeToFormat(messages.get(position).getCreateTime()));
        // Only message type 1 shows the link. Re-attaching the listener here gives recycled rows
        // the current listener and keeps their link tag in step with the position.
        if(messages.get(position).getMessageType() == 1) {
            ((MessageViewHolder) holder).link.setVisibility(View.VISIBLE);
            ((MessageViewHolder) holder).link.setTag(position);
            ((MessageViewHolder) holder).link.setOnClickListener(onClickListener);
        } else  {
            ((MessageViewHolder) holder).link.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return messages.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.link)
        TextView link;

        public MessageViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
            // Like the link, the row gets its position tag in onBindViewHolder.
            item.setOnClickListener(onClickListener);
        }
    }
}
