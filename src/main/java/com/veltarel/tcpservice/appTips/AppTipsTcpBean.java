/*
 * Message model whose type, content and value fields each default to "", plus string keys for
 * message kinds. AppTipsService uses LOGOUT and MSG as intent extra names.
 */
package com.veltarel.tcpservice.appTips;

import org.veltarel.netmodel.BaseModel;

public class AppTipsTcpBean extends BaseModel {
    public static final String LOGOUT = "logout";
    public static final String MSG = "msg";
    public static final String MSG_US_ELECTION = "us_election_announce";
    public static final String MSG_LIVE_ACT = "msg_live_act";
    public static final String HEART_BEAT = "heartbeat";
    //勋章消息
    public static final String MEDAL = "medal.achievement.msg";
    public static final String MSG_TALENT = "20211111";

    public String type = "";
    public String content = "";
    public String value = "";

    public void setContent(String content) {
        this.content = content;
    }

}
