/*
 * Empty preferences subclass whose only constructor passes a null context to the base.
 */
package org.veltarel.finance.common.data;

import org.ellalix.cache.BasePreferences;

/**
 * 自选品种Data
 */
public class CustomPKQuotesData extends BasePreferences {

    protected CustomPKQuotesData() {
        super(null);
    }

}
