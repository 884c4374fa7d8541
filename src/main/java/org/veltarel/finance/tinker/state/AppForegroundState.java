/*
 * Holds a static foreground flag, false initially, read through isInForeground.
 */
package org.veltarel.finance.tinker.state;

public class AppForegroundState {

    private static boolean inForeground = false;

    public static boolean isInForeground(){
        return inForeground;
    }
}
