/*
 * Soft-keyboard helpers built on InputMethodManager. They hide the keyboard for the focused view's
 * window, show it for an EditText, update an activity's softInputMode, and clear
 * InputMethodManager view references that point into a given context, using reflection. The
 * methods are independent and keep no state.
 */
package org.ellalix.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;

public class KeyboardUtil {

    /**
     * 隐藏输入法
     *
     * @param context Activity
     */
    public static void hideKeyboard(FragmentActivity context) {
        // Does nothing without a focused view or a window token; any exception is printed and
        // swallowed.
        try {
            View view = context.getCurrentFocus();

            if (view != null) {
                IBinder binder = view.getWindowToken();

                if (binder != null) {
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // HIDE_NOT_ALWAYS leaves a keyboard open if it was explicitly forced open.
                        imm.hideSoftInputFromWindow(
                                binder, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showKeyboard(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // SHOW_IMPLICIT is a weak request; the view generally needs focus for it to take
            // effect.
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Attributes are written back only when the mode actually differs, and nothing is done while
     * the activity is finishing.
     */
    public static void setSoftInputMode(Activity activity, int mode) {
        if (!activity.isFinishing()) {
            WindowManager.LayoutParams attribute = activity.getWindow().getAttributes();
            if (attribute.softInputMode != mode) {
                attribute.softInputMode = mode;
                activity.getWindow().setAttributes(attribute);
            }
        }
    }


    /**
     * Reads the non-public fields mCurRootView, mServedView and mNextServedView of
     * InputMethodManager by reflection and nulls those whose View belongs to destContext. A field
     * missing on a platform version throws into the catch, and the loop moves on to the next name.
     */
    public static void fixInputMethodLeak(Context destContext) {

        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] lookupNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (int i = 0; i < lookupNames.length; i++) {
            String paramName = lookupNames[i];
            try {
                Field field = imm.getClass().getDeclaredField(paramName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj_get = field.get(imm);
                // A null or non-View value is skipped and the scan continues.
                if (obj_get == null || !(obj_get instanceof View)) {
                    continue;
                }
                View mServedView = (View) obj_get;
                // Contexts are compared by identity. The first field holding a view from another
                // context ends the loop, so later names go unchecked.
                if (mServedView.getContext() == destContext) {
                    field.set(imm, null);
                } else {
                    //not the view linked to the destContext
                    break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
