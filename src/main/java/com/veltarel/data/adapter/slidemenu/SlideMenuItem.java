/*
 * Base binder for the slide menu levels: subclasses supply the layout, and bind here sets the
 * name, its colour from the clicked flag, and the arrow from the lastItem flag. Only rows marked
 * lastItem react to taps. A tap cancels any pending ClickTask and schedules the shared task 300 ms
 * later, so quick repeated taps send one event, for the row tapped last. When the task runs, it
 * posts a menu selection on EventBus and saves the model id as the last type.
 */
package com.veltarel.data.adapter.slidemenu;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;
import com.veltarel.data.DataPreference;
import com.veltarel.data.R;
import com.veltarel.data.model.DataSlideMenuModel;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;

/**
 * 侧滑菜单条目基类
 */
public class SlideMenuItem implements ItemBinder<DataSlideMenuModel> {

    protected CommonRcvAdapter adapter;
    /**
     * Created on the constructing thread and bound to that thread's looper, which is where the
     * click task then runs.
     */
    private Handler handler;
    /**
     * One task per binder, shared by every row it binds; setData overwrites the target before each
     * repost.
     */
    private ClickTask clickTask;
    protected Context context;

    public SlideMenuItem(Context context, CommonRcvAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        this.handler = new Handler();
        clickTask = new ClickTask(context);
    }

    @Override
    public int getViewType() {
        // Returns 0 here; each level subclass returns its own layout.
        return 0;
    }

    @Override
    public void onViewCreated(View itemView) {

    }

    @Override
    public void bind(Object holder, final DataSlideMenuModel model, int position) {
        final CommonRcvAdapter.RcvAdapterItem item = (CommonRcvAdapter.RcvAdapterItem) holder;
        // The arrow hidden in the else branch is set again just below from lastItem, so lastItem
        // alone decides it.
        if (model.clicked) {
            ((TextView) item.getView(R.id.tv_name)).setTextColor(SkinManager.getInstance().getColor(R.color.public_blue_text_color));
        } else {
            ((TextView) item.getView(R.id.tv_name)).setTextColor(SkinManager.getInstance().getColor(R.color.sk_main_text));
            item.getView(R.id.tv_arrow).setVisibility(View.GONE);
        }
        if (model.lastItem) {
            item.getView(R.id.tv_arrow).setVisibility(View.VISIBLE);
        } else {
            item.getView(R.id.tv_arrow).setVisibility(View.GONE);
        }
        ((TextView) item.getView(R.id.tv_name)).setText(model.name);
        item.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on rows that are not lastItem do nothing.
                if (model.lastItem) {
                    // Removing the pending task first debounces taps: taps at 0 ms and 200 ms send
                    // one event, at about 500 ms.
                    handler.removeCallbacks(clickTask);
                    clickTask.setData(position, model);
                    handler.postDelayed(clickTask, 300);
                }
            }
        });
    }

    @Override
    public void onRecycle() {

    }

    /**
     * 点击事件发送
     */
    private static class ClickTask implements Runnable {
        WeakReference<Context> contextRef;
        private int position;
        private DataSlideMenuModel model;

        public ClickTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        public void setData(int position, DataSlideMenuModel model) {
            this.position = position;
            this.model = model;
        }

        @Override
        public void run() {
            //发送滑动侧边栏点击事件
            if (model != null) {
                // Fully qualified because the event class has the same simple name as this binder.
                EventBus.getDefault().post(new com.veltarel.data.menu.SlideMenuItem(position, model));
                // Saved after the post, so the stored id is that of the last row selected.
                DataPreference.getInstance().saveLastType(model.id);
            }
        }
    }


}
