/*
 * Data row that mixes public fields, read directly, with private ones reached through getters and
 * setters. The five-argument constructor fills only type, title, canJump, deId and optionData.
 * Every other field keeps its declared default: detailType is "0", textdescription is empty, and
 * publishValue and the remaining lists stay null until set.
 */
package com.veltarel.data.model;

import java.util.List;

import org.veltarel.netmodel.BaseModel;

public class InfrastructureItem extends BaseModel {

    public String date;
    public String subject;
    public String country;
    public String event;
    public List<String> options;
    public List<Object> keyDispalys;
    public List<Object> valueDispalys;
    public List<Object> selectedValue;
    public String textdescription= "";
    public List<Object> titleDisplays;
    public String refId;
    public String refParentId;
    public String refName;
    private String type;
    public String detailType = "0";
    private String title;
    private boolean canJump;//是否可以跳转
    private int deId;
    private List<Object> optionData;

    public String level;
    public String hasLevel;
    public String isDog;
    private String publishValue;

    /**
     * Leaves all private fields at Java defaults: null, false or 0.
     */
    public InfrastructureItem() {

    }

    /**
     * optionData stores the passed list itself, so later changes to that list show through
     * getOptionData.
     */
    public InfrastructureItem(String type, String title, boolean canJump, int deId,List<Object> optionData) {
        this.type=type;
        this.title = title;
        this.canJump=canJump;
        this.deId=deId;
        this.optionData=optionData;
    }

    public String getPublishValue() {
        return publishValue;
    }

    public void setPublishValue(String publishValue) {
        this.publishValue = publishValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCanJump() {
        return canJump;
    }

    public void setCanJump(boolean canJump) {
        this.canJump = canJump;
    }

    public int getDeId() {
        return deId;
    }

    public void setDeId(int deId) {
        this.deId = deId;
    }

    public List<Object> getOptionData() {
        return optionData;
    }

    public void setOptionData(List<Object> optionData) {
        this.optionData = optionData;
    }
}
