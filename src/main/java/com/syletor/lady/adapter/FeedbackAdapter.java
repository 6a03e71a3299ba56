/*
 * Shows a grid of image URLs followed by one extra cell after the last image. getItemCount adds
 * one to the URL count, getItemViewType gives that last position the BUTTON type and every earlier
 * one IMAGE, and onCreateViewHolder picks the layout from that type. Both holder kinds put the
 * shared click listener on their image view, and onBindViewHolder tags that view with its
 * position. The listener can therefore tell the extra cell (tag equal to urls.size()) from an
 * image.
 */
package com.syletor.lady.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syletor.lady.R;
import com.syletor.lady.loader.Loader;
import com.syletor.lady.widget.views.SquareImageView;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> urls;
    private View.OnClickListener onClickListener;
    /**
     * View types returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int IMAGE = 0;
    private static final int BUTTON = 1;

    public FeedbackAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null start value never escapes, because both branches below assign a holder.
        RecyclerView.ViewHolder holder = null;
        // Any type other than IMAGE gets the button layout.
        if (viewType == IMAGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_image, parent, false);
            holder = new ImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_button, parent, false);
            holder = new ButtonViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).squareImageView.setTag(position);
            // Only image cells load a picture. This load also asks for fit, center crop and
            // skipping the memory cache, which the other adapters do not.
            Loader.get(context).load(urls.get(position)).fit().centerCrop().skipMemoryCache().into(((ImageViewHolder) holder).squareImageView);
        } else if (holder instanceof ButtonViewHolder) {
            ((ButtonViewHolder) holder).squareImageView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 URLs give 4 cells, with positions 0 to 2 as images and 3 as the extra
        // cell; an empty list still shows that one cell.
        return urls.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last URL is the only BUTTON position, since getItemCount
        // stops there.
        if (position == urls.size()) {
            return BUTTON;
        } else {
            return IMAGE;
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        SquareImageView squareImageView;

        public ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is read once here, so it must be set before the grid creates its cells.
            squareImageView.setOnClickListener(onClickListener);
        }
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        SquareImageView squareImageView;

        public ButtonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Same as for images: a listener set after this holder is built does not reach it.
            squareImageView.setOnClickListener(onClickListener);
        }
    }
}
