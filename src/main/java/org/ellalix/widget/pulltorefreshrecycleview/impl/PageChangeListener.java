/*
 * Callbacks that receive a page number when a page is selected or reset.
 */
package org.ellalix.widget.pulltorefreshrecycleview.impl;

public interface PageChangeListener {

    void onPageSelected(int page);

    void onPageReset(int page);
}
