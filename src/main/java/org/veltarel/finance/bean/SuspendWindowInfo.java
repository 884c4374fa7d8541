/*
 * Holds one link entry as plain string fields with getters and no setters: title and icon for
 * display, plus the action and action detail a tap routes to. OutLinkFragment fills a list of
 * these from JSON through Gson.
 */
package org.veltarel.finance.bean;

import org.veltarel.netmodel.BaseModel;

/**
 * @Description 链接信息Bean
 */
public class SuspendWindowInfo extends BaseModel {
    
    /**
     * Every field, sort and status included, is a String, so a reader must parse any numeric or
     * flag meaning itself.
     */
    String action;
    String action_detail;
    String content;
    String icon;
    String id;
    String sort;
    String status;
    String title;
    String typeGroup;

    public String getAction() {
        return action;
    }

    public String getAction_detail() {
        return action_detail;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeGroup() {
        return typeGroup;
    }

    public String getIcon() {
        return icon;
    }
}
