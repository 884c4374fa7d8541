/*
 * Shows a full-screen, swipeable gallery of images. The caller passes URLs, and optionally
 * per-image start positions and a size, through the intent. onCreate builds one FrameLayout page
 * per URL, holding a PhotoView and a loading view, and ImagePagerAdapter starts each page's Glide
 * load when the pager instantiates it. Load results are kept per index in loadSuccess. The
 * long-press save popup checks that flag before handing the current URL to ImageDownloader, whose
 * result comes back through ImageHandler on the main thread. Dragging a photo fades the black
 * background and can close the screen, and a finish-action broadcast also closes it.
 */
package org.veltarel.finance.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welnolin.middleware.R;
import com.veltarel.core.model.GlobalState;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.ellalix.img.ImageLoader;
import org.ellalix.log.LogUtils;
import org.ellalix.skin.SkinManager;
import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.HackyViewPager;
import org.ellalix.widget.LoadingLayout;
import org.ellalix.widget.PhotoView;
import org.veltarel.finance.common.storage.ImageStorage;
import org.veltarel.finance.util.ImageDownloader;
import org.veltarel.finance.util2.PermissionHelper;
import org.veltarel.finance.view.photoview.ImageBundle;
import org.veltarel.permission.ActionCallback;
import org.veltarel.permission.util.PermissionUtils;

/**
 * 图片查看
 *
 */
public class ImageActivity extends AbstractActivity {
    private HackyViewPager viewPager;
    private RelativeLayout rootLayout;
    private ImageHandler handler;
    /**
     * Full-size image URLs, one per page. The array's length fixes the number of pages and of
     * loadSuccess entries. It is replaced by the bundle's array when an ImageBundle extra is
     * present, and by an empty array when neither source gives one.
     */
    private String[] imageUrls = null;
    /**
     * Per-page flag written by the Glide callbacks: true after a successful load, false after a
     * failure. Only a true entry lets the save action download that page's URL.
     */
    private boolean[] loadSuccess = null;
    private String[] smallImageUrls = null;
    /**
     * 图片的宽高 宽[0]高[1]
     */
    private int[] imageSize = new int[2];

    /**
     * 默认初始化位置
     */
    private int[] locationXY;

    private boolean allowSavePic = true;//是否任许保存图片   true代表能保存对应长按会弹出保存图片的弹窗

    /**
     * 加载进度条
     */
    private LinearLayout loadingLayout;
    private FrameLayout loadingContainer;
    /**
     * Pre-built page containers, one per URL and in the same order. The adapter reuses these
     * rather than inflating views, so getCount equals imageUrls.length.
     */
    private ArrayList<ViewGroup> pageViews;
    private FrameLayout pageContainer;
    private ImagePagerAdapter pagerAdapter;
    /**
     * 弹窗显示时的背景层
     */
    private FrameLayout popupBgLayout;
    private PopupWindow popupWindow;
    private View popupView;
    private TextView saveText;

    private ImageBundle imageBundle;
    int currentPosition = 0;
    /**
     * Target directory for saved images, a save_image folder under the public pictures directory.
     * It is computed once, when the activity object is created.
     */
    private final String savePath = ImageStorage.getPublicPicturesDirPath() + "/save_image/";

    private int swipeDistance = 200;

    /**
     * Packs all viewer arguments into one ImageBundle extra, which onCreate prefers over the
     * separate extras. starts_x and starts_y are indexed by page in onCreate, so each needs at
     * least as many entries as images. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, because
     * starting an activity from outside an activity requires a new task.
     */
    public static void startForImageBundle(Context context, String[] images, String[] imageSmalls, int location,
                                           int[] starts_x, int[] starts_y, int width, int height, boolean allowSavePic
    ) {
        Intent intent = new Intent(context, ImageActivity.class);
        ImageBundle bundle = new ImageBundle();
        bundle.imgs = images;
        bundle.imgSmall = imageSmalls;
        bundle.location = location;
        bundle.locationX = starts_x;
        bundle.locationY = starts_y;
        bundle.width = width;
        bundle.height = height;
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("imgBundle", bundle);
        intent.putExtra("allow_save_pic", allowSavePic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinManager.setStatusBarColor(this, ContextCompat.getColor(this, R.color.public_black_color));
        setContentView(R.layout.activity_image);
        setSwipeBackEnable(false);
        setHasStatusBar(false);
        setStatusBarMode(true);
        handler = new ImageHandler(this);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        rootLayout = (RelativeLayout) findViewById(R.id.ll_parent);
        popupBgLayout = (FrameLayout) findViewById(R.id.fl_pop_bg);
        // Opaque black background. onScaleChanged later changes only this drawable's alpha, to
        // fade it while a photo is dragged.
        rootLayout.setBackgroundColor(0xFF000000);
        loadingLayout = (LinearLayout) findViewById(R.id.llyt_loading);
        loadingContainer = (FrameLayout) findViewById(R.id.flyt_loading);
        // Detaches the loading layout from the view tree. The field keeps the reference, so
        // ImageHandler can still call setVisibility on it.
        loadingContainer.removeView(loadingLayout);
        // The separate extras are read first, as the fallback for callers that send no
        // ImageBundle.
        imageUrls = getIntent().getStringArrayExtra("image");
        smallImageUrls = getIntent().getStringArrayExtra("image_small");
        location = getIntent().getIntExtra("location", 0);
        locationXY = getIntent().getIntArrayExtra("locationXY");
        imageBundle = getIntent().getParcelableExtra("imgBundle");
        allowSavePic = getIntent().getBooleanExtra("allow_save_pic", true);

        locationXY = new int[2];


        // When the bundle is present, its arrays, start index and size override the separate
        // extras. Without it, locationXs and locationYs stay null, which makes every page start
        // from the screen centre.
        if (imageBundle != null) {//根据bundle来
            imageUrls = imageBundle.imgs;
            smallImageUrls = imageBundle.imgSmall;
            location = imageBundle.location;
            imageSize = new int[]{imageBundle.width, imageBundle.height};
            LogUtils.error("imgBundle", imageBundle.width);
            locationXs = imageBundle.locationX;
            locationYs = imageBundle.locationY;
        }

        // Registered here and unregistered in onDestroy, so the receiver is active for the
        // activity's lifetime.
        finishReceiver = new ImageReceiver();
        filter = new IntentFilter();
        filter.addAction("org.veltarel.finance.finishActivity");
        registerReceiver(finishReceiver, filter);
        // Null arrays become empty, so the loops and length checks below never dereference null.
        // With no URLs the pager has zero pages.
        if (imageUrls == null) {
            imageUrls = new String[0];
        }
        if (smallImageUrls == null) {
            smallImageUrls = new String[0];
        }
        loadSuccess = new boolean[imageUrls.length];
        pageViews = new ArrayList<>();
        // Each page is a FrameLayout with the PhotoView at child 0 and the loading view at child
        // 1. instantiateItem reads them back by those indexes, so the add order must stay as it
        // is.
        for (int i = 0; i < imageUrls.length; i++) {
            pageContainer = new FrameLayout(this);
            // Disabling clipping lets the photo draw outside its page frame.
            pageContainer.setClipChildren(false);
            final PhotoView photoView = new PhotoView(getApplicationContext());
            photoView.setWidthHeight(imageSize);
            // The default start point is the screen centre, e.g. 540,960 on a screen 1080 wide and
            // 1920 high. It is used only when no per-image positions were supplied.
            int[] location0 = new int[2];
            location0[0] = GlobalState.screenWidth / 2;
            location0[1] = GlobalState.screenHeight / 2;
            int[] locationTemp = new int[2];
            if (locationXs != null && locationYs != null) {
                locationTemp[0] = locationXs[i];
                locationTemp[1] = locationYs[i];
            } else {
                locationTemp[0] = location0[0];
                locationTemp[1] = location0[1];
            }
            photoView.setLocationXY(locationTemp);
            final LoadingLayout loadingView = (LoadingLayout) View.inflate(this, R.layout.view_loading, null);
            // A transparent placeholder drawable shows until the real image arrives.
            photoView.setImageResource(R.drawable.bg_trans);
            pageContainer.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            pageContainer.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            pageViews.add(pageContainer);

        }
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Tracks the visible page, so the save action downloads the image the user is looking at.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        // With no pages the start index is not applied. Otherwise ViewPager clamps an out-of-range
        // index into 0..count-1.
        if (imageUrls.length > 0) {
            viewPager.setCurrentItem(location);
        }
        setupSwipeBackListener();
    }

    /**
     * Builds the long-press save popup, a full-width window anchored at the bottom; dismissing it
     * hides the dimming layer shown with it. Cancel routes to the activity's onClick. Save
     * requests the storage permission group and, in the callback, downloads the current page only
     * if that page has loaded.
     */
    private void setupSwipeBackListener() {
        popupView = LayoutInflater.from(this).inflate(
                R.layout.pop_longclick_saveimg, null);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupBgLayout != null) {
                    popupBgLayout.setVisibility(View.GONE);
                }
            }
        });
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup; colour 0
        // keeps it transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        saveText = (TextView) popupView.findViewById(R.id.tv_save);
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PermissionHelper.requestPermissions(ImageActivity.this, new ActionCallback() {
                    @Override
                    public void onAction(Object result) {
                        List<String> permissionList = (List<String>) result;
                        // An empty gallery has nothing to save, and indexing loadSuccess would
                        // throw.
                        if (loadSuccess.length == 0) return;
                        // Only a page whose load succeeded is downloaded. The file name is the
                        // URL's last path segment: for a/b/c.jpg, the substring after the last
                        // slash gives c.jpg. With no slash, lastIndexOf returns -1 and the whole
                        // URL is used.
                        if (loadSuccess[currentPosition]) {
                            // 保存图片
                            String fileName = imageUrls[currentPosition]
                                    .substring(
                                            imageUrls[currentPosition].lastIndexOf("/") + 1,
                                            imageUrls[currentPosition].length()
                                    );
                            // The download reports back through handler, which shows the result
                            // and dismisses the popup.
                            ImageDownloader.getInstance(getApplicationContext()).download(imageUrls[currentPosition], savePath,
                                    fileName, handler);
                        } else {
                            DensityUtils.showToast(ImageActivity.this, "");
                        }
                    }
                }, null, PermissionUtils.Group.STORAGE);
            }
        });
    }

    // 图片保存结果回调
    static class ImageHandler extends Handler {
        /**
         * A weak reference keeps a pending message from holding a closed activity in memory.
         * handleMessage ignores messages once the activity is gone or finishing.
         */
        WeakReference<ImageActivity> activityRef;

        ImageHandler(ImageActivity activity) {
            activityRef = new WeakReference<ImageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ImageActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            // The loading layout is hidden on every message, before the code is checked.
            activity.loadingLayout.setVisibility(View.GONE);
            switch (msg.what) {
                // This code carries the saved file path in msg.obj. A non-empty path is broadcast
                // to the media scanner so the file gets indexed; then the popup closes and msg.obj
                // is shown as a toast.
                case 1107:
                    if (msg.obj instanceof String) {
                        if (!TextUtils.isEmpty((String) msg.obj)) {
                            final File file = new File((String) msg.obj);
                            final Uri localUri = Uri.fromFile(file);
                            final Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                            activity.sendBroadcast(localIntent);
                        }
                    }
                    if (activity.popupWindow != null) {
                        activity.popupWindow.dismiss();
                    }
                    DensityUtils.showToast(activity, "" + msg.obj);
                    break;
                // This code only shows a toast; any other code just leaves the loading layout
                // hidden.
                case 1108:
                    DensityUtils.showToast(activity, "");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Serves the pre-built pages and starts each page's image load when the pager instantiates it.
     * It also receives the PhotoView's long-press and drag-scale callbacks.
     */
    private class ImagePagerAdapter extends PagerAdapter implements
            View.OnLongClickListener, PhotoView.SingleDragListener {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The FrameLayout stays in pageViews and is re-added, with a
            // new load, if the page is instantiated again.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final FrameLayout pageFrame = (FrameLayout) pageViews.get(position);
            // The page index is stored as a tag, so each asynchronous Glide callback writes
            // loadSuccess for the page it belongs to.
            pageFrame.setTag(R.id.glide_item_tag, position);
            final PhotoView photoView = (PhotoView) pageFrame.getChildAt(0);
            photoView.setSingleDragListener(this);
            photoView.setmLongClickListener(this);
            final LoadingLayout loadingView = (LoadingLayout) pageFrame.getChildAt(1);

            // Automatic disk caching lets a page instantiated again after destroyItem be served
            // from the disk cache.
            ImageLoader.loadImage(ImageActivity.this, imageUrls[position], new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    photoView.setImageDrawable(drawable);
                    loadingView.setVisibility(View.GONE);
                    photoView.setVisibility(View.VISIBLE);
                    int pagerPosition = (int) pageFrame.getTag(R.id.glide_item_tag);
                    loadSuccess[pagerPosition] = true;
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    loadingView.setVisibility(View.VISIBLE);
                }

                // A failed load still reveals the PhotoView, leaving the transparent placeholder,
                // and marks the page so that saving is refused.
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    loadingView.setVisibility(View.GONE);
                    DensityUtils.showToast(getApplicationContext(), "");
                    photoView.setVisibility(View.VISIBLE);
                    int pagerPosition = (int) pageFrame.getTag(R.id.glide_item_tag);
                    loadSuccess[pagerPosition] = false;
                }
            }, ImageLoader.getRequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));

            container.addView(pageFrame, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return pageFrame;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, because instantiateItem returns the view itself.
            return object == view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return imageUrls[position];
        }

        @Override
        public void onScaleChanged(float scale, boolean enough) {
            // Background alpha follows the drag scale, capped at 1: scale 0.5 gives alpha 127, and
            // any scale above 1 gives 255. When PhotoView reports enough, the viewer closes.
            float bgScale = scale > 1 ? 1.0f : scale;
            rootLayout.getBackground().setAlpha((int) (255 * bgScale));
            if (enough) {
                ImageActivity.this.finish();
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // The popup, and the dimming layer behind it, appear only when the caller allowed
            // saving.
            if (allowSavePic) {
                if (popupBgLayout != null) {
                    popupBgLayout.setVisibility(View.VISIBLE);
                }
                popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
            }
            // Returning false leaves the long press unconsumed by this listener.
            return false;
        }
    }

    private ImageReceiver finishReceiver;
    private IntentFilter filter;

    /**
     * Closes the viewer when the finish-activity broadcast arrives; a null intent or action is
     * ignored.
     */
    private class ImageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null)
                return;
            if (intent.getAction().equals("org.veltarel.finance.finishActivity")) {
                finish();
            }
        }
    }

    /**
     * Per-image start positions from the bundle, indexed by page; null unless an ImageBundle
     * supplied them.
     */
    private int[] locationXs;
    private int[] locationYs;
    /**
     * Index of the page shown first.
     */
    int location;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every click; only the popup's cancel id additionally closes
        // the popup.
        if (v.getId() == R.id.tv_cancel) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the viewer close without a transition.
        overridePendingTransition(0, 0);
    }

}
