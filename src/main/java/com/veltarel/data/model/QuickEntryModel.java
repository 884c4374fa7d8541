/*
 * Only getters exist, so the name, picture URL and action are set from outside the class, and any
 * of them may be null.
 */
package com.veltarel.data.model;

/**
 * A picture button of the quick-entry card.
 */
public class QuickEntryModel {

    private String buttonName;
    private String pictureUrl;
    private String actionAnd;

    public String getButtonName() {
        return buttonName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getActionAnd() {
        return actionAnd;
    }
}
