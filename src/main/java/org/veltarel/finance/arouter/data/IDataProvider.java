/*
 * Contract for a data module that is reached through ARouter. Callers either open its screens with
 * a context, title and URL, or take its fragments to embed. bindFragment passes a URL into a
 * BaseFragment that already exists.
 */
package org.veltarel.finance.arouter.data;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.welnolin.finance.mvp.BaseFragment;

import org.ellalix.arouter.BaseIProvider;

public interface IDataProvider extends BaseIProvider {

    /**
     * 打开数据
     *
     * @param context
     */
    void openData(Context context);

    void openDataWith(Context context, String title, String url);

    Fragment getDataFragment();

    Fragment getFragment(String piedGuideUrl);

    void bindFragment(BaseFragment dataFragment,String url);

    Fragment getSecondaryFragment();

    void openSecond(Context context, String title, String url);

    void openThird(Context context, String title, String url);

}
