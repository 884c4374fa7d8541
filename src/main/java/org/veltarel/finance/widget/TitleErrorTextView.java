/*
 * Shows one of several status displays above content: hidden, loading, an error message that can
 * be clicked, or an empty message. initViews inflates the layout, keeps its child views and adds
 * it, and setStatus switches their visibility and the container's enabled state for status codes 1
 * to 4. A click on the container reaches the registered OnErrorClickListener. Every visibility
 * change on the text views and this view is also reported to VdsAgent.
 */
package org.veltarel.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnolin.middleware.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.widget.LoadingView;

public class TitleErrorTextView extends FrameLayout {

    private FrameLayout errorContainer;

    private LoadingView loadingView;
    private TextView errorText;
    private TextView emptyText;
    private OnErrorClickListener errorClickListener;

    public TitleErrorTextView(Context context) {
        this(context,null);
    }

    public TitleErrorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TitleErrorTextView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initViews();
    }

    private void initViews(){

        // Inflated without a parent, so the root's XML layout attributes are dropped; addView then
        // gives it the default FrameLayout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_title_error,null);
        errorText = view.findViewById(R.id.tv_error);
        loadingView = view.findViewById(R.id.loadingView);
        errorContainer = view.findViewById(R.id.fl_error);
        emptyText = view.findViewById(R.id.tv_empty);

        // Disabled views do not fire click listeners, and setStatus enables the container only for
        // status 3, so the listener runs only in the error state.
        errorContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A listener may be absent or replaced at any time by setOnErrorClick; clicks with
                // none set do nothing beyond the VdsAgent call.
                if(errorClickListener != null)
                    errorClickListener.onErrorClick();
            }
        });

        addView(view);
    }

    /**
     * 1 hides everything including this view, 2 shows the loading view, 3 shows the clickable
     * error text, 4 shows the empty text. Any other value changes nothing.
     */
    public void setStatus(int status){
        if(status == 1){
            errorText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility((View) errorText, GONE);
            loadingView.setVisibility(GONE);
            errorContainer.setEnabled(false);
            emptyText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility((View) emptyText, GONE);
            setVisibility(GONE);
            VdsAgent.onSetViewVisibility((View) this, GONE);
        } else if(status == 2){
            // This view is made visible first, since status 1 may have set it GONE.
            setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility((View) this, VISIBLE);
            errorText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility((View) errorText, GONE);
            loadingView.setVisibility(VISIBLE);
            errorContainer.setEnabled(false);
            emptyText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility((View) emptyText, GONE);
        }else if(status == 3){
            setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility((View) this, VISIBLE);
            errorText.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility((View) errorText, VISIBLE);
            loadingView.setVisibility(GONE);
            errorContainer.setEnabled(true);
            emptyText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility((View) emptyText, GONE);
        } else if(status == 4){//数据空的时候
            setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility((View) this, VISIBLE);
            emptyText.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility((View) emptyText, VISIBLE);
            errorText.setVisibility(GONE);
            VdsAgent.onSetViewVisibility((View) errorText, GONE);
            loadingView.setVisibility(GONE);
            errorContainer.setEnabled(false);
        }
    }

    public void setOnErrorClick(OnErrorClickListener listener){
        this.errorClickListener = listener;
    }

    /**
     * 错误点击事件
     */
    public interface OnErrorClickListener{
        void onErrorClick();
    }
}
