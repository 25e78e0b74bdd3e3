/*
 * One row type of a multi-type list: its layout, a test for which items use it, and its binding.
 */
package com.sollalix.fangtichinese.weight.rvhelper.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
