/*
 * Single-method interface that is given a boolean saying whether scrolling is idle.
 */
package org.veltarel.finance.common.inter;

public interface ScrollIdleListener {

    void setIsScrollIdle(boolean isScrollIdle);
}
