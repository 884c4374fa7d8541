package org.veltarel.netmodel;

/**
 * The dialog the server sends with status 1014: a title, a text, the cancel button's text and an
 * optional action button.
 */
public class BaseResp1014 {
    public String dialog_title;
    public String dialog_text;
    public String cancel_btn_text;
    public BaseDialogButtonModel dialog_button;

    /**
     * The action button: btn_action says what it opens ("HTML5", a page...), btn_action_detail
     * where.
     */
    public static class BaseDialogButtonModel {
        public String btn_text;
        public String btn_action;
        public String btn_action_detail;
    }
}
