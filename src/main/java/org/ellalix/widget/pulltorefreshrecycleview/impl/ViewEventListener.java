/*
 * Callbacks that receive the view when it is attached or detached.
 */
package org.ellalix.widget.pulltorefreshrecycleview.impl;

import android.view.View;

public interface ViewEventListener {

    void onViewAttached(View v);

    void onViewDetached(View v);
}
