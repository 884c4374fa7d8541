package org.veltarel.finance.util;

/**
 * Maps a quote code handed in from outside (intent extras, the synced custom list) to the id the
 * quote pages use. No renamed codes reach the app, so every code maps to itself.
 */
public class ExchangeCodeMapper {

    public static String mapCode(String code) {
        return code;
    }
}
