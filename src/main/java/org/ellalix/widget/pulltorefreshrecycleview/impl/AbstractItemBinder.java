/*
 * Abstract ItemBinder base that also requires setItem, which receives a
 * CommonRcvAdapter.RcvAdapterItem.
 */
package org.ellalix.widget.pulltorefreshrecycleview.impl;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;

public abstract class AbstractItemBinder<T> implements ItemBinder<T> {

    public abstract void setItem(CommonRcvAdapter.RcvAdapterItem item);
}
