/*
 * A RecyclerView adapter that shows one row per string in its list. Each row is labelled "线路" plus
 * a 1-based position instead of the string, with the selected row in blue and the others in black.
 * A tap on a row passes that row's string and position to the registered listener, then makes the
 * row the selected one and rebinds every row. With no listener, a tap changes nothing, selection
 * included. setSelectPosition moves the highlight from outside after a range check, and the last
 * row's divider is hidden.
 */
package com.cytato.liveclass.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytato.liveclass.R;
import com.cytato.liveclass.entity.RoomLevelConfigInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectLinesAdapter extends RecyclerView.Adapter<SelectLinesAdapter.ViewHolder> {
    /**
     * Index of the highlighted row. It starts at 0, so the first row is blue before any selection
     * call or tap.
     */
    private int selectPosition = 0;
    private List<String> dataList = new ArrayList<>();
    private ItemClickListener mOnClickListener;
    /**
     * Read and written only through isCurrentNeedVisible and setCurrentVisible; binding never
     * looks at it.
     */
    private boolean currentVisible = false;
    public interface ItemClickListener {
        void OnItemClick(String name,int i);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView linesName;
        public final View divideView;


        public ViewHolder(View view) {
            super(view);

            linesName = (TextView) view.findViewById(R.id.text_view_lines_item);
            divideView = view.findViewById(R.id.item_divide_line);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_popup_select_lines_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String item = dataList.get(position);
        // The label comes from the position, not the item text, so position 0 shows "线路1" whatever
        // string is stored there.
        holder.linesName.setText("线路" + (position + 1));
        if(selectPosition != position){
            holder.linesName.setTextColor(Color.BLACK);
        }else {
            holder.linesName.setTextColor(0xFF5FA2EE);
        }

        // The listener is set again on every bind, so the captured item and position always belong
        // to the row currently shown by this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.OnItemClick(item,position);
                    // Selection changes only after the listener has run. notifyDataSetChanged then
                    // rebinds all rows, so the old row turns black and this one turns blue.
                    selectPosition = position;
                    notifyDataSetChanged();
                }
            }
        });

        // Only the final row hides its divider. INVISIBLE keeps the divider's space, so all rows
        // stay the same height.
        if (position == dataList.size() - 1) {
            holder.divideView.setVisibility(View.INVISIBLE);
        } else {
            // recycled holders may have had the divider hidden
            holder.divideView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // setData can store null, so a null list reports zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<String> datas) {
        // selectPosition is not reset here. Only setSelectPosition checks it against the list
        // size.
        this.dataList = datas;
        notifyDataSetChanged();
    }

    @Deprecated
    public void setData(RoomLevelConfigInfo info) {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public boolean isCurrentNeedVisible() {
        return currentVisible;
    }

    public void setCurrentVisible(boolean currentVisible) {
        this.currentVisible = currentVisible;
    }

    public void setSelectPosition(int pos){
        // Example with 3 lines: pos 3 or -1 returns without redrawing, while pos 2 is accepted and
        // highlights the third row.
        if(dataList == null || pos > dataList.size() - 1 || pos < 0){
            return;
        }

        selectPosition = pos;
        notifyDataSetChanged();
    }

}
