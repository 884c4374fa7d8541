/*
 * Holds a public, mutable pairing of an int index with one DataSlideMenuModel, both set by the
 * constructor.
 */
package com.veltarel.data.menu;

import com.veltarel.data.model.DataSlideMenuModel;

public class SlideMenuItem {
    public int index;
    public DataSlideMenuModel model;

    public SlideMenuItem(int index,DataSlideMenuModel model){
        this.index = index;
        this.model = model;
    }
}
