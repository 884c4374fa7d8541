/*
 * Base activity that combines swipe-to-go-back, skin-aware status and navigation bar colouring,
 * and EventBus wiring. onCreate makes the window draw its own transparent status bar, builds a
 * SwipeBackHelper and registers for events. onPostCreate attaches the swipe layout and, unless the
 * window is full screen or the status bar is switched off, lays a coloured view behind the status
 * bar and pads the content below it. Skin change events recolour that view and switch the status
 * bar icon mode, unless a caller has set a custom colour. Pause and destroy are forwarded to one
 * optional ActivityLifeListener, and onDestroy unregisters from EventBus.
 */
package org.veltarel.finance.swipebacklayout.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.feng.skin.manager.base.BaseSkinFragmentActivity;
import cn.feng.skin.manager.loader.SkinManager;

import com.welnolin.middleware.R;

import de.greenrobot.event.EventBus;

import org.ellalix.log.LogUtils;
import org.ellalix.router.event.SkinChangedEvent;
import org.ellalix.utils.DensityUtils;
import org.veltarel.finance.swipebacklayout.ScreenUtils;
import org.veltarel.finance.swipebacklayout.SwipeBackLayout;
import org.veltarel.finance.swipebacklayout.SwipeBackUtils;
import org.veltarel.permission.PermissionDefaults;

public class SwipeBackActivity extends BaseSkinFragmentActivity{

    /**
     * Created in onCreate and null before that, so getSwipeBackLayout and setSwipeBackEnable need
     * onCreate to have run; findViewById checks it for null.
     */
    private SwipeBackHelper swipeBackHelper;

    protected boolean swipeBackEnable = true;
    /**
     * Read in onPostCreate, so setHasStatusBar(false) must be called before then to skip the
     * status view and the content padding.
     */
    private boolean hasStatusBar = true;
    /**
     * When true, setSystemBarTransparent also pads the first content child by the status bar
     * height plus the action bar height.
     */
    protected boolean hasContentPadding = true;
    /**
     * Read once in onCreate to choose sticky registration, so a subclass must set it before
     * super.onCreate runs.
     */
    protected boolean isRegisterStick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // translucentStatusBar has a field initializer, so it already holds its value here even
        // though it is declared at the end of the class.
        if (translucentStatusBar) {
            Window window = getWindow();
            // Clearing the translucent flag and drawing system bar backgrounds with a transparent
            // colour lets the statusView added in onPostCreate show through as the status bar
            // colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // In night mode isDark is true, so the light-status-bar flag is left off; in day mode
            // it is set, on M and later only.
            setStatusBarMode(SkinManager.getInstance().isNightMode());
        }

        // Runs before super.onCreate and again from onThemeUpdate, so the navigation bar follows
        // the current skin.
        setFictitiousColor();
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.setupSwipeBackLayout();
        // The isRegistered check avoids a second registration; the choice between plain and sticky
        // depends on isRegisterStick.
        if (!EventBus.getDefault().isRegistered(this)) {
            if (!isRegisterStick)
                EventBus.getDefault().register(this);
            else
                EventBus.getDefault().registerSticky(this);
        }
        // Assigned after super.onCreate but before onPostCreate, which uses it to colour the
        // status view.
        cardColorRes = R.color.sk_card_color;
    }

    private View statusView;
    private int cardColorRes;
    /**
     * Set once a colour other than the skin card colour is applied; nothing shown clears it, so
     * from then on skin changes stop recolouring the status view.
     */
    private boolean statusBarColorChanged;
    public void setStatusBarColor(int color) {
        // Before onPostCreate has added the status view, or when none was added, this call does
        // nothing.
        if (statusView != null) {
            statusView.setBackgroundColor(color);
            if (color != SkinManager.getInstance().getColor(cardColorRes)) {
                statusBarColorChanged = true;
            }
        }
    }

    public void setHasStatusBar(boolean hasStatusBar) {
        this.hasStatusBar = hasStatusBar;
    }

    /**
     * Same as setContentView(int) except that setFitsSystemWindows is not called, so system-window
     * insets are not applied to the layout root.
     */
    public void setContentView_No_ActionBar(int layoutResID) {
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        // getIsImmerse returns true in this class, so the layout root must be a ViewGroup unless a
        // subclass returns false.
        if (getIsImmerse()) {
            ((ViewGroup) contentView).setClipToPadding(true);
        }
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's layout_ attributes from the XML;
        // super.setContentView(View) then gives it match-parent size.
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        if (getIsImmerse()) {
            contentView.setFitsSystemWindows(true);
            ((ViewGroup) contentView).setClipToPadding(true);
        }
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        if (getIsImmerse()) {
            view.setFitsSystemWindows(true);
            ((ViewGroup) view).setClipToPadding(true);
        }
        super.setContentView(view);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.attachSwipeBackLayout();
        // Skipped in full screen or after setHasStatusBar(false); this runs after the swipe layout
        // is attached.
        if (!DensityUtils.isFullScreen(this) && hasStatusBar) {
            setSystemBarTransparent(this);
        }
    }

    protected boolean isRequestPermission() {
        return false;
    }

    protected void hasPermission() {

    }

    protected void permissionOnGranted() {

    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Falls back to the swipe layout when the window has no such view. Before onCreate the
        // helper is null and the plain result, possibly null, is returned.
        View v = super.findViewById(id);
        if (v == null && swipeBackHelper != null) {
            return (T) swipeBackHelper.findSwipeViewById(id);
        } else {
            return (T) v;
        }
    }

    public void onEvent(SkinChangedEvent event) {
        // Passes the negated night flag, and onSkinChange negates it again, so setStatusBarMode
        // receives the night flag, as it does in onCreate.
        onSkinChange(!SkinManager.getInstance().isNightMode());
    }

    protected void onSkinChange(boolean isNightMode) {
        // Keeps a colour set through setStatusBarColor; only the default card colour is refreshed
        // for the new skin.
        if (!statusBarColorChanged) {
            setStatusBarColor(SkinManager.getInstance().getColor(cardColorRes));
        }
        setStatusBarMode(!isNightMode);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (lifeListener != null) {
            lifeListener.onLifeDestroyed();
        }
        super.onDestroy();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    public void setSwipeBackEnable(boolean enable) {
        // Toggles the gesture on the layout and records the choice in swipeBackEnable for
        // subclasses.
        getSwipeBackLayout().setEnableGesture(enable);
        swipeBackEnable = enable;
    }

    /**
     * 滑动返回
     */
    public void scrollToFinishActivity() {
        SwipeBackUtils.prepareForSwipe(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    public void setSystemBarTransparent(Activity myContext) {
        // The status view is added first and the padding is applied afterwards.
        hackStatusBarTransparent(myContext);
        if (hasContentPadding) {
            applyContentPadding(myContext);
        }
    }

    public void hackStatusBarTransparent(Activity myContext) {
        ViewGroup group = (ViewGroup) myContext.getWindow().getDecorView().findViewById(android.R.id.content);

        // The field keeps only this view, so setStatusBarColor recolours it but not the pre-M
        // strip added below.
        statusView = new View(myContext);
        statusView.setId(R.id.status_view);

        statusView.setBackgroundColor(SkinManager.getInstance().getColor(cardColorRes));
        // Appended to android.R.id.content at full width and status bar height, so it is drawn
        // over the top of the content and child 0 stays the layout that applyContentPadding pads.
        group.addView(statusView, ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(myContext));

        // Below M, setStatusBarMode never sets the light-status-bar flag, so a semi-transparent
        // black strip (0x33000000) is layered on top to keep light status icons readable over a
        // light card colour.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            View statusView = new View(myContext);
            statusView.setBackgroundColor(0x33000000);
            group.addView(statusView, ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(myContext));
        }
    }

    private void applyContentPadding(Activity context) {
        ViewGroup contentView = (ViewGroup) context.findViewById(android.R.id.content);
        View contentChild = contentView.getChildAt(0);
        // Example: a 72px status bar and a 168px action bar give a top padding of 240px; left,
        // right and bottom padding are reset to 0.
        contentChild.setPadding(0, getStatusBarHeight(context) + getActionBarHeight(context), 0, 0);
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looked up by name among the framework resources; if it is not found the id is 0 and the
        // result stays 0 before adjustment.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return ScreenUtils.adjustStatusBarHeight(context, result);
    }

    public boolean getIsImmerse() {
        // Subclasses can return false to skip fitsSystemWindows and clipToPadding in the
        // setContentView overrides.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.verbose("requestPermission","==="+ isRequestPermission());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifeListener != null) {
            lifeListener.onLifePaused();
        }
    }

    @Override
    public void onThemeUpdate() {
        super.onThemeUpdate();
        setFictitiousColor();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1111 with RESULT_OK posts a PermissionDefaults event to EventBus
        // subscribers; other results only reach super.
        if (resultCode == RESULT_OK && requestCode == 1111) {
            final PermissionDefaults permissionDefaults = new PermissionDefaults();
            EventBus.getDefault().post(permissionDefaults);
        }
    }

    public int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        // Returns 0 when the theme does not define actionBarSize; otherwise it converts the
        // complex dimension with the display metrics, e.g. 56dp at density 3.0 gives 168px.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            return actionBarHeight;
        }
        return 0;
    }

    public void notchScreenAdapt(Activity activity) {
        // Applies only when the manufacturer is "oppo", ignoring case.
        if (!"oppo".equalsIgnoreCase(Build.MANUFACTURER)) {

            return;
        }
        // Below P, the vendor feature check decides, and the content frame is left-padded by the
        // status bar height; on P and later, cutout mode NEVER keeps the window out of the cutout
        // area.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (hasNotch(activity)) {
                try {
                    ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                    content.setPadding(getStatusBarHeight(activity), 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                getWindow().setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasNotch(final Activity activity) {
        boolean hasNotch = false;
        try {
            PackageManager packageManager = activity.getPackageManager();
            hasNotch = packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable e) {
            hasNotch = false;
        }
        return hasNotch;
    }

    /**
     * Undoes notchScreenAdapt: below P it sets all four paddings of the content frame to zero, and
     * on P and later it restores the default cutout mode.
     */
    public void resetNotchScreenAdapter(Activity activity) {

        if (!"oppo".equalsIgnoreCase(Build.MANUFACTURER)) {

            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (hasNotch(activity)) {
                try {
                    ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                    content.setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                getWindow().setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openFullScreenModel() {
        // Sets full screen; on P and later the window may also lay out into short-edge cutouts.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each branch keeps the content laid out behind the status bar; only the isDark false branch
     * on M and later adds LIGHT_STATUS_BAR for dark icons.
     */
    public void setStatusBarMode(boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isDark) {
                //黑色
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                //白色
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public void setFictitiousColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Uses sk_card_color directly rather than cardColorRes, because this also runs before
            // onCreate assigns that field.
            window.setNavigationBarColor(SkinManager.getInstance().getColor(R.color.sk_card_color));
        }
    }

    /**
     * Holds one listener; setting another replaces it, and null turns the pause and destroy
     * callbacks off.
     */
    private ActivityLifeListener lifeListener;

    public interface ActivityLifeListener {
        void onLifePaused();

        void onLifeDestroyed();
    }

    public void setActivityLifeListener(ActivityLifeListener lifeListener) {
        this.lifeListener = lifeListener;
    }

    protected boolean translucentStatusBar = true;
}
