/*
 * Static wrappers around FloatQuotesTcpHelper. The subscribe calls do nothing unless data is
 * non-null and non-empty and the manager is non-null. The unsubscribe calls always pass null to
 * the manager.
 */
package com.veltarel.tcpservice.quotes;

import android.content.Context;

import java.util.ArrayList;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.message.MessageProtos;

public class QuotesTcpHelper {

    public static void subscribe(Context context, FloatQuotesTcpHelper manager, ArrayList<String> data) {
        // Logs "null" instead of calling toString on a null list.
        LogUtils.debug("FloatQuotesTcpHelper:", "subscribe: ", data == null ? "null" : data.toString());
        if (data != null && !data.isEmpty() && manager != null) {
            manager.subscribe(data);
        }
    }

    public static void subscribeWithCallback(Context context, FloatQuotesTcpHelper manager, ArrayList<String> data, MessageProtos.Message2.MessageType messageType) {
        if (data != null && !data.isEmpty() && manager != null) {
            manager.subscribe(data, messageType);
        }
    }

    /**
     * Unlike subscribe, there is no null check, so a null manager throws NullPointerException.
     */
    public static void unsubscribe(Context context, FloatQuotesTcpHelper manager) {
        LogUtils.debug("FloatQuotesTcpHelper:", "unSubscribe: ");
        manager.unsubscribe(null);
    }

    public static void unsubscribeWithCallback(Context context, FloatQuotesTcpHelper manager, MessageProtos.Message2.MessageType messageType) {
        manager.unsubscribe(null, messageType);
    }

}
