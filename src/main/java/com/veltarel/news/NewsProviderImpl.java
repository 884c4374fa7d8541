/*
 * Router-registered provider that lets other modules obtain the news list fragment and open the
 * news share screen.
 */
package com.veltarel.news;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veltarel.news.general.NewsGeneralFragment;
import com.veltarel.news.share.NewsShareActivity;

import org.veltarel.finance.arouter.news.NewIProvider;

@Route(path = "/news/provider")
public class NewsProviderImpl implements NewIProvider {

    @Override
    public Fragment getNewsFragment(String id, String typeName) {
        return NewsGeneralFragment.newInstance(id,typeName,false);
    }

    @Override
    public void openNews(Context context,String text,String image, int shareViewType) {
        // The text argument travels under the "time" extra, beside "image" and "shareViewType";
        // the share screen has to read these same keys.
        Intent intent = new Intent(context, NewsShareActivity.class);
        intent.putExtra("image",image);
        intent.putExtra("time",text);
        intent.putExtra("shareViewType",shareViewType);
        context.startActivity(intent);

    }

    @Override
    public void init(Context context) {

    }
}
