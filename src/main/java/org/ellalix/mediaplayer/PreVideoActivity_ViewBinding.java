/*
 * Binds PreVideoActivity's views from a source view. It fills mRlReplay and sends taps on the
 * replay image to target.onClick. The unbind method clears both, and it may run only once.
 */
package org.ellalix.mediaplayer;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreVideoActivity_ViewBinding implements Unbinder {
    private PreVideoActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View viewReplay;

    public PreVideoActivity_ViewBinding(final PreVideoActivity target, View source) {
        this.target = target;

        View view;
        target.mRlReplay = Utils.findRequiredViewAsType(source, R.id.rl_replay, "field 'mRlReplay'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_pre_replay, "method 'onClick'");
        viewReplay = view;
        // The anonymous listener holds target until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PreVideoActivity target = this.target;
        // A second unbind fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlReplay = null;

        // Dropping the listener releases the activity held by the listener.
        viewReplay.setOnClickListener(null);
        viewReplay = null;
    }
}
