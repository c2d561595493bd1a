/*
 * Builds horizontal slide animations measured in fractions of the parent's width, passing the
 * caller's duration and interpolator straight through.
 */
package com.sytario.android.clgate.fragments;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view in from or out to the left edge of its parent.
 */
public class AnimationFactory
{
	public static Animation inFromLeftAnimation(long duration, Interpolator interpolator)
	{
		return slide(-1.0f, 0.0f, duration, interpolator);
	}

	public static Animation outToLeftAnimation(long duration, Interpolator interpolator)
	{
		return slide(0.0f, -1.0f, duration, interpolator);
	}

	private static Animation slide(float fromX, float toX, long duration, Interpolator interpolator)
	{
		// X values are parent-width fractions: -1.0 puts the view one full parent width to the
		// left of where it is laid out, and 0.0 is that laid-out spot; Y stays 0 at both ends.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(duration);
		animation.setInterpolator(interpolator);
		return animation;
	}
}
