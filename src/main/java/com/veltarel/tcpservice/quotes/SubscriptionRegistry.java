/*
 * Process-wide state shared by all subscribers: the ids each helper subscribed and the merged list
 * sent to QuotesService.
 */
package com.veltarel.tcpservice.quotes;

import java.util.ArrayList;
import java.util.HashMap;

class SubscriptionRegistry {

    /**
     * 整个行情系统中订阅标志的注册表，在该注册表进行增、删、查操作
     */
    public static HashMap<FloatQuotesTcpHelper,ArrayList<String>> subscriptions = new HashMap<>();

    public static ArrayList<String> allIds = new ArrayList<>();

}
