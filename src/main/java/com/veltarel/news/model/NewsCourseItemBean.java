/*
 * Describes one course item as a BaseModel, with a title, content, file type and numeric kind.
 * fileType starts as the HTML constant, and typeKind starts at 0.
 */
package com.veltarel.news.model;

import org.veltarel.netmodel.BaseModel;

public class NewsCourseItemBean extends BaseModel {
    /**
     * HTML and VIDEO are the two file-type values named here. setFileType stores any string it
     * gets, so other values are not rejected.
     */
    public static final String HTML = "html";
    public static final String VIDEO = "video";
    private String courseTitle;
    private String courseContent;
    /**
     * A new item reports "html" from getFileType until setFileType changes it.
     */
    private String fileType = HTML;
    private int typeKind;

    public String getCourseContent() {
        return courseContent;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseContent(String courseContent) {
        this.courseContent = courseContent;
    }

    public int getTypeKind() {
        return typeKind;
    }

    public void setTypeKind(int typeKind) {
        this.typeKind = typeKind;
    }
}
