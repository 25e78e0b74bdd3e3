/*
 * Shows picked LocalMedia as square cells in a RecyclerView, with a trailing add cell while fewer
 * than selectMax are picked. Position list.size() is the add cell and every lower position is a
 * picture, so the item count, the view type and binding all derive from list.size() and selectMax.
 * Every cell uses one ViewHolder whose picture, ✕, play mark and "+" are shown or hidden on each
 * bind. Taps on the add cell go to the listener given to the constructor, and taps on a picture go
 * to the optional OnItemClickListener.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollalix.fangtichinese.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures/videos for a homework post, followed by an "add" cell while fewer than
 * selectMax are picked. A cell's ✕ removes the file from the list (the caller's list object, set
 * with setList); a tap on a picture reports its position, a tap on the add cell asks for more.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View type codes; TYPE_ADD is returned only for the trailing add cell.
     */
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    private final Context context;
    /**
     * May be null; the add cell's tap handler checks it before calling.
     */
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9 picks and decides when the add cell disappears; setSelectMax does not itself
     * refresh the grid.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // A null list becomes a fresh empty list that the caller does not hold. setList does not
        // notify the RecyclerView in either case.
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 picked gives 4 items (3 pictures plus add) and 9 picked gives 9 with
        // no add cell; more than selectMax also shows every item without one.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // At the limit, no position reaches list.size(), so no add cell is reported.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: both kinds share one holder layout and onBindViewHolder toggles its
        // parts.
        return new ViewHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // A reused holder may still show an earlier picture, so the drawable is cleared before
            // it becomes the add cell.
            holder.picture.setImageDrawable(null);
            holder.picture.setBackgroundColor(ContextCompat.getColor(context, R.color.weight_add_cell));
            holder.addText.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.videoMark.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        holder.addText.setVisibility(View.GONE);
        holder.delete.setVisibility(View.VISIBLE);
        // Undoes the add cell background in case this holder was the add cell before.
        holder.picture.setBackgroundColor(Color.TRANSPARENT);
        // The media's type is turned into a library type constant, and only a match with ofVideo
        // shows the play mark.
        boolean isVideo = PictureMimeType.pictureToVideo(media.getPictureType()) == PictureMimeType.ofVideo();
        holder.videoMark.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        // A picture with a compressed file shows that file; videos, and pictures with an empty
        // compress path, show getPath().
        String path = !isVideo && !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(path)
                .apply(new RequestOptions().centerCrop().error(R.mipmap.default_image_err))
                .into(holder.picture);
        holder.delete.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, because earlier removals
            // shift positions without rebinding this holder.
            int index = holder.getAdapterPosition();
            // NO_POSITION means the holder has left the data, e.g. on a second quick tap during
            // the removal; the size check keeps the index inside the list.
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                notifyItemRemoved(index);
                // Rebinds from index to the end, add cell included: 5 picked and index 2 removed
                // leaves list.size() 4, so positions 2 to 4 (3 items) refresh.
                notifyItemRangeChanged(index, list.size() + 1 - index);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // Reads the position again at tap time, for the same reason as the ✕ handler.
            if (mItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    /**
     * A square cell: the picture, the ✕ in its top right corner, a play mark for videos and the
     * "+" of the add cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView delete;
        final TextView videoMark;
        final TextView addText;

        ViewHolder(Context context) {
            // The root is a SquareFrameLayout, so each cell is as tall as its column is wide,
            // whatever the WRAP_CONTENT height below says.
            super(new SquareFrameLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            // 4dp in pixels: on a density 3.0 screen the margin is 12px on each side.
            int margin = (int) (4 * density);
            FrameLayout cell = (FrameLayout) itemView;
            RecyclerView.LayoutParams cellParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cellParams.setMargins(margin, margin, margin, margin);
            cell.setLayoutParams(cellParams);

            picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(picture, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            addText = new TextView(context);
            addText.setText("+");
            addText.setTextSize(32);
            addText.setTextColor(ContextCompat.getColor(context, R.color.weight_text_light));
            addText.setGravity(Gravity.CENTER);
            cell.addView(addText, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            videoMark = new TextView(context);
            videoMark.setText("▶");
            videoMark.setTextSize(20);
            videoMark.setTextColor(Color.WHITE);
            cell.addView(videoMark, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            // Added last, so the FrameLayout draws the ✕ above the picture, the "+" and the play
            // mark.
            delete = new TextView(context);
            delete.setText("✕");
            delete.setTextSize(11);
            delete.setTextColor(Color.WHITE);
            delete.setGravity(Gravity.CENTER);
            GradientDrawable round = new GradientDrawable();
            round.setShape(GradientDrawable.OVAL);
            // Semi-transparent black as an ARGB int, so the picture shows through the circle
            // behind the ✕.
            round.setColor(0x99000000);
            delete.setBackground(round);
            // Equal width and height make the oval a 20dp circle.
            int size = (int) (20 * density);
            cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
    }

    /**
     * As tall as it is wide.
     */
    static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is used for the height too, which makes the cell square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
