/*
 * Turns each move of a touch gesture into an on/off interception flag on the activity's
 * coordinator, and never consumes the event itself. It acts only while the activity is alive and
 * not finishing, has a coordinator, and has chartType 202. ACTION_DOWN records the start point in
 * lastX/lastY, and each ACTION_MOVE compares against that point and then replaces it. Steep or
 * purely vertical moves switch interception on; flatter or purely horizontal moves switch it off.
 */
package org.veltarel.finance.quotes.detail.widget;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

import org.veltarel.finance.quotes.detail.activity.QuotesTradeActivity;

public class QuotesTradeTouchListener  implements View.OnTouchListener{
    WeakReference<QuotesTradeActivity> activityRef;
    int lastX = 0;
    int lastY = 0;

    public QuotesTradeTouchListener(QuotesTradeActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        QuotesTradeActivity activity = activityRef.get();
        if (activity == null ||activity.isFinishing()) {
            return false;
        }
        if (activity.mCoordinator == null) {
            return false;
        }
        if (activity.chartType != 202) {
            return false;
        }

        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = (int)event.getX();
            lastY = (int)event.getY();
        }else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int)event.getY();
            if(x != lastX && y != lastY) {
                // The division is reached only when both coordinates changed, so the divisor is
                // never zero. For example, a move from (100,100) to (110,140) gives k = 40/10 = 4,
                // which is above 3, so interception turns on; a move to (130,110) gives 10/30 ≈
                // 0.33, so it turns off.
                float k = Math.abs(1f* (y-lastY)/(x-lastX));
                if(k > 3f) {
                    //以垂直方向移动为主，则拦截事件
                    activity.mCoordinator.setIsIntercept(true);
                }else {
                    activity.mCoordinator.setIsIntercept(false);
                }
            }
            if(y == lastY) {
                //水平方向移动，不拦截事件
                activity.mCoordinator.setIsIntercept(false);
            }
            // A purely vertical move is intercepted like a steep one. If neither coordinate moved,
            // this last check wins and interception is left on.
            if(x == lastX) {
                activity.mCoordinator.setIsIntercept(true);
            }
            lastX = x;
            lastY = y;
        }
        // Every path returns false, so the view still receives each event; only the coordinator
        // flag changes.
        return false;
    }
}
