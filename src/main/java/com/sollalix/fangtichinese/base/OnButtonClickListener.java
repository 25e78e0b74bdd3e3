/*
 * Single-method callback interface; implementers supply onRightClick, which whoever holds the
 * listener invokes.
 */
package com.sollalix.fangtichinese.base;

public interface OnButtonClickListener {
     void onRightClick();
}
