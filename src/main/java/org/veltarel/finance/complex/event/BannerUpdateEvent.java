package org.veltarel.finance.complex.event;

/**
 * Posted when the cached banner list has changed; the banner reloads it from the cache.
 */
public class BannerUpdateEvent {
}
