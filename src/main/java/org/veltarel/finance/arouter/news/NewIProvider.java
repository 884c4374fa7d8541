/*
 * Contract for the news module. openNews launches the news page for a tag, item id and info type,
 * and getNewsFragment returns an embeddable fragment for a tag and item id.
 */
package org.veltarel.finance.arouter.news;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.ellalix.arouter.BaseIProvider;

public interface NewIProvider extends BaseIProvider {

    /**
     * 打开资讯页
     *
     * @param context
     */
    void openNews(Context context, String tag, String itemId, int infoType);

    /**
     * 返回资讯页fragment
     *
     * @return
     */
    Fragment getNewsFragment(String tag, String itemId);

}
