package org.veltarel.finance.widget.convenientbanner.listener;

/**
 * Receives the data position of a tapped banner page.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
