/*
 * Netty inbound handler for the quote connection that turns each decoded Message2 into JSON text
 * for QuotesDispatcher and manages connection state, reconnection and heartbeats. QUOTE messages
 * become a flat object of non-empty fields plus buyPair and sellPair depth arrays; BBR and
 * FRACTIONAL_PRICE messages become smaller objects routed to their own observer lists. When the
 * channel goes inactive it schedules a reconnect through QuoteTcpManager unless one is under way
 * or a disconnect was requested, and on all-idle events it writes the manager's heartbeat.
 */
package com.veltarel.tcpservice.quotes;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;

import android.text.TextUtils;

import com.veltarel.core.util.DeviceUtils;
import com.veltarel.tcpservice.TcpServiceFlags;

import org.ellalix.log.LogUtils;
import org.veltarel.finance.message.BBRDataProtos.BBRData;
import org.veltarel.finance.message.FractionalPriceProtos.FractionalPrice;
import org.veltarel.finance.message.FractionalPriceProtos.Item;
import org.veltarel.finance.message.MessageProtos.Message2;
import org.veltarel.finance.message.QuotesProtos.Quotes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行情socket处理
 */

class TcpQuoteHandler extends SimpleChannelInboundHandler<Object> {

    /**
     * Supplies the reconnect call, the connecting and disconnectRequested flags checked on
     * disconnect, and the heartbeat message.
     */
    private QuoteTcpManager tcpManager;
    /**
     * Receives the JSON text built here; the reconnect task also null-checks it before notifying
     * observers.
     */
    private QuotesDispatcher dispatcher;

    TcpQuoteHandler(QuoteTcpManager tcpManager,QuotesDispatcher dispatcher) {
        super();
        this.tcpManager = tcpManager;
        this.dispatcher = dispatcher;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The cast assumes an earlier pipeline stage decodes frames into Message2; any other
        // object throws ClassCastException, which Netty passes to exceptionCaught where it is only
        // logged.
        dispatchMessage(ctx, (Message2) msg);
    }

    /**
     * Picks a branch by message type; types other than QUOTE, BBR and FRACTIONAL_PRICE fall
     * through and are dropped without dispatch.
     */
    protected void dispatchMessage(ChannelHandlerContext ctx, Message2 msg) throws Exception {
        if (msg.getMessageType() == Message2.MessageType.QUOTE) {
            // Any failure while building the quote JSON is printed and that message is not
            // dispatched, so it never reaches exceptionCaught.
            try {
                JSONObject json = new JSONObject();
                Quotes quotes = msg.getQuote();
                // Protobuf string getters return an empty string for unset fields, so each field
                // is written only when it has a value, and the target class keeps its default for
                // absent keys.
                if (!quotes.getId().isEmpty()) {
                    // With Gson's default field naming this key fills QuotesBean.id, the value
                    // QuotesSubscriber.handleData checks against its subscribed ids.
                    json.put("id", quotes.getId());
                }
                if (!quotes.getMp().isEmpty()) {
                    json.put("mp", quotes.getMp());
                }
                if (!quotes.getBuy().isEmpty()) {
                    json.put("buy", quotes.getBuy());
                }
                if (!quotes.getSell().isEmpty()) {
                    json.put("sell", quotes.getSell());
                }
                if (!quotes.getOpen().isEmpty()) {
                    json.put("open", quotes.getOpen());
                }
                if (!quotes.getTop().isEmpty()) {
                    json.put("top", quotes.getTop());
                }
                if (!quotes.getLastClose().isEmpty()) {
                    // JSON keys mix snake_case and camelCase; each must match the field name Gson
                    // maps in the subscriber's data class, so renaming one here leaves that field
                    // empty without any error.
                    json.put("last_close", quotes.getLastClose());
                }
                if (!quotes.getMargin().isEmpty()) {
                    json.put("margin", quotes.getMargin());
                }
                if (!quotes.getCode().isEmpty()) {
                    json.put("code", quotes.getCode());
                }
                if (!quotes.getUpdatetime().isEmpty()) {
                    json.put("updatetime", quotes.getUpdatetime());
                }
                if (!quotes.getName().isEmpty()) {
                    json.put("name", quotes.getName());
                }
                if (!quotes.getStopLevel().isEmpty()) {
                    json.put("stop_level", quotes.getStopLevel());
                }
                if (!quotes.getColor().isEmpty()) {
                    json.put("color", quotes.getColor());
                }
                if (!quotes.getMarginString().isEmpty()) {
                    json.put("marginString", quotes.getMarginString());
                }
                if (!quotes.getFalg().isEmpty()) {
                    // The protobuf accessor is spelled getFalg, while the JSON key written is
                    // flag.
                    json.put("flag", quotes.getFalg());
                }
                if (!quotes.getSettlementPrice().isEmpty()) {
                    json.put("settlementPrice", quotes.getSettlementPrice());
                }
                if (!quotes.getLow().isEmpty()) {
                    json.put("low", quotes.getLow());
                }
                if (!quotes.getExchangeName().isEmpty()) {
                    json.put("exchange_name", quotes.getExchangeName());
                }
                if (!quotes.getTradeable().isEmpty()) {
                    json.put("tradeable", quotes.getTradeable());
                }
                if (!quotes.getExchangeCode().isEmpty()) { //交易中心代码
                    json.put("exchangeCode", quotes.getExchangeCode());
                }
                if (!quotes.getHoldNum().isEmpty()) { //持仓量
                    json.put("holdNum", quotes.getHoldNum());
                }
                if (!quotes.getSpread().isEmpty()) { //差价
                    json.put("spread", quotes.getSpread());
                }
                if (!quotes.getIncRange().isEmpty()) { //增仓幅度
                    json.put("incRange", quotes.getIncRange());
                }
                if (!quotes.getUpPrice().isEmpty()) { //涨停价
                    json.put("upPrice", quotes.getUpPrice());
                }
                if (!quotes.getDownPrice().isEmpty()) { //跌停价
                    json.put("downPrice", quotes.getDownPrice());
                }
                if (!quotes.getMax52Price().isEmpty()) { //52周最高价
                    json.put("max52Price", quotes.getMax52Price());
                }
                if (!quotes.getMin52Price().isEmpty()) { //52周最低价
                    json.put("min52Price", quotes.getMin52Price());
                }
                if (!quotes.getMaxYearPrice().isEmpty()) { //年最高价
                    json.put("maxYearPrice", quotes.getMaxYearPrice());
                }
                if (!quotes.getMinYearPrice().isEmpty()) { //年最低价
                    json.put("minYearPrice", quotes.getMinYearPrice());
                }
                if (!quotes.getMaxHistoryPrice().isEmpty()) { //历史最高价
                    json.put("maxHistoryPrice", quotes.getMaxHistoryPrice());
                }
                if (!quotes.getMinHistoryPrice().isEmpty()) { //历史最低价
                    json.put("minHistoryPrice", quotes.getMinHistoryPrice());
                }
                if (!quotes.getDealMoney().isEmpty()) { //成交额
                    json.put("dealMoney", quotes.getDealMoney());
                }
                if (!quotes.getTrueHoldNum().isEmpty()) { //净持仓
                    json.put("trueHoldNum", quotes.getTrueHoldNum());
                }
                if (!quotes.getDealVol().isEmpty()) { //成交量
                    json.put("dealVol", quotes.getDealVol());
                }
                if (!quotes.getNowPrice().isEmpty()) { //当前价
                    json.put("nowPrice", quotes.getNowPrice());
                }
                if (!quotes.getDayIncrHoldNum().isEmpty()) { //日增仓
                    json.put("dayIncrHoldNum", quotes.getDayIncrHoldNum());
                }
                if (!quotes.getYearToday().isEmpty()) { //年初至今
                    json.put("yearToday", quotes.getYearToday());
                }
                if (!quotes.getMonthToday().isEmpty()) { //月初至今
                    json.put("monthToday", quotes.getMonthToday());
                }
                if (!quotes.getDigits().isEmpty()) { //小数点位数
                    json.put("digits", quotes.getDigits());
                }
                if (!quotes.getLatestFiveDayMp().isEmpty()) { //最近5日走势图
                    json.put("latestFiveDayMp", quotes.getLatestFiveDayMp());
                }
                if (!quotes.getTotalMarketValue().isEmpty()) { //总市值
                    json.put("totalMarketValue", quotes.getTotalMarketValue());
                }
                if (!quotes.getTotalEquity().isEmpty()) { //总股本
                    json.put("totalEquity", quotes.getTotalEquity());
                }
                if (!quotes.getCirculationValue().isEmpty()) { //流通市值
                    json.put("circulationValue", quotes.getCirculationValue());
                }
                if (!quotes.getCirculationStockValue().isEmpty()) { //流通股本
                    json.put("circulationStockValue", quotes.getCirculationStockValue());
                }
                if (!quotes.getPeRatioTTM().isEmpty()) { //滚动市盈率
                    json.put("peRatioTTM", quotes.getPeRatioTTM());
                }
                if (!quotes.getPeRatioStatic().isEmpty()) { //静态市盈率
                    json.put("peRatioStatic", quotes.getPeRatioStatic());
                }
                if (!quotes.getPeRatioDynamic().isEmpty()) { //动态市盈率
                    json.put("peRatioDynamic", quotes.getPeRatioDynamic());
                }
                if (!quotes.getPbRatio().isEmpty()) { //市净率
                    json.put("pbRatio", quotes.getPbRatio());
                }
                if (!quotes.getTurnoverRate().isEmpty()) { //换手率
                    json.put("turnoverRate", quotes.getTurnoverRate());
                }
                if (!quotes.getQuantityRelativeRatio().isEmpty()) { //	量比
                    json.put("quantityRelativeRatio", quotes.getQuantityRelativeRatio());
                }
                if (!quotes.getTheCommittee().isEmpty()) { //委比
                    json.put("theCommittee", quotes.getTheCommittee());
                }
                if (!quotes.getRose().isEmpty()) { //涨
                    json.put("rose", quotes.getRose());
                }
                if (!quotes.getFall().isEmpty()) { //跌
                    json.put("fall", quotes.getFall());
                }
                if (!quotes.getFlat().isEmpty()) { //	平
                    json.put("flat", quotes.getFlat());
                }
                // Depth levels arrive as parallel price and count lists per side and are zipped
                // here into objects of price, count and desc.
                JSONArray bPrices = new JSONArray();
                JSONArray sPrices = new JSONArray();
                // Copied into ArrayLists because protobuf repeated-field getters return
                // unmodifiable lists and the padding below appends to the shorter one.
                List<String> bPrice = new ArrayList<>(quotes.getBuyPairPriceList());
                List<String> bCount = new ArrayList<>(quotes.getBuyPaircountList());
                List<String> sPrice = new ArrayList<>(quotes.getSellPairPriceList());
                List<String> sCount = new ArrayList<>(quotes.getSellPaircountList());
                // Pads the shorter buy list so both have equal length and the zip loop cannot go
                // out of bounds; for example 3 prices and 2 counts gives counts plus one "0",
                // while 2 prices and 3 counts gives prices plus one empty string.
                if (bPrice.size() > bCount.size()) {
                    for (int i = 0, n = bPrice.size() - bCount.size(); i < n; i++) {
                        bCount.add("0");
                    }
                } else if (bPrice.size() < bCount.size()) {
                    for (int i = 0, n = bCount.size() - bPrice.size(); i < n; i++) {
                        bPrice.add("");
                    }
                }

                // Same padding for the sell side, done independently, so buy and sell arrays may
                // differ in length.
                if (sPrice.size() > sCount.size()) {
                    for (int i = 0, n = sPrice.size() - sCount.size(); i < n; i++) {
                        sCount.add("0");
                    }
                } else if (sPrice.size() < sCount.size()) {
                    for (int i = 0, n = sCount.size() - sPrice.size(); i < n; i++) {
                        sPrice.add("");
                    }
                }

                // Level labels count from 1: index 0 becomes 买1, index 4 becomes 买5.
                for (int i = 0; i < bPrice.size(); i++) {
                    JSONObject json2 = new JSONObject();
                    json2.put("price", bPrice.get(i));
                    json2.put("count", bCount.get(i));
                    json2.put("desc", "买" + (i + 1));
                    bPrices.put(json2);
                }

                // Sell levels use the 卖 label with the same 1-based numbering.
                for (int i = 0; i < sPrice.size(); i++) {
                    JSONObject json2 = new JSONObject();
                    json2.put("price", sPrice.get(i));
                    json2.put("count", sCount.get(i));
                    json2.put("desc", "卖" + (i + 1));
                    sPrices.put(json2);
                }

                // Both arrays are always present, empty when the message carries no depth.
                json.put("buyPair", bPrices);
                json.put("sellPair", sPrices);
                // The untyped dispatch reaches only the QUOTE observer list.
                dispatcher.dispatchData(json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.getMessageType() == Message2.MessageType.BBR) {
            JSONObject json = new JSONObject();
            BBRData bbrData = msg.getBbrdata();

            if (!bbrData.getQid().isEmpty()) {
                // Written without a prefix; handleData forwards a BBRBean only if the subscriber's
                // ids contain "bbr_" plus this qid, e.g. qid 600 needs bbr_600.
                json.put("qid", bbrData.getQid());
            }
            if (!bbrData.getDate().isEmpty()) {
                json.put("date", bbrData.getDate());
            }
            if (!bbrData.getBearNum().isEmpty()) {
                json.put("bearNum", bbrData.getBearNum());
            }
            if (!bbrData.getBullNum().isEmpty()) {
                json.put("bullNum", bbrData.getBullNum());
            }
            if (!bbrData.getLastHoldNum().isEmpty()) {
                json.put("lastHoldNum", bbrData.getLastHoldNum());
            }
            // Routed through the type map to the BBR observer list only.
            dispatcher.dispatchData(json.toString(), Message2.MessageType.BBR);
        } else if (msg.getMessageType() == Message2.MessageType.FRACTIONAL_PRICE) {
            // Fractional price data becomes qid, an optional totalTradeDayVol and an items array
            // of per-price volumes.
            JSONObject dataJson = new JSONObject();
            FractionalPrice fpData = msg.getFractionalPrice();
            if (!TextUtils.isEmpty(fpData.getTotalTradeDayVol())) {
                dataJson.put("totalTradeDayVol", fpData.getTotalTradeDayVol());
            }
            // Unlike the other fields, qid is written even when empty.
            dataJson.put("qid", fpData.getQid());

            JSONArray jsonArray = new JSONArray();
            // With no items the loop is skipped and items is an empty array.
            if (fpData.getItemsList() != null && fpData.getItemsList().size() > 0) {
                // getItemsList() and getItems(i) read the same repeated field, so index i stays in
                // range.
                for (int i = 0; i < fpData.getItemsList().size(); i++) {
                    Item item = fpData.getItems(i);
                    JSONObject json = new JSONObject();
                    // Each item key is written only when non-empty, so an item with no values
                    // becomes an empty object that still holds its position.
                    if (!TextUtils.isEmpty(item.getPrice())) {
                        json.put("price", item.getPrice());
                    }
                    if (!TextUtils.isEmpty(item.getBuyVol())) {
                        json.put("buyVol", item.getBuyVol());
                    }
                    if (!TextUtils.isEmpty(item.getSellVol())) {
                        json.put("sellVol", item.getSellVol());
                    }
                    if (!TextUtils.isEmpty(item.getExchangeVol())) {
                        json.put("exchangeVol", item.getExchangeVol());
                    }
                    // Putting at index i in order is equivalent to appending, keeping items in
                    // message order.
                    jsonArray.put(i, json);
                }
            }
            dataJson.put("items", jsonArray);
            dispatcher.dispatchData(dataJson.toString(), Message2.MessageType.FRACTIONAL_PRICE);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The error is only logged; the channel is not closed here, so reconnection happens only
        // if channelInactive fires.
        LogUtils.error("TcpStatus 连接异常 exceptionCaught: " + cause);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        LogUtils.debug("Tcp 链接在活跃状态 channelActive");
        // Marks the network usable as soon as a connection is active.
        TcpServiceFlags.networkAvailable = true;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        LogUtils.error("Tcp 链接不在活跃状态 channelInactive");
        // The flag is cleared only when DeviceUtils.getScreenFlag() returns 0; otherwise a dropped
        // connection leaves networkAvailable unchanged.
        if (DeviceUtils.getScreenFlag() == 0) {
            TcpServiceFlags.networkAvailable = false;
        }
        //重连
        if (!tcpManager.connecting && !tcpManager.disconnectRequested) {
            // Runs on the closed channel's event loop after a fixed 5 second delay, without
            // blocking the I/O thread.
            ctx.channel().eventLoop().schedule(new Runnable() {
                @Override
                public void run() {
                    LogUtils.debug("Quote TCP 重连");
                    // connect() is called before notifyObservers, so each observer with non-empty
                    // ids gets onIdsChanged right after the reconnect is started.
                    tcpManager.connect();
                    if (dispatcher != null) {
                        dispatcher.notifyObservers();
                    }
                }
            }, 5, TimeUnit.SECONDS);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Only IdleStateEvent events are handled, and everything else is ignored.
        if (msg instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) msg;
            switch (event.state()) {
                // ALL_IDLE fires when neither a read nor a write happened within the pipeline's
                // all-idle timeout; each such event sends one heartbeat.
                case ALL_IDLE:
                    LogUtils.debug("发送心跳");
                    // If the manager has no heartbeat request, the idle event is ignored.
                    if (tcpManager.getHeartbeatRequest() != null) {
                        ctx.writeAndFlush(tcpManager.getHeartbeatRequest());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
