/*
 * Shows a list of ComplexTopChildModel entries as rows with an icon and a clickable title, reusing
 * row views through a ViewHolder kept in each view's tag. The constructor looks up an H5IProvider
 * through ARouter once. Each title click then opens the entry's h5Url in the web screen class that
 * provider returns, or falls back to NavigationHelper with the entry's androidUrl when there is no
 * h5Url or no provider. The list is held by reference, so getCount and the click handler read its
 * contents at call time rather than at bind time.
 */
package org.veltarel.finance.complex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.ellalix.img.ImageLoader;
import org.veltarel.finance.arouter.h5.H5IProvider;
import org.veltarel.finance.complex.R;
import org.veltarel.finance.complex.module.ComplexTopChildModel;
import org.veltarel.finance.util.NavigationHelper;

public class ComplexTopAdapter extends BaseAdapter {
    private Context context;
    private List<ComplexTopChildModel> items;

    private H5IProvider h5Provider;

    public ComplexTopAdapter(List<ComplexTopChildModel> items, Context context) {
        this.items = items;
        this.context = context;
        // The click handler treats a null result as having no web screen and takes the androidUrl
        // path instead.
        this.h5Provider = ARouter.getInstance().navigation(H5IProvider.class);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new view gets a fresh holder set as its tag, so a recycled view can fetch it again
            // in the else branch.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_top_vf_flipper, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView = (TextView) convertView.findViewById(R.id.tv_top);
        holder.iconView = (ImageView) convertView.findViewById(R.id.iv_top);

        ImageLoader.load(context, items.get(position).icon, holder.iconView, ImageLoader.options().placeholder(R.drawable.sy_tz).build());

        // The cast requires tv_top to sit inside a LinearLayout, and the left margin is reset to 0
        // on every bind.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
        params.leftMargin = 0;
        holder.titleView.setLayoutParams(params);
        holder.titleView.setText(items.get(position).title);
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {VdsAgent.onClick(this,v);
                // TextUtils.isEmpty is true for both null and an empty string, so either value of
                // h5Url routes to the androidUrl path.
                if (TextUtils.isEmpty(items.get(position).h5Url) || h5Provider == null) {
                    NavigationHelper.openUrl(context, "PAGE", items.get(position).androidUrl, null);
                } else {
                    Intent intent = new Intent(context, (Class<?>) h5Provider.getWebConfig());
                    intent.putExtra("url", items.get(position).h5Url);
                    intent.putExtra("title", items.get(position).title);
                    context.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        ImageView iconView;
    }
}
