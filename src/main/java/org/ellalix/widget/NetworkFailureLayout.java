/*
 * A placeholder panel that shows a network-error or empty-data message inside a LinearLayout. The
 * constructor reads styled attributes into fields, and then initView inflates the child views and
 * sizes the top and bottom spacer views. Callers then use setStatus to choose which state is
 * shown. The retry button reports the current status through an ErrorClickListener set with
 * setErrorClick. Every visibility change is also passed to VdsAgent.onSetViewVisibility.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import org.ellalix.utils.DensityUtils;

/**
 *
 * 网络加载层
 *
 */
public class NetworkFailureLayout extends LinearLayout implements View.OnClickListener{

    private TextView messageText;
    private Button retryButton;
    private ImageView errorImage;
    //状态，0:网络错误，1：暂无数据，2、3:隐藏，4:暂无数据并显示添加按钮
    private int status;
    /**
     * Stays null until setErrorClick is called, and onClick checks it before use.
     */
    private ErrorClickListener clickListener;
    //定义中心布局 1:底部距离(44dp) 2:底部距离(95dp) 3:底部距离(80dp) 4:头上距离(14dp)
    private int centerType;
    /**
     * Holds pixels, because getDimension converts from the attribute's unit, and the default is 0.
     * If either this field or adjustHeightBottom is nonzero, both replace any height chosen by
     * centerType.
     */
    private float adjustHeightTop;
    private float adjustHeightBottom;
    private int errorSrcRes;
    private String errorText;
    private LinearLayout contentLayout;


    private Button emptyButton;
    private int emptySrcRes;
    private String emptyText;

    /**
     * Indexed by centerType minus one, so centerType 2 uses heightsDp[1], which is 95dp.
     */
    private final static float[] heightsDp = {44,95,80,14};


    public NetworkFailureLayout(Context context) {
        this(context, null);
    }

    public NetworkFailureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkFailureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
         // Fields are copied out of the TypedArray before recycle, because initView reads
         // centerType and the adjust heights after the array is released.
         TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.NetworkFailureLayout);
         centerType = typedArray.getInteger(R.styleable.NetworkFailureLayout_ceterType,0);
         adjustHeightTop = typedArray.getDimension(R.styleable.NetworkFailureLayout_adjustHeightT,0);
         adjustHeightBottom = typedArray.getDimension(R.styleable.NetworkFailureLayout_adjustHeightB,0);
         // When no drawable is given, the built-in Wi-Fi and empty icons are used.
         errorSrcRes = typedArray.getResourceId(R.styleable.NetworkFailureLayout_errorSrc,R.drawable.public_empty_ic_wifi);
         errorText = typedArray.getString(R.styleable.NetworkFailureLayout_errorText);

         emptySrcRes = typedArray.getResourceId(R.styleable.NetworkFailureLayout_emptySrc,R.drawable.public_empty_ic_empty);
         emptyText = typedArray.getString(R.styleable.NetworkFailureLayout_emptyText);
        // An empty or missing attribute falls back to a string resource here and to a literal for
        // emptyText below.
        if(TextUtils.isEmpty(errorText)){
            errorText = context.getResources().getString(R.string.public_network_fail);
        }
        if(TextUtils.isEmpty(emptyText)){
            emptyText = "暂无数据";
        }
        typedArray.recycle();
        initView(context);
    }

    protected void initView(Context context){
        // Passing this as the root attaches the inflated layout to this view, so view and this
        // hold the same children.
        View view = LayoutInflater.from(context).inflate(R.layout.public_network_load_failure,this);
        errorImage = (ImageView)view.findViewById(R.id.iv_network_failure);
        messageText = (TextView)view.findViewById(R.id.tv_network_failure);
        retryButton = (Button)view.findViewById(R.id.btn_network_failure);
        contentLayout = (LinearLayout)view.findViewById(R.id.lly_network_failure);
        emptyButton = (Button)view.findViewById(R.id.btn_empty_add);
        
        // Only the retry button gets this click listener, so emptyButton has no handler here.
        retryButton.setOnClickListener(this);

        View tView = view.findViewById(R.id.v_network_failure_t);
        View bView = view.findViewById(R.id.v_network_failure_b);
        ViewGroup.LayoutParams tParams = tView.getLayoutParams();
        ViewGroup.LayoutParams bParams = bView.getLayoutParams();


        // centerType 0 and any value outside 1 to 4 leave both spacers at their XML heights. Types
        // 1 to 3 set the bottom spacer, and type 4 sets only the top one.
        switch (centerType){
            case 1:
                bParams.height = DensityUtils.dpToPx(context,heightsDp[0]);
                break;
            case 2:
                bParams.height = DensityUtils.dpToPx(context,heightsDp[1]);
                break;
            case 3:
                bParams.height = DensityUtils.dpToPx(context,heightsDp[2]);
                break;
            case 4:
                tParams.height = DensityUtils.dpToPx(context,heightsDp[3]);
                break;
        }
        // Both heights are overwritten together. For example, adjustHeightT of 10px with no bottom
        // value gives a top of 10px and a bottom of 0, and the cast drops fractions such as 10.7
        // down to 10.
        if(adjustHeightTop != 0 || adjustHeightBottom != 0){
            tParams.height = (int)adjustHeightTop;
            bParams.height = (int)adjustHeightBottom;
        }
        // Setting the params again is what makes the changed heights take effect in layout.
        tView.setLayoutParams(tParams);
        bView.setLayoutParams(bParams);
    }


    /**
     * Only stores the text, so it appears on the next setStatus(1) or setStatus(4) call.
     */
    public void setEmtpyText(String emptyText){
        this.emptyText = emptyText;
    }
    public void setEmptySrc(int src){
        this.emptySrcRes = src;
    }

    /**
     * The status field is kept even for values other than 0 to 4. Those values change no views but
     * are still reported by onClick.
     */
    public void setStatus(int status){
        this.status = status;
        if(status == 0){
            //网络错误
            this.setVisibility(View.VISIBLE);
            // Each setVisibility call is followed by a matching VdsAgent call with the same view
            // and value.
            VdsAgent.onSetViewVisibility(this, View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(contentLayout, View.VISIBLE);
            errorImage.setImageResource(errorSrcRes);
            messageText.setText(errorText);
            messageText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(messageText, View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(retryButton, View.VISIBLE);
            // Resets the retry button label on every error state.
            retryButton.setText("重试");
            emptyButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(emptyButton, View.GONE);

        }else if (status == 1){
            //暂无数据
            this.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this, View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(contentLayout, View.VISIBLE);
            errorImage.setImageResource(emptySrcRes);
            messageText.setText(emptyText);
            messageText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(messageText, View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(retryButton, View.GONE);
            emptyButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(emptyButton, View.GONE);

        }else if (status == 2){
            //隐藏布局
            this.setVisibility(View.GONE);
            // States 2 and 3 act the same way: they hide this view and the content layout. The
            // image, text and buttons are left as they were, and the next visible state sets them
            // again.
            VdsAgent.onSetViewVisibility(this, View.GONE);
            contentLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(contentLayout, View.GONE);
        }else if (status == 3){
            //隐藏布局
            this.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this, View.GONE);
            contentLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(contentLayout, View.GONE);
        }else if (status == 4){
            //暂无数据
            this.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this, View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(contentLayout, View.VISIBLE);
            // State 4 matches state 1 except that emptyButton becomes visible.
            errorImage.setImageResource(emptySrcRes);
            messageText.setText(emptyText);
            messageText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(messageText, View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(retryButton, View.GONE);
            emptyButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(emptyButton, View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        // VdsAgent is notified before the click is handled.
        VdsAgent.onClick(this, v);
        // Filtering by id keeps clicks from other views away from the listener.
        if (v.getId() == R.id.btn_network_failure){
            if(clickListener != null){
                clickListener.onClick(status);
            }
        }
    }

    public void setErrorClick(ErrorClickListener listener){
        this.clickListener = listener;
    }


    /**
     * Receives the status value held when the retry button was pressed, usually 0 since only state
     * 0 shows that button.
     */
    public interface  ErrorClickListener{
        void onClick(int status);
    }

    /**
     * Takes pixels and sets the bottom spacer height directly, replacing whatever centerType or
     * adjustHeightB chose in initView.
     */
    public void setBottomPadding(int padding){
        View bView = this.findViewById(R.id.v_network_failure_b);
        ViewGroup.LayoutParams bParams = bView.getLayoutParams();
        bParams.height = padding;
        bView.setLayoutParams(bParams);
    }
}
