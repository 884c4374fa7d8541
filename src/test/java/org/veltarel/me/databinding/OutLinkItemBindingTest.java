package org.veltarel.me.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.veltarel.me.R;

/**
 * The generated binding of the out-link row: the views are found by id, the root knows its binding,
 * and the first binding pass runs on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OutLinkItemBindingTest {

    @Test
    public void bindsTheRowLayout() {
        Application app = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(app).inflate(R.layout.out_link_item, null, false);

        OutLinkItemBinding binding = new OutLinkItemBindingImpl(null, root);

        assertSame(root, binding.getRoot());
        assertSame(root.findViewById(R.id.iv_out_link), binding.iconView);
        assertSame(root.findViewById(R.id.tv_out_link), binding.titleView);
        assertSame(binding, DataBindingUtil.getBinding(root));
        // the layout tag has done its work once the views are mapped
        assertNull(root.getTag());
        assertTrue(binding.hasPendingBindings());
        ShadowLooper.idleMainLooper();
        assertFalse(binding.hasPendingBindings());
    }
}
