/*
 * Dispatches router messages by integer code to the quote subscription helpers and to service
 * starters. Each case checks the argument count, and where needed the argument types, before
 * casting, and silently skips any call that does not match. handleResponseMessage answers every
 * code with null.
 */
package com.veltarel.tcpservice.router;

import android.content.Context;

import com.veltarel.tcpservice.appTips.AppTipsClient;
import com.veltarel.tcpservice.quotes.FloatQuotesTcpHelper;
import com.veltarel.tcpservice.quotes.QuotesTcpHelper;

import java.util.ArrayList;

import org.ellalix.router.MessageHandler;
import org.ellalix.utils.AppContextHolder;
import org.veltarel.finance.message.MessageProtos.Message2;

public class TcpSubscribeRouter implements MessageHandler {

    @Override
    public void handleMessage(int what, Object... args) {
        switch (what) {
            // 订阅
            case 67108864:
                // The three arguments are a Context, a FloatQuotesTcpHelper and an ArrayList of
                // ids; any other shape is ignored.
                if (args.length == 3 && args[0] instanceof Context && args[1] instanceof FloatQuotesTcpHelper
                        && args[2] instanceof ArrayList) {
                    QuotesTcpHelper.subscribe((Context) args[0], (FloatQuotesTcpHelper) args[1], (ArrayList) args[2]);
                }
                break;
            // 取消订阅
            case 67108865:
                // Needs exactly a Context and a FloatQuotesTcpHelper.
                if (args.length == 2 && args[0] instanceof Context && args[1] instanceof FloatQuotesTcpHelper) {
                    QuotesTcpHelper.unsubscribe((Context) args[0], (FloatQuotesTcpHelper) args[1]);
                }
                break;
            // 指定消息类型订阅
            case 67108866:
                // Same as subscribe, plus a Message2.MessageType as a fourth argument that selects
                // the message type.
                if (args.length == 4 && args[0] instanceof Context && args[1] instanceof FloatQuotesTcpHelper
                        && args[2] instanceof ArrayList && args[3] instanceof Message2.MessageType) {
                    QuotesTcpHelper.subscribeWithCallback((Context) args[0], (FloatQuotesTcpHelper) args[1], (ArrayList) args[2],
                            (Message2.MessageType) args[3]);
                }
                break;
            // 指定消息类型取消订阅
            case 67108867:
                if (args.length == 3 && args[0] instanceof Context && args[1] instanceof FloatQuotesTcpHelper
                        && args[2] instanceof Message2.MessageType) {
                    QuotesTcpHelper.unsubscribeWithCallback((Context) args[0], (FloatQuotesTcpHelper) args[1],
                            (Message2.MessageType) args[2]);
                }
                break;
            case 67108868:
                if (args != null && args.length == 1) {
                    // Only the count is checked here, so a non-String argument throws
                    // ClassCastException, while a null one is passed on as null.
                    String value = (String) args[0];
                    // Uses the application context from AppContextHolder, not a context taken from
                    // args.
                    FloatQuotesTcpHelper.startQuotesService(AppContextHolder.getAppContext(), value);
                }
                break;
            case 67108869:
                if (args != null && args.length == 1) {
                    String value = (String) args[0];
                    // Same pattern as the case above, but starts the tips client.
                    AppTipsClient.startTips(AppContextHolder.getAppContext(), value);
                }
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }

    @Override
    public Object handleResponseMessage(int what, Object... args) {
        return null;
    }
}
