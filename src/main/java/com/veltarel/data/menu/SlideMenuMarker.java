/*
 * An empty public class that declares no fields or methods.
 */
package com.veltarel.data.menu;

public class SlideMenuMarker {
}
