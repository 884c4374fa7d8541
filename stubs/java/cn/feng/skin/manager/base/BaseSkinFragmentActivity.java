package cn.feng.skin.manager.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.feng.skin.manager.listener.ISkinUpdate;
import cn.feng.skin.manager.loader.SkinManager;

/** Stand-in for the skin loader (not served): an activity that listens for skin changes while it lives. */
public class BaseSkinFragmentActivity extends FragmentActivity implements ISkinUpdate {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().detach(this);
        super.onDestroy();
    }

    @Override
    public void onThemeUpdate() {
    }
}
