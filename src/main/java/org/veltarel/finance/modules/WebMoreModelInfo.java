package org.veltarel.finance.modules;

import java.util.ArrayList;
import java.util.List;

/**
 * The title bar a web page asks for through js_operation.KD_JSBridge: titles, the right-hand
 * button, the "more" menu buttons and the step bar under the title.
 */
public class WebMoreModelInfo {

    public String title;
    public String subTitle;
    public int hideMask;
    public boolean isRefresh;
    public String titleBgColor;
    public WebMoreModel specialBtn;
    public ArrayList<WebMoreModel> btn;
    public MenuTitle menuTitle;

    /**
     * The steps WebStepView draws; steps before currentStep are reached.
     */
    public static class StepInfo {
        public int currentStep;
        public List<String> stepNames;
    }

    /**
     * The third-level title, parsed from the page's "menuTitle" JSON; shown as steps when it has
     * items.
     */
    public static class MenuTitle extends StepInfo {
        public List<String> items;
    }
}
