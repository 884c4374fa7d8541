package org.veltarel.finance.widget.convenientbanner.a;

/**
 * Creates the holder of each banner page; b returns a BannerHolder.
 */
public interface a_2 {
    Object b();
}
