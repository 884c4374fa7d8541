/*
 * Callback interface that receives an int position when a position is selected.
 */
package org.veltarel.finance.widget.convenientbanner.listener;

public interface OnPositionSelectedListener {
	void onPositionSelected(int position);
}
