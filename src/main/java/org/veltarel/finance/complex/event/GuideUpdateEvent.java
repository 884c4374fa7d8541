package org.veltarel.finance.complex.event;

/**
 * Posted once fresh ad data (banner and bottom guide) has been cached; the guide view rereads it.
 */
public class GuideUpdateEvent {
}
