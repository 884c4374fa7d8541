/*
 * Gives one scrolling interface over two platform scrollers: create() returns a Scroller-backed
 * instance below Gingerbread (API 9) and an OverScroller-backed one otherwise. Callers start a
 * fling, then poll computeScrollOffset on each frame and read getCurrX and getCurrY while it
 * returns true; forceFinished stops the motion. Each subclass holds its own scroller and forwards
 * every call to it unchanged, except that the Scroller path drops the overscroll distances.
 */
package org.ellalix.widget;

import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public  abstract class ScrollerCompat
{

    public abstract boolean computeScrollOffset();

    /**
     * overX and overY are how far a fling may travel past the min and max bounds; only the
     * OverScroller path uses them.
     */
    public abstract void fling(int startX,
                               int startY,
                               int velocityX,
                               int velocityY,
                               int minX,
                               int maxX,
                               int minY,
                               int maxY,
                               int overX,
                               int overY);

    public abstract void forceFinished(boolean b);

    public abstract int getCurrX();

    public abstract int getCurrY();

    /**
     * Create an instance of ScrollerCompat appropriate for the current API level.
     * 
     * @param context The Context to scroll within
     */
    public static ScrollerCompat create(Context context)
    {
        // OverScroller exists only from API 9, so older devices fall back to Scroller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
        {
            return new ScrollerLegacy(context);
        }
        else
        {
            return new ScrollerApi9(context);
        }
    }

    private static class ScrollerLegacy extends ScrollerCompat
    {

        private Scroller scroller;

        public ScrollerLegacy(Context context)
        {
            scroller = new Scroller(context);
        }

        @Override
        public boolean computeScrollOffset()
        {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX,
                          int startY,
                          int velocityX,
                          int velocityY,
                          int minX,
                          int maxX,
                          int minY,
                          int maxY,
                          int overX,
                          int overY)
        {
            // Scroller has no overscroll, so overX and overY are ignored here and the fling is
            // held within the min and max bounds.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void forceFinished(boolean toEnd)
        {
            scroller.forceFinished(toEnd);
        }

        @Override
        public int getCurrX()
        {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY()
        {
            return scroller.getCurrY();
        }

    }

    private static class ScrollerApi9 extends ScrollerCompat
    {

        private OverScroller scroller;

        public ScrollerApi9(Context context)
        {
            scroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset()
        {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX,
                          int startY,
                          int velocityX,
                          int velocityY,
                          int minX,
                          int maxX,
                          int minY,
                          int maxY,
                          int overX,
                          int overY)
        {
            // Passes the overscroll distances through, so the fling may run past the bounds by up
            // to those amounts.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void forceFinished(boolean toEnd)
        {
            scroller.forceFinished(toEnd);
        }

        @Override
        public int getCurrX()
        {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY()
        {
            return scroller.getCurrY();
        }

    }

}
