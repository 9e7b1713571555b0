/*
 * Reports a click by adapter position only; no view is passed.
 */
package com.mivorio.dev730033.app810905;

public interface OnItemClickListener {
    void onItemClick(int position);
}
