/*
 * Carries a course tab's numeric id and type name as a BaseModel.
 */
package com.veltarel.news.model;

import org.veltarel.netmodel.BaseModel;

public class CourseTabModule extends BaseModel{
    public int id;
    public String typeName;
}
