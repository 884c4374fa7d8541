/*
 * Full-screen onboarding pager. onCreate makes the window full screen, inflates four pages into
 * the shared pages list, and hands them to the inner adapter, which serves them by position. The
 * done button on the last page calls finishGuide. finishGuide clears the help flag that
 * LaunchHelper.navigateOnStart reads to choose this screen, starts the main screen, and closes the
 * guide.
 */
package org.veltarel.finance.loading.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

import org.veltarel.finance.loading.R;
import org.veltarel.finance.loading.settings.LoadingPrefs;
import org.veltarel.finance.loading.startup.LaunchHelper;

public class GuideActivity extends AppCompatActivity {

    private ViewPager pager;
    private ArrayList<View> pages;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupFullScreen calls requestWindowFeature, which Android only accepts before
        // setContentView adds content.
        LaunchHelper.setupFullScreen(this);
        setContentView(R.layout.activity_guide);
        pager = (ViewPager) findViewById(R.id.vp_guide);
        initPages();
    }


    private void initPages() {
        this.pages = new ArrayList<>(2);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View page1 = inflater.inflate(R.layout.loading_welcome0, null);
        View page2 = inflater.inflate(R.layout.loading_welcome1, null);
        View page3 = inflater.inflate(R.layout.loading_welcomet2, null);
        View page4 = inflater.inflate(R.layout.loading_welcome4, null);

        page4.findViewById(R.id.button_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finishGuide();
            }
        });
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        pages.add(page4);
        // The adapter reads pages, so the list must be filled before the adapter is set.
        pager.setAdapter(new GuidePagerAdapter());
    }

    private void finishGuide() {
        // With the flag false, navigateOnStart goes straight to the main screen on later starts
        // instead of reopening the guide.
        LoadingPrefs.setHelpShown(false);
        // launchMain returns early for a finishing activity, so finish() has to come after it.
        LaunchHelper.launchMain(this);
        finish();
    }

    private final class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position == pages.size()) {
                finishGuide();
            }
            // The page view itself is returned as the item key, and isViewFromObject matches it by
            // identity.
            pager.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed by position from the same list they were added from.
            pager.removeView(pages.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed when data changes, so it
            // rebuilds them.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }
}
