/*
 * Single-callback interface whose onRefresh takes and returns nothing.
 */
package org.veltarel.finance.common.inter;

public interface RefreshListener {
    void onRefresh();
}
