/*
 * Builds a horizontal label-plus-arrow button in code. On tap it opens a screen-wide PopupWindow
 * below itself, holding a ListView of the current names. setData replaces the names and resets the
 * selection to the first entry. Choosing an item updates selected, the label and the listener.
 * Dismissing the popup by any route turns the arrow back down. A second tap while the list shows
 * closes it. The label, the adapter's highlighting and the listener all read the shared names list
 * and selected index.
 */
package com.sollalix.fangtichinese.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanHomeDiscoverTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter button: shows the chosen entry of a tag's list and an arrow. A tap drops the list down
 * under the button; picking an entry shows it on the button and reports its position.
 */
public class DropdownButton extends LinearLayout {
    private final TextView textView;
    private final TextView arrowView;
    private final List<String> names = new ArrayList<>();
    /**
     * -1 means there are no entries; otherwise it is an index into names.
     */
    private int selected = -1;
    /**
     * A new popup is created on every showList call; the field is kept so the next tap can dismiss
     * the one showing.
     */
    private PopupWindow popupWindow;
    private OnDropItemSelectListener listener;

    public interface OnDropItemSelectListener {
        void onDropItemSelect(int position);
    }

    public DropdownButton(Context context) {
        this(context, null);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setTextSize(14);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(ContextCompat.getColor(context, R.color.weight_text_dark));
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        arrowView = new TextView(context);
        arrowView.setTextSize(12);
        arrowView.setText(R.string.dropdown_arrow_down);
        arrowView.setTextColor(ContextCompat.getColor(context, R.color.weight_text_light));
        LayoutParams arrowParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 4dp gap between text and arrow, for example 12px at density 3.
        arrowParams.leftMargin = (int) (4 * getResources().getDisplayMetrics().density);
        addView(arrowView, arrowParams);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showList();
                }
            }
        });
    }

    /**
     * Fills the list with the tag's entries and shows the first one; a null tag empties it.
     */
    public void setData(BeanHomeDiscoverTag tag) {
        names.clear();
        if (tag != null && tag.getDatas() != null) {
            for (BeanHomeDiscoverTag.DatasBean data : tag.getDatas()) {
                names.add(data.getName());
            }
        }
        // The selection is reset without calling the listener, so callers learn of the new first
        // entry only through getSelectedPosition.
        selected = names.isEmpty() ? -1 : 0;
        textView.setText(selected < 0 ? "" : names.get(0));
    }

    public void setOnDropItemSelectListener(OnDropItemSelectListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selected;
    }

    private void showList() {
        // With no entries nothing opens and the arrow keeps pointing down.
        if (names.isEmpty()) {
            return;
        }
        final Context context = getContext();
        ListView listView = new ListView(context);
        listView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is coloured by comparing its position with selected when it is bound,
                // so the current choice shows in the accent colour.
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setTextSize(14);
                item.setTextColor(ContextCompat.getColor(context,
                        position == selected ? R.color.weight_accent : R.color.weight_text_dark));
                return item;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing runs the dismiss listener, which resets the arrow before the label
                // and selection change.
                popupWindow.dismiss();
                selected = position;
                textView.setText(names.get(position));
                // Called even when the entry that was already selected is picked again.
                if (listener != null) {
                    listener.onDropItemSelect(position);
                }
            }
        });
        // The popup is as wide as the screen in pixels, not the button, and is focusable so it
        // takes input while open.
        popupWindow = new PopupWindow(listView, getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
        // Together with the background drawable set above, this lets a touch outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowView.setText(R.string.dropdown_arrow_down);
            }
        });
        // The arrow flips up before showing; only the dismiss listener flips it back.
        arrowView.setText(R.string.dropdown_arrow_up);
        popupWindow.showAsDropDown(this);
    }
}
