/*
 * Builds a title bar in code from XML attributes: a centred title or inflated middle layout, one
 * left control, one right control or two right images, and an optional bottom hairline. Each slot
 * takes the first configured option in a fixed priority order, and the constructor creates every
 * view once through initViews. setTitle and setTitleTextColor can add a title later; the other
 * setters only touch views that exist or store fields. Colors and drawables come from SkinManager
 * when supportNightMode is true and from plain resources otherwise, and the bar stays attached to
 * SkinManager while it is on a window.
 */
package org.ellalix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.utils.DensityUtils;
import org.veltarel.resource.IconFontTextView;

import cn.feng.skin.manager.listener.ISkinUpdate;
import cn.feng.skin.manager.loader.SkinManager;

public class TitleBar extends RelativeLayout implements ISkinUpdate
{
	private Context context;
	private String title = "";
	/**
	 * Drawable resource id for the left image; 0 means none and lets the text, icon-font or layout
	 * options be tried.
	 */
	@Deprecated
	private int leftSrc;
	private String leftIconFont;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
	@Deprecated
	private int rightSrc;
	private String rightIconFont;
	/**
	 * Second right image, built only together with rightSrc and placed to its left.
	 */
	private int rightSrc1;
	private int leftLayout;
	private int middleLayout;
	private int rightLayout;
	private View bottomLine;
	private boolean bottomLineVisible;
	private boolean supportNightMode = true;
	/**
	 * A color resource id, not a color value; it defaults to sk_title_color.
	 */
	private int specialBgColor;
	private float density;
	private int titleBarHeight;
	/**
	 * Selector drawable used as the background of every left and right control.
	 */
	private int backgroundRes;
	private int padding2dp;
	/**
	 * Side length of the square left image.
	 */
	private int picHeight;
	/**
	 * -1 from the attributes means unset and is replaced by the public_titlebar_image_padding
	 * dimension.
	 */
	private int imagePadding;
	
	private String leftText;
	
	private String rightText;
	private int titleMarginLeft;
	
	/**
	 * 40dp in pixels, used both as the glyph text size and as the square bounds of each icon-font
	 * view.
	 */
	private int iconSize;
	
	private TextView leftTextView;
	private TextView rightTextView;
	
	private TextView titleView;
	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView rightSecondImage;
	
	private IconFontTextView leftIconView;
	private IconFontTextView rightIconView;
	
	/**
	 * Reads no attributes, so title is empty and every resource id and size stays 0: initViews
	 * adds nothing and the bar starts empty.
	 */
	public TitleBar(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}
	
	public TitleBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		density = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.public_titlebar);
		// Read first because the background color below depends on it.
		supportNightMode = typedArray.getBoolean(
				R.styleable.public_titlebar_isSupportNight, true);
		title = typedArray.getString(R.styleable.public_titlebar_title);
		leftText = typedArray.getString(R.styleable.public_titlebar_leftText);
		rightText = typedArray.getString(R.styleable.public_titlebar_rightText);
		leftSrc = typedArray.getResourceId(
				R.styleable.public_titlebar_leftSrc, 0);
		leftLayout = typedArray.getResourceId(
				R.styleable.public_titlebar_leftLayout, 0);
		rightSrc = typedArray.getResourceId(
				R.styleable.public_titlebar_rightSrc, 0);
		rightSrc1 = typedArray.getResourceId(
				R.styleable.public_titlebar_rightSrc1, 0);
		middleLayout = typedArray.getResourceId(
				R.styleable.public_titlebar_middleLayout, 0);
		rightLayout = typedArray.getResourceId(
				R.styleable.public_titlebar_rightLayout, 0);
		bottomLineVisible = typedArray.getBoolean(
				R.styleable.public_titlebar_isBottomLine, false);
		specialBgColor = typedArray.getResourceId(
				R.styleable.public_titlebar_specialBgColor,
				R.color.sk_title_color);
		imagePadding = typedArray.getDimensionPixelSize(
				R.styleable.public_titlebar_image_padding, -1);
		// This background is set once; a nonzero backgroundColor from setColor replaces it on each
		// attach.
		setBackgroundColor(supportNightMode ? SkinManager.getInstance().getColor(
				specialBgColor) : getResources().getColor(specialBgColor));
		
		leftIconFont = typedArray.getString(R.styleable.public_titlebar_leftIconFont1);
		rightIconFont = typedArray.getString(R.styleable.public_titlebar_rightIconFont1);
		typedArray.recycle();
		
		titleBarHeight = (int)getResources().getDimension(R.dimen.public_title_bg_height);
		backgroundRes = R.drawable.public_sl_half_tran;
		padding2dp = DensityUtils.dip2px(context, 2);
		
		if (imagePadding == -1)
		{
			imagePadding = (int) getResources().getDimension(R.dimen.public_titlebar_image_padding);
		}
		
		picHeight = (int)getResources().getDimension(R.dimen.public_title_pic_height);
		iconSize = dp2px(40);
		
		titleMarginLeft = (int)getResources().getDimension(
				R.dimen.pulibc_title_middle_margin_left);
		// Must run last, after every size, id and flag it reads has been loaded.
		initViews();
	}
	
	private void initViews()
	{
		// The title is added first, so left and right controls added later draw over a long title.
		initTitle();
		initLeft();
		initRight();
		initBottomLine();
	}
	
	/**
	 * Only affects views created after the call; views built in the constructor keep their colors.
	 */
	public void setSupportNightMode(boolean supportNightMode)
	{
		this.supportNightMode = supportNightMode;
	}
	
	private void initTitle()
	{
		// A non-empty title wins over middleLayout, so the two are never both added.
		if (!TextUtils.isEmpty(title))
		{
			titleView = new TextView(context);
			titleView.setId(R.id.public_tb_tv_title);
			titleView.setText(title);
			titleView.setPadding(0, 0, 0, 0);
			titleView.setSingleLine(true);
			titleView.setEllipsize(TruncateAt.END);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimensionPixelSize(R.dimen.public_title_text));
			titleView.setTextColor(supportNightMode ? SkinManager.getInstance().getColor(
					R.color.sk_main_text) : getResources().getColor(
					R.color.sk_main_text));
			titleView.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(titleMarginLeft, 0, 0, 0);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleView.setLayoutParams(layoutParams);
			addView(titleView);
		}
		else if (middleLayout != 0)
		{
			// middleLayout's views become direct children of this bar and use their own
			// RelativeLayout rules.
			inflate(context, middleLayout, this);
		}
	}
	
	private void initLeft()
	{
		// Order for the left slot: leftSrc, then leftText, then leftIconFont, then leftLayout;
		// only the first one set is added.
		if (leftSrc != 0)
		{
			leftImage = new ImageView(context);
			leftImage.setId(R.id.public_tb_iv_left);
			leftImage.setScaleType(scaleType);
			leftImage.setImageDrawable(supportNightMode ? SkinManager.getInstance()
					.getDrawable(leftSrc) : getResources().getDrawable(leftSrc));
			leftImage.setBackgroundResource(backgroundRes);
			leftImage.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
			
			// With no alignment rule, the image sits in the top-left corner as a picHeight square.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					picHeight, picHeight);
			leftImage.setLayoutParams(layoutParams);
			addView(leftImage);
		}
		else if (!TextUtils.isEmpty(leftText))
		{
			leftTextView = new TextView(context);
			leftTextView.setId(R.id.public_tb_tv_left);
			leftTextView.setText(leftText);
			leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			leftTextView.setTextColor(supportNightMode ? SkinManager.getInstance().getColor(
					R.color.sk_main_text) : getResources().getColor(
					R.color.sk_main_text));
			leftTextView.setGravity(Gravity.CENTER);
			leftTextView.setClickable(true);
			// Four times 2dp gives 8dp of horizontal padding on each side.
			leftTextView.setPadding(4 * padding2dp, 0, 4 * padding2dp, 0);
			leftTextView.setBackgroundResource(backgroundRes);
			LayoutParams lps = new LayoutParams(
					LayoutParams.WRAP_CONTENT, titleBarHeight);
			leftTextView.setLayoutParams(lps);
			addView(leftTextView);
		}
		else if (!TextUtils.isEmpty(leftIconFont))
		{
			leftIconView = new IconFontTextView(context);
			leftIconView.setTypeFace(4);
			leftIconView.setId(R.id.public_tb_tv_icon1_left);
			leftIconView.setText(leftIconFont);
			leftIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
			leftIconView.setTextColor(supportNightMode ? SkinManager.getInstance().getColor(
					R.color.sk_main_text) : getResources().getColor(
					R.color.sk_main_text));
			leftIconView.setGravity(Gravity.CENTER);
			leftIconView.setClickable(true);
			
			leftIconView.setPadding(0, 0, 0, 0);
			// Zero padding and no font padding let the glyph fill the iconSize square.
			leftIconView.setIncludeFontPadding(false);
				
			leftIconView.setBackgroundResource(backgroundRes);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					iconSize, iconSize);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(leftIconView, layoutParams);
		}
		else if (leftLayout != 0)
		{
			inflate(context, leftLayout, this);
		}
	}
	
	private int dp2px(int dpVal)
	{
		// Truncates toward zero: 6dp at density 2.75 is 16.5, returned as 16.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources()
			.getDisplayMetrics());
	}
	
	/**
	 * Order for the right slot: rightSrc with optional rightSrc1, then rightText, then
	 * rightIconFont, then rightLayout. It is public, so it can run again after setRightText or
	 * setRightIconFont1; each call adds new views and earlier ones stay.
	 */
	public void initRight()
	{
		if (rightSrc != 0)
		{
			rightImage = new ImageView(context);
			rightImage.setId(R.id.public_tb_iv_right);
			rightImage.setImageDrawable(supportNightMode ? SkinManager.getInstance()
					.getDrawable(rightSrc) : getResources().getDrawable(rightSrc));
			rightImage.setScaleType(scaleType);
			rightImage.setBackgroundResource(backgroundRes);
			rightImage.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
			
			// Right images are squares of the full bar height.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					titleBarHeight, titleBarHeight);
			
			layoutParams.addRule(ALIGN_PARENT_RIGHT);
			rightImage.setLayoutParams(layoutParams);
			addView(rightImage);
			if (rightSrc1 != 0)
			{
				rightSecondImage = new ImageView(context);
				rightSecondImage.setId(R.id.public_tb_iv_right1);
				rightSecondImage.setImageDrawable(supportNightMode ? SkinManager
						.getInstance().getDrawable(rightSrc1) : getResources().getDrawable(
						rightSrc1));
				
				rightSecondImage.setScaleType(scaleType);
				rightSecondImage.setBackgroundResource(backgroundRes);
				rightSecondImage.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
				
				RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
						titleBarHeight, titleBarHeight);
				
				// LEFT_OF resolves against the sibling id public_tb_iv_right, which the block
				// above has just added.
				layoutParams1.addRule(LEFT_OF, R.id.public_tb_iv_right);
				rightSecondImage.setLayoutParams(layoutParams1);
				addView(rightSecondImage);
			}
		}
		else if (!TextUtils.isEmpty(rightText))
		{
			rightTextView = new TextView(context);
			rightTextView.setId(R.id.public_tb_tv_right);
			rightTextView.setText(rightText);
			rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			rightTextView.setTextColor(supportNightMode ? SkinManager.getInstance().getColor(
					R.color.sk_main_text) : getResources().getColor(
					R.color.sk_main_text));
			rightTextView.setGravity(Gravity.CENTER);
			rightTextView.setClickable(true);
			rightTextView.setPadding(4 * padding2dp, 0, 4 * padding2dp, 0);
			rightTextView.setBackgroundResource(backgroundRes);
			RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, titleBarHeight);
			lps.addRule(ALIGN_PARENT_RIGHT);
			// 6dp gap from the right edge, the same as the icon-font option.
			lps.rightMargin = dp2px(6);
			rightTextView.setLayoutParams(lps);
			addView(rightTextView);
		}
		else if (!TextUtils.isEmpty(rightIconFont)){
			
			rightIconView = new IconFontTextView(context);
			rightIconView.setTypeFace(4);
			rightIconView.setId(R.id.public_tb_tv_icon1_right);
			rightIconView.setTextColor(supportNightMode ? SkinManager.getInstance().getColor(
					R.color.sk_main_text) : getResources().getColor(
					R.color.sk_main_text));
			rightIconView.setText(rightIconFont);
			rightIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
			rightIconView.setBackgroundResource(backgroundRes);
			rightIconView.setGravity(Gravity.CENTER);
			rightIconView.setPadding(0, 0 , 0, 0);
			rightIconView.setIncludeFontPadding(false) ;
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					iconSize, iconSize);
			
			layoutParams.addRule(ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.rightMargin = dp2px(6);
			addView(rightIconView, layoutParams);
		}
		else if (rightLayout != 0)
		{
			// rightLayout is inflated into its own wrapper, so the wrapper, not the inflated root,
			// carries ALIGN_PARENT_RIGHT and the bar height.
			RelativeLayout rightView = new RelativeLayout(context);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, titleBarHeight);
			layoutParams.addRule(ALIGN_PARENT_RIGHT);
			rightView.setLayoutParams(layoutParams);
			LayoutInflater.from(context).inflate(rightLayout, rightView, true);
			addView(rightView);
		}
	}
	
	private void initBottomLine()
	{
		if (bottomLineVisible)
		{
			bottomLine = new View(context);
			bottomLine.setId(R.id.public_tb_view_bottom);
			bottomLine.setBackgroundColor(supportNightMode ? SkinManager.getInstance()
					.getColor(R.color.sk_card_line) : getResources().getColor(
					R.color.sk_card_line));
			// Half a dp tall, spanning the full width at the bottom of the bar.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					(int) DensityUtils.dip2pxFloat(context, 0.5f));
			layoutParams.addRule(ALIGN_PARENT_BOTTOM);
			bottomLine.setLayoutParams(layoutParams);
			addView(bottomLine);
		}
	}
	
	/**
	 * Does nothing unless isBottomLine was set, since only then does the line exist.
	 */
	public void setBottomLineAlpha(float alpha){
		if (bottomLineVisible && bottomLine != null){
			bottomLine.setAlpha(alpha);
		}
	}
	
	/**
	 * Returns the left icon-font view, which is null unless that option was the one built; the
	 * left text view is not returned.
	 */
	public TextView getLeftTextView()
	{
		return leftIconView;
	}
	
	/**
	 * Returns the right icon-font view, which is null unless that option was the one built.
	 */
	public TextView getRightTextView()
	{
		return rightIconView;
	}
	
	public TextView getTvRightText()
	{
		return rightTextView;
	}
	
	/**
	 * Only stores the text; nothing shows until initRight runs and reaches the text option.
	 */
	public void setRightText(String rightText)
	{
		this.rightText = rightText;
		
	}
	
	/**
	 * Only stores the glyph text; it shows only if initRight later reaches the icon-font option.
	 */
	public void setRightIconFont1(String rightIconFont){
		this.rightIconFont = rightIconFont;
	}
	
	public void setLeftFontTextViewClick(OnClickListener listener)
	{
		if (leftIconView != null)
			leftIconView.setOnClickListener(listener);
	}
	
	/**
	 * color is a color value passed straight to setTextColor, unlike in setTitleTextColor.
	 */
	public void setLeftIconFontColor(int color)
	{
		if (leftIconView != null)
			leftIconView.setTextColor(color);
	}
	
	public void setRightIconFontColor(int color)
	{
		if (rightIconView != null)
			rightIconView.setTextColor(color);
	}
		
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// A value of 0 is treated as unset; any other value replaces the background on every
		// attach.
		if (backgroundColor != 0)
		{
			setBackgroundColor(backgroundColor);
		}
		// Registering here and detaching in onDetachedFromWindow ties the SkinManager registration
		// to the time on a window.
		SkinManager.getInstance().attach(this);
		onThemeUpdate();
	}
	
	@Override
	public void onThemeUpdate()
	{
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		SkinManager.getInstance().detach(this);
	}
	
	/**
	 * ARGB color applied in onAttachedToWindow.
	 */
	public int backgroundColor;
	
	public void setColor(int backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}
	
	public void setTitle(String title)
	{
		// Reuses any descendant with the title id, including one from middleLayout. Otherwise it
		// adds a new title at 16dip in public_title_oneline, which is not the size or color
		// initTitle uses.
		if (findViewById(R.id.public_tb_tv_title) != null)
		{
			((TextView)findViewById(R.id.public_tb_tv_title))
					.setText(title);
		}
		else
		{
			TextView ttitle = new TextView(context);
			ttitle.setId(R.id.public_tb_tv_title);
			ttitle.setText(title);
			ttitle.setSingleLine(true);
			ttitle.setEllipsize(TruncateAt.END);
			ttitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			ttitle.setTextColor(supportNightMode ? SkinManager.getInstance().getColor(
					R.color.public_title_oneline) : getResources().getColor(
					R.color.public_title_oneline));
			ttitle.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					titleBarHeight);
			layoutParams.setMargins(titleMarginLeft, 0, 0, 0);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			ttitle.setLayoutParams(layoutParams);
			addView(ttitle);
		}
	}
	
	public void setTitleTextColor(int color)
	{
		// color is a color resource id, resolved through SkinManager or resources. A title created
		// here takes the stored title text, which may be empty.
		if (findViewById(R.id.public_tb_tv_title) != null)
		{
			((TextView)findViewById(R.id.public_tb_tv_title))
					.setTextColor(supportNightMode ? SkinManager.getInstance().getColor(color)
							: getResources().getColor(color));
		}
		else
		{
			TextView ttitle = new TextView(context);
			ttitle.setId(R.id.public_tb_tv_title);
			ttitle.setText(title);
			ttitle.setSingleLine(true);
			ttitle.setEllipsize(TruncateAt.END);
			ttitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			ttitle.setTextColor(supportNightMode ? SkinManager.getInstance().getColor(color)
					: getResources().getColor(color));
			ttitle.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					titleBarHeight);
			layoutParams.setMargins(titleMarginLeft, 0, 0, 0);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			ttitle.setLayoutParams(layoutParams);
			addView(ttitle);
		}
	}
	
	public void setRightTvVisibility(int visibility)
	{
		if (rightTextView != null)
		{
			rightTextView.setVisibility(visibility);
			// The visibility change is reported to VdsAgent after it is applied.
			VdsAgent.onSetViewVisibility(rightTextView, visibility);
		}
	}
	
	public void setTvRightClickListener(View.OnClickListener listener)
	{
		if (rightTextView != null)
			rightTextView.setOnClickListener(listener);
	}
	
	public void setRightTvText(String text)
	{
		if (rightTextView != null)
			rightTextView.setText(text);
	}
	
	/**
	 * Returns an empty string when no right text view was built.
	 */
	public String getRightTvText()
	{
		if (rightTextView != null)
			return rightTextView.getText().toString();
		return "";
	}
}
