/*
 * Provider interface for the calendar module that adds no methods to BaseIProvider.
 */
package org.veltarel.finance.arouter.calendar;

import org.ellalix.arouter.BaseIProvider;

public interface CalendarIProvider extends BaseIProvider {
}
