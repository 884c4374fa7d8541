/*
 * Sets and clears the keep-screen-on flag of a given Window and logs each change; the flag keeps
 * the screen on only while that window is visible.
 */
package org.ellalix.utils;

import android.view.Window;
import android.view.WindowManager;

import org.ellalix.log.LogUtils;

/**
 * description 屏幕常亮工具<br>
 */
public class WindowUtils {
	public static void keepScreenOn(Window window) {
		LogUtils.verbose("TestLight", "==addLightScreenFlag==" + window);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void clearKeepScreenOn(Window window) {
		LogUtils.verbose("TestLight", "==clearLightScreenFlag==" + window);
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
