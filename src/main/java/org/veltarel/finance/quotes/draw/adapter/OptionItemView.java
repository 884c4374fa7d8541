/*
 * Binds one drawing-tool choice, a KLOptionModule, into an option row. bind hides the spacer on
 * the first row and shows a bottom view only for type 10. It colours the label blue when the
 * module is checked and a muted text colour otherwise. It also installs a click handler and maps
 * types 0 to 10 onto string resources for the label. Clicks report the option's type and adapter
 * position to the OptionClickListener set with setOptionClickListener. The constructor's Context
 * is used only to read those strings.
 */
package org.veltarel.finance.quotes.draw.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.widget.pulltorefreshrecycleview.adapter.CommonRcvAdapter;
import org.ellalix.widget.pulltorefreshrecycleview.impl.ItemBinder;
import org.veltarel.finance.quotes.R;
import org.veltarel.finance.quotes.draw.module.KLOptionModule;

import cn.feng.skin.manager.loader.SkinManager;

/**
 * Description: 样式管理item
 */

public class OptionItemView implements ItemBinder<KLOptionModule> {

    private Context context;
    private OptionClickListener listener;

    public OptionItemView(Context context) {
        this.context = context;
    }

    public void setOptionClickListener(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewType() {
        return R.layout.kl_item_option;
    }


    @Override
    public void bind(Object holderObj, final KLOptionModule klOptionModule, final int position) {

        CommonRcvAdapter.RcvAdapterItem holder = (CommonRcvAdapter.RcvAdapterItem) holderObj;
        if (position == 0) {
            holder.setVisibility(R.id.view_empty, View.GONE);
        } else {
            holder.setVisibility(R.id.view_empty, View.VISIBLE);
        }

        // Only type 10, the last case in the switch below, shows view_bottom. Every other row
        // hides it explicitly, so a reused row does not keep it.
        if (klOptionModule.type == 10) {
            holder.setVisibility(R.id.view_bottom, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.view_bottom, View.GONE);

        }
        // Both branches set a colour, so a reused row never keeps the checked colour from an
        // earlier bind.
        if (klOptionModule.checked) {
            holder.setTextColor(R.id.tv_option, SkinManager.getInstance().getColor(R.color.public_blue_color));
        } else {
            holder.setTextColor(R.id.tv_option, SkinManager.getInstance().getColor(R.color.sk_main_text_80alph));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    // position is the value this bind received, captured as final. If rows shift
                    // without a rebind, the listener still gets that earlier position.
                    listener.onOptionClick(klOptionModule.type, position);
                }
            }
        });

        // Starts empty, so a type outside 0 to 10 shows a blank label.
        String nameStr = "";

        // The type numbers match the draw tools' getToolType values: for example, 3 is the arrow
        // tool and 4 is the polyline tool.
        switch (klOptionModule.type) {
            case 0:
                nameStr = this.context.getResources().getString(R.string.icj_leve);
                break;
            case 1:
                nameStr = this.context.getResources().getString(R.string.icj_trend);
                break;
            case 2:
                nameStr = this.context.getResources().getString(R.string.icj_parallel);
                break;
            case 3:
                nameStr = this.context.getResources().getString(R.string.icj_arrow);
                break;
            case 4:
                nameStr = this.context.getResources().getString(R.string.icj_broken);
                break;
            case 5:
                nameStr = this.context.getResources().getString(R.string.icj_rectangle);
                break;
            case 6:
                nameStr = this.context.getResources().getString(R.string.icj_circle);
                break;
            case 7:
                nameStr = this.context.getResources().getString(R.string.icj_ellipse2);
                break;
            case 8:
                nameStr = this.context.getResources().getString(R.string.icj_triangle);
                break;
            case 9:
                nameStr = this.context.getResources().getString(R.string.icj_golden_section);
                break;
            case 10:
                nameStr = this.context.getResources().getString(R.string.icj_word);
                break;
        }
        holder.setText(R.id.tv_option, nameStr);
    }

    @Override
    public void onViewCreated(View itemView) {

    }


    @Override
    public void onRecycle() {

    }

    public interface OptionClickListener {
        void onOptionClick(int optionType, int optionPsoition);
    }


}
