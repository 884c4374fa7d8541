/*
 * A small framed image that slides in and out to signal pull-to-refresh, and whose image can flip
 * with a rotate animation. The constructor picks bottom or top slide animations and background
 * from the pull mode. It registers itself as listener for both slide animations, so visibility
 * follows them: the layout is shown when either slide starts and hidden when the slide-out ends.
 * isShowing reads the attached slide animation or, when idle, the visibility.
 */
package org.ellalix.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.ellalix.widget.R;

/**
 * The Indicator that is shown to indicate to the user that the view is in 'Pull to Refresh' mode.
 */
public class IndicatorLayout extends FrameLayout implements Animation.AnimationListener {

	private final Animation rotateUpAnimation;
	private final Animation rotateDownAnimation;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	private ImageView indicatorImage;

	public IndicatorLayout(Context context, PullToRefreshBase.PullMode mode) {
		super(context);

		indicatorImage = new ImageView(context);
		Drawable img = getResources().getDrawable(R.drawable.public_prt_loading_bule01);
		indicatorImage.setImageDrawable(img);
		int padding = getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding);
		indicatorImage.setPadding(padding, padding, padding, padding);
		addView(indicatorImage);

		int inAnimResId, outAnimResId;
		switch (mode) {
			case PULL_FROM_END:
				inAnimResId = R.anim.slide_in_from_bottom;
				outAnimResId = R.anim.slide_out_to_bottom;
			
				setBackgroundResource(R.drawable.indicator_bg_bottom);
				// The MATRIX scale type is needed for the image matrix below to take effect.
				indicatorImage.setScaleType(ImageView.ScaleType.MATRIX);

				Matrix imgMatrix = new Matrix();
				// Turns the image upside down about its centre, so a 48×48 drawable, for example,
				// pivots at (24, 24).
				imgMatrix.setRotate(180, img.getIntrinsicWidth() / 2f, img.getIntrinsicHeight() / 2f);
				indicatorImage.setImageMatrix(imgMatrix);
				break;
			// Every other pull mode uses the top slide animations and background and leaves the
			// image unrotated.
			default:
				inAnimResId = R.anim.slide_in_from_top;
				outAnimResId = R.anim.slide_out_to_top;
				setBackgroundResource(R.drawable.indicator_bg_top);
				break;
		}

		// Load in Animations
		slideInAnimation = AnimationUtils.loadAnimation(context, inAnimResId);
		slideInAnimation.setAnimationListener(this);
		slideOutAnimation = AnimationUtils.loadAnimation(context, outAnimResId);
		slideOutAnimation.setAnimationListener(this);

		final Interpolator interpolator = new LinearInterpolator();
		// Rotates the image from 0 to -180 degrees about its centre over 150 ms. Fill-after holds
		// it at -180 when done, and rotateDownAnimation takes it back from -180 to 0.
		rotateUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setInterpolator(interpolator);
		rotateUpAnimation.setDuration(150);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setInterpolator(interpolator);
		rotateDownAnimation.setDuration(150);
		rotateDownAnimation.setFillAfter(true);
	}

	/**
	 * While an animation is attached, showing means sliding in, so a layout in mid slide-out
	 * reports false although still visible. When no animation is attached, the result falls back
	 * to the visibility.
	 */
	public final boolean isShowing() {
		Animation currentAnim = getAnimation();

		if (null != currentAnim) {
			return slideInAnimation == currentAnim;
		}

		return getVisibility() == VISIBLE;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The slide-out ends by hiding the layout and clearing any image rotation. clearAnimation
		// then detaches the finished slide, so isShowing falls back to visibility.
		if (animation == slideOutAnimation) {
			indicatorImage.clearAnimation();
			setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility((View) this, View.GONE);
		} else if (animation == slideInAnimation) {
			setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility((View) this, View.VISIBLE);
		}
		clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// NO-OP
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// This runs for both slides, so the layout stays visible while sliding out and is hidden
		// only when the slide-out ends.
		setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility((View) this, View.VISIBLE);
	}

	public void pause() {
	}

	public void reset() {
	}

	public void startRotateUp() {
		// The rotations have no listener, so they never reach onAnimationEnd.
		indicatorImage.startAnimation(rotateUpAnimation);
	}

	public void startRotateDown() {
		indicatorImage.startAnimation(rotateDownAnimation);
	}

}
