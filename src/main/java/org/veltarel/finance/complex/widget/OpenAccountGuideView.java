/*
 * Shows one open-account guide banner, taken from ComplexGuideCache. refreshGuide picks the first
 * cached guide whose id is not in the stored closed-ids list and binds its text; if there is none,
 * it hides the banner. Closing the banner adds the id to that list, and the operate button passes
 * the chosen module to ImgActionHandler. While attached to a window, the view listens on EventBus
 * for GuideUpdateEvent and re-runs refreshGuide.
 */
package org.veltarel.finance.complex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.veltarel.finance.complex.R;
import org.veltarel.finance.complex.action.ImgActionHandler;
import org.veltarel.finance.complex.cache.ComplexGuideCache;
import org.veltarel.finance.complex.event.GuideUpdateEvent;
import org.veltarel.finance.trade.modules.ImgModule;

/**
 * 开户引导
 *
 */

public class OpenAccountGuideView extends FrameLayout {

    private TextView guideDescView;
    private TextView guideOperateView;
    private ImageView closeButton;
    private View guideParent;
    /**
     * Once true, refreshGuide returns at once, so this instance stays hidden even when the cache
     * changes.
     */
    private boolean dismissed = false;
    private ImgModule guideModule;
    private String guideId = "";

    public OpenAccountGuideView(Context context) {
        this(context, null);
    }

    public OpenAccountGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenAccountGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        // inflate with this as the parent attaches the layout directly, so no separate addView is
        // needed.
        View root = inflate(context, R.layout.layout_open_account_guide, this);
        guideDescView = root.findViewById(R.id.tv_guide_desc);
        guideOperateView = root.findViewById(R.id.tv_guide_operate);
        closeButton = root.findViewById(R.id.iv_open_account_close);
        guideParent = root.findViewById(R.id.guide_parent);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissed = true;
                guideParent.setVisibility(GONE);
                List<String> closedGuidanceIds = ComplexGuideCache.getClosedGuidanceIds();
                // The closed id is saved to the cache, so later refreshes skip this guide.
                closedGuidanceIds.add(guideId);
                ComplexGuideCache.setClosedGuidanceIds(closedGuidanceIds);
            }
        });

        guideOperateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // guideModule is null when no guide was chosen, and then the button does nothing.
                if (guideModule == null) return;
                ImgActionHandler.handleAction(getContext(), guideModule,false);
            }
        });

        refreshGuide();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach can happen more than once, so the isRegistered check prevents a double
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Following EventBus's naming convention, this handler is called on the main thread, so it can
     * change views directly.
     */
    public void onEventMainThread(GuideUpdateEvent event) {
        refreshGuide();
    }

    private void applyBackground() {
        guideParent.setBackgroundColor(getResources().getColor(R.color.home_open_account_guide_bg_day));
    }

    public void refreshGuide() {
        if (dismissed) return;
        List<ImgModule> guide = ComplexGuideCache.getGuide();
        if (guide == null || guide.size() == 0) {
            guideParent.setVisibility(GONE);
            return;
        }
        List<String> dismissedGuideIds = ComplexGuideCache.getClosedGuidanceIds();
        //筛选
        guideModule = null;
        for (ImgModule imgModule : guide) {
            // Ids are compared as strings because the closed list stores them with ""
            // concatenated.
            if (dismissedGuideIds.contains(imgModule.id + "")) continue;
            guideModule = imgModule;
            guideId = imgModule.id + "";
            bindGuide();
            return;

        }
        if (guideModule == null) {
            guideParent.setVisibility(GONE);
        }

    }

    /**
     * Depends on refreshGuide having set guideModule to a non-null module.
     */
    private void bindGuide() {
        applyBackground();
        guideParent.setVisibility(VISIBLE);
        guideDescView.setText(guideModule.content);
        guideDescView.setSelected(true);
        guideOperateView.setText(guideModule.buttonDesc);
    }

}
