/*
 * Shows a shareable card with a formatted time and either plain text or a view built by an
 * InvestmentIProvider. When a share target is tapped, it renders that card to a JPEG and hands the
 * file to ShareLauncher. onCreate must find the views first, because setListeners needs scrollView
 * and adapter, and setupSwipeBackListener needs titleBar and topSpace. The image is saved on a
 * background thread, which sets imageFile and then posts shareTask to a main-looper handler. Later
 * taps reuse the cached file. The savingImage flag blocks a second save while one is running.
 */
package com.veltarel.news.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.veltarel.news.R;

import java.io.File;
import java.util.List;

import org.ellalix.share.ShareLauncher;
import org.ellalix.share.ShareUmengView;
import org.ellalix.utils.MathUtil;
import org.ellalix.utils.thread.ThreadUtils;
import org.ellalix.widget.TitleBar;
import org.ellalix.widget.util.ViewBitmapUtils;
import org.veltarel.finance.arouter.investment.InvestmentIProvider;
import org.veltarel.finance.common.AbstractActivity;
import org.veltarel.finance.common.GloableData;
import org.veltarel.finance.util.AppUtils;
import org.veltarel.finance.util.ImageUtils;
import org.veltarel.finance.util2.PermissionHelper;
import org.veltarel.permission.ActionCallback;
import org.veltarel.permission.util.PermissionUtils;

public class NewsShareActivity extends AbstractActivity {

    private NestedScrollView scrollView;
    private TextView titleView;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasStatusBar(false);
        setContentView(R.layout.news_activity_news_share);
        // 设置沉浸式
        setFullscreen(true, false);

        // Must run first, because it assigns titleBar, scrollView, adapter and the other views
        // that every later step uses.
        returnToMainIfNeeded();

        setListeners();

        // Besides filling the card, this creates fileName, handler and shareTask, which the
        // save-and-share path needs.
        loadIntentData();

        // 设置状态栏和页面主体区域的内容的边距
        setupSwipeBackListener();
    }

    /**
     * A spacer inside the ConstraintLayout; its top margin pushes the card below the status bar
     * and the title bar.
     */
    private Space topSpace;

    /**
     * 设置状态栏和页面主体区域的内容的边距
     */
    private void setupSwipeBackListener() {
        // 获取状态栏高度
        int statusBarHeight = getStatusBarHeight(getApplicationContext());

        // The cast assumes the title bar's parent is a RelativeLayout; any other parent would
        // throw ClassCastException here.
        RelativeLayout.LayoutParams titleBarParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        titleBarParams.topMargin = statusBarHeight;
        titleBar.setLayoutParams(titleBarParams);

        ConstraintLayout.LayoutParams topSpaceParams = (ConstraintLayout.LayoutParams) topSpace.getLayoutParams();
        // 44 is added directly to the pixel height of the status bar. For example, a 72 px status
        // bar gives a 116 px top margin.
        topSpaceParams.topMargin = statusBarHeight + 44;
        topSpace.setLayoutParams(topSpaceParams);
    }

    private Handler handler;
    private ShareImageTask shareTask;
    private String fileName; // 图片名称
    /**
     * Written by the background save thread and read on the main thread, hence volatile. Once set
     * to a file that exists, later share taps skip rendering.
     */
    private volatile File imageFile; // 图片保存在本地的位置
    /**
     * True from the moment a save starts until the background task ends. While it is true, further
     * taps do not start another save.
     */
    private volatile boolean savingImage; // 图片是否正在保存
    private ShareLauncher shareHelper;

    private ConstraintLayout shareContentLayout;
    private TextView timeView;
    private TextView contentView;
    private FrameLayout contentFrame;
    private InvestmentIProvider investmentProvider;
    private View customView;

    private ShareUmengView.ShareUmengAdapter adapter;
    private ShareUmengView.ShareItem selectedShareItem;

    /**
     * Kept as a single instance in a field, so onDestroy can remove exactly the Runnable that was
     * posted.
     */
    private class ShareImageTask implements Runnable {

        @Override
        public void run() {
            shareImage();
        }
    }

    /**
     * Looks up the views and hides the title text. It also makes the left icon close the screen
     * and puts the default share items in a horizontal list.
     */
    private void returnToMainIfNeeded() {
        titleBar = findViewById(R.id.titleBar);

        topSpace = findViewById(R.id.space0);

        titleView = findViewById(R.id.public_tb_tv_title);
        // Fully transparent at first; the scroll listener fades it in.
        titleView.setAlpha(0);

        // 使用代码设置TitleBar底部线不可见
        titleBar.setBottomLineAlpha(0);

        findViewById(R.id.public_tb_tv_icon1_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        scrollView = findViewById(R.id.nsv_content);
        // 获取控件
        shareContentLayout = findViewById(R.id.cl_share_content);
        timeView = findViewById(R.id.tv_time);
        contentView = findViewById(R.id.tv_content);
        contentFrame = findViewById(R.id.fl_content);

        // 初始化分享视图
        RecyclerView umengShareRecycleView = findViewById(org.ellalix.share.R.id.recycle_share);
        adapter = new ShareUmengView.ShareUmengAdapter(this, ShareUmengView.defaultShareItems(), R.layout.news_share_item_umeng);
        umengShareRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        umengShareRecycleView.setAdapter(adapter);
    }

    private void setListeners() {
        // Below 86dp of scroll, the title and the title-bar background fade in together. At or
        // beyond 86dp, the bar is opaque white and its bottom line shows. For example, an alpha of
        // 0.5 gives Color.argb(127, 255, 255, 255), because 255 × 0.5 = 127.5 truncates to 127.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY < AppUtils.dpToPx(getApplicationContext(), 86)) {
                    float alpha = (float) MathUtil.divide2(scrollY, AppUtils.dpToPx(getApplicationContext(), 86));
                    titleView.setAlpha(alpha);
                    titleBar.setBottomLineAlpha(0);
                    titleBar.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
                } else {
                    titleBar.setBottomLineAlpha(1);
                    titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });

        adapter.setItemListener(new ShareUmengView.ShareItemListener() {
            @Override
            public void onItemClick(final ShareUmengView.ShareItem shareItem) {
                // The image is written to a file, so the share path starts only from onAction of
                // the storage permission request.
                PermissionHelper.requestPermissions(NewsShareActivity.this, new ActionCallback<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Stored before the save starts, because shareImage reads
                        // selectedShareItem later, possibly when the posted task runs.
                        selectedShareItem = shareItem;
                        onShareItemSelected(shareItem);
                    }
                }, null,
                        PermissionUtils.Group.STORAGE);
            }
        });
    }

    // 加载数据
    private void loadIntentData() {
        // Without an intent the card keeps its layout defaults, but the setup after this block
        // still runs.
        if (getIntent() != null) {
            String time = getIntent().getStringExtra("time");

            String content = getIntent().getStringExtra("content");
            String image = getIntent().getStringExtra("image");
            // TextUtils.isEmpty is true for both null and "", so a missing image extra shows the
            // text and hides the custom frame.
            if (TextUtils.isEmpty(image)) {
                contentView.setText(content);
                contentView.setVisibility(View.VISIBLE);
                contentFrame.setVisibility(View.GONE);
            } else {
                // 非文字
                investmentProvider = ARouter.getInstance().navigation(InvestmentIProvider.class);
                int type = getIntent().getIntExtra("shareViewType", 0);
                if (investmentProvider != null) {
                    customView = investmentProvider.createView(this, type);
                }
                // Falls back to an empty View, so addView below always gets a non-null child.
                if (customView == null) {
                    customView = new View(this);
                }
                if (investmentProvider != null) {
                    investmentProvider.bindView(customView, image);
                }
                // Removes any earlier child first, so the frame holds only one custom view.
                contentFrame.removeAllViews();
                contentFrame.addView(customView);
                contentFrame.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }
            // The time extra is parsed as a long and formatted with a year-month-day, weekday and
            // hour:minute pattern.
            String formatD = AppUtils.formatTime(MathUtil.parseLongOrZero(time), "yyyy年MM月dd日 E HH:mm");
            timeView.setText(formatD);
        }

        // The current-millisecond suffix gives each screen instance its own file name.
        fileName = "share_qr_" + System.currentTimeMillis() + ".jpg";
        // Bound to the main looper, so shareTask runs on the UI thread even though the save
        // finishes on a background thread.
        handler = new Handler(getMainLooper());
        shareTask = new ShareImageTask();
    }

    private void onShareItemSelected(ShareUmengView.ShareItem shareItem) {
        // Always renders the whole share card, whichever item was tapped; the item itself was
        // already stored in selectedShareItem.
        createBitmapSaveToLocal(shareContentLayout);
    }

    public void createBitmapSaveToLocal(final View view) {
        // A file from an earlier tap is reused, and sharing starts straight away on the calling
        // thread.
        if (imageFile != null && imageFile.exists()) { // 如果已经生成了图片
            shareImage();
        } else {
            // A tap during a save, or with a null view, is ignored rather than queued.
            if (view != null && !savingImage) {
                savingImage = true;
                // The view is captured into a bitmap before the background work, so only file I/O
                // runs off the calling thread.
                final Bitmap bitmap = ViewBitmapUtils.createBitmap(view);
                // 耗时IO操作放在子线程中进行
                ThreadUtils.getInstance().runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // If there is no usable bitmap, nothing is shared, but savingImage is
                        // still reset below so a later tap can retry.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            File parentFile = new File(GloableData.rootPath + "/save_image/");
                            File file = new File(parentFile, fileName);
                            ImageUtils.saveBitmap(view.getContext().getApplicationContext(), parentFile, file, bitmap);
                            // The bitmap is recycled once saved, since only the file is used from
                            // here on.
                            bitmap.recycle();
                            // Set before the post, so shareImage on the main thread finds the
                            // saved file.
                            imageFile = file;

                            handler.post(shareTask);
                        }
                        // Reset on both paths, success or an unusable bitmap.
                        savingImage = false;
                    }
                });
            }
        }
    }

    private void shareImage() {
        // Returns early only when the activity is both finishing and already destroyed.
        if (isFinishing() && isDestroyed()) {
            return;
        }

        // An item with a platform shares the image to that platform. The "更多" item uses the
        // overload without a platform. Any other item does nothing.
        if (selectedShareItem.platform != null) { // 友盟分享
            // Created lazily and then reused for every later share on this screen.
            if (shareHelper == null) {
                shareHelper = new ShareLauncher(this);
            }
            shareHelper.share("", "", "", "", imageFile.getAbsolutePath(), selectedShareItem.platform, "share_image");
        } else if ("更多".equals(selectedShareItem.title)) {
            if (shareHelper == null) {
                shareHelper = new ShareLauncher(this);
            }
            shareHelper.share("", "", "", imageFile.getAbsolutePath(), "share_image");
        }
    }

    /**
     * 设置沉浸式
     *
     * @param enable  false 时加上全屏标志
     * @param hideNav false 时隐藏底部虚拟按键
     */
    public void setFullscreen(boolean enable, boolean hideNav) {
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (!enable) {
            uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (!hideNav) {
            uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        // Applies the combined flags to the decor view, replacing whatever flags were set before.
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        // 把虚拟导航键的颜色也设置下，需要API 21+
        setNavigationStatusColor(0);
    }

    /**
     * 设置导航栏和状态栏的颜色
     */
    public void setNavigationStatusColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds for the two colour setters below to
            // take effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(color);
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending shareTask, so a save that finishes after the screen is gone does not
        // start a share.
        if (handler != null) {
            handler.removeCallbacks(shareTask);
        }
    }

    @Override
    public boolean getIsImmerse() {
        return false;
    }
}
