/*
 * Hosts MineFragment in an empty container layout, reachable by the ARouter path
 * "/me/MineActivity" or start(Context), and switches the window to full-screen system UI flags
 * with a fully transparent status bar color.
 */
package org.veltarel.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.me.R;

@Route(path = "/me/MineActivity")
public class MineActivity extends AbstractActivity {
    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers that are not activities may need to set it
     * themselves.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MineActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不要状态栏
        setHasStatusBar(false);
        setContentView(R.layout.public_activity_empty);
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            MineFragment fragment = new MineFragment();
            // The fragment is added only on the first onCreate call; later ones restore it.
            fragmentTransaction.add(R.id.fl_parent, fragment).commit();
        }
        setFullscreen(true, true);
    }

    @Override
    public boolean getIsImmerse() {
        return false;
    }

    public void setFullscreen(boolean isCompat, boolean isNavigation) {
        int visibility = 5892;
        if (isCompat) {
            // Arithmetic: -5 has every bit set except the 4 bit, so 5892 & -5 = 5888; onCreate
            // passes true for both flags, so 5888 is the value applied.
            visibility = 5892 & -5;
        }
        // Hide the navigation bar unless it is asked for
        if (!isNavigation) {
            visibility |= 2;
        }
        getWindow().getDecorView().setSystemUiVisibility(visibility);
        setNavigationStatusColor(0);
    }

    public void setNavigationStatusColor(int color) {
        // setStatusBarColor exists only from API 21, and the status bar color takes effect only
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; color 0 is fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }
}
