/*
 * Binder contract: view type, created-view callback, binding an item at a position, recycling.
 */
package org.ellalix.widget.pulltorefreshrecycleview.impl;

import android.view.View;

public interface ItemBinder<T> {

    int getViewType();

    void onViewCreated(View v);

    void bind(Object object, T itemObject, int position);

    void onRecycle();
}
