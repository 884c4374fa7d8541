package org.veltarel.finance.widget.convenientbanner.holder;

/**
 * Creates the holder of each banner page; createHolder returns a BannerHolder.
 */
public interface CBViewHolderCreator {
    Object createHolder();
}
