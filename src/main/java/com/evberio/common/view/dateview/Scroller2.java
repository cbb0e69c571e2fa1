/*
 * Time-based scroll animator that reports the offset a view should be at on each frame.
 * startScroll begins mode 0, a fixed-duration move eased by the given Interpolator or by
 * viscousFluid. fling begins mode 1, whose duration and distance come from the velocity, and whose
 * progress follows the precomputed splinePositions table. After either one, callers poll
 * computeScrollOffset each frame and read getCurrY; X stays 0 in both modes.
 */
package com.evberio.common.view.dateview;

import android.content.Context;
import android.util.FloatMath;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class Scroller2 {
	private int duration;
	private int startX;
	private int startY;
	private int finalX;
	private int finalY;

	private int minX;
	private int maxX;
	private int minY;
	private int maxY;

	private int currX;
	private int currY;
	private long startTime;
	private int mode;

	private float deltaX;
	private float deltaY;
	private boolean finished = true;
	private float durationReciprocal;
	private Interpolator interpolator;
	private boolean flywheel;
	private float velocity;
	/**
	 * Equals ln(0.75)/ln(0.9), about 2.73; fling uses it as an exponent to turn velocity into
	 * duration and distance.
	 */
	private static float decelerationRate = (float) (Math.log(0.75) / Math.log(0.9));
	private static float referenceVelocity = 800.0F;
	private static float inflexion = 0.4F;
	private static float secondaryInflexion = 1.0F - Scroller2.inflexion;

	private final float physicalDensity;
	private float friction;
	/**
	 * 101 samples of fling progress (0..1) at elapsed fractions 0, 0.01, ..., 1.00, filled by the
	 * static initializer.
	 */
	private static final float[] splinePositions;
	private static float splineScale;
	private static float splineNormalization;

	public Scroller2(Context context, Interpolator interpolator) {
		// Flywheel, which carries over the speed of a running fling, is enabled when the app
		// targets SDK 11 or higher.
		this(context, interpolator, context.getApplicationInfo().targetSdkVersion >= 11);
	}

	public Scroller2(Context context, Interpolator interpolator,
			boolean flywheel) {
		this.interpolator = interpolator;
		// Density multiplied by 160 gives the screen's dots per inch; friction is scaled by it.
		this.physicalDensity = (context.getResources().getDisplayMetrics().density * 160.0F);
		this.friction = (ViewConfiguration.getScrollFriction() * (386.0878F * this.physicalDensity));
		this.flywheel = flywheel;
	}

	public final boolean isFinished() {
		return this.finished;
	}

	public final void forceFinished() {
		this.finished = true;
	}

	public final int getCurrY() {
		return this.currY;
	}

	public final int getStartY() {
		return this.startY;
	}

	public final int getFinalY() {
		return this.finalY;
	}

	/**
	 * Advances currX and currY to the current time. It returns false only when the scroll was
	 * already finished, so the call that reaches the end still returns true and callers draw the
	 * final position.
	 */
	public final boolean computeScrollOffset() {
		if (this.finished) {
			return false;
		}
		int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
		if (elapsed < this.duration) {
			float fraction;
			switch (this.mode) {
			default:
				break;

			case 0:
				// Multiplying by the stored reciprocal turns elapsed milliseconds into a 0..1
				// input for the easing curve.
				float input = elapsed * this.durationReciprocal;

				if (this.interpolator == null) {
					fraction = viscousFluid(input);
				} else {
					fraction = this.interpolator.getInterpolation(input);
				}
				this.currX = (this.startX + Math.round(fraction * this.deltaX));
				this.currY = (this.startY + Math.round(fraction * this.deltaY));
				break;
			case 1:
				float t = (float) elapsed / this.duration;
				// Linear interpolation between neighbouring spline samples: at t = 0.253, index is
				// 25 and progress is 0.3, so fraction = s[25] + 0.3 * (s[26] - s[25]); since
				// elapsed < duration, t < 1 and index + 1 never passes 100.
				int index = (int) (100.0F * t);
				float tInf = index / 100.0F;
				float tSup = (index + 1) / 100.0F;
				float positionInf = splinePositions[index];
				float positionRange = splinePositions[(index + 1)] - positionInf;
				float progress = (t - tInf) / (tSup - tInf);

				fraction = positionInf + progress * positionRange;

				this.currX = (this.startX + Math.round(fraction * (this.finalX - this.startX)));
				this.currX = Math.min(this.currX, this.maxX);
				this.currX = Math.max(this.currX, this.minX);

				this.currY = (this.startY + Math.round(fraction * (this.finalY - this.startY)));
				this.currY = Math.min(this.currY, this.maxY);
				this.currY = Math.max(this.currY, this.minY);

				// A fling that reaches its target early, including by clamping, ends here without
				// waiting for the full duration.
				if ((this.currX != this.finalX) || (this.currY != this.finalY)) {
					break;
				}
				this.finished = true;
			}

		} else {
			// Once the duration has passed, the position snaps to the target in either mode.
			this.currX = this.finalX;
			this.currY = this.finalY;
			this.finished = true;
		}
		return true;
	}

	/**
	 * Moves Y from 0 to the first argument over the number of milliseconds given by the second
	 * argument.
	 */
	public final void startScroll(int startY, int dY) {
		this.mode = 0;
		this.finished = false;
		this.duration = dY;
		this.startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = 0;
		this.startY = 0;
		this.finalX = 0;
		this.finalY = (0 + startY);
		this.deltaX = (this.finalX - this.startX);
		this.deltaY = (this.finalY - this.startY);
		this.durationReciprocal = (1.0F / this.duration);
	}

	public final void fling(int startY, int velocityX, int velocityY) {
		// With flywheel on and a fling still running, the remaining speed (start speed minus
		// friction times elapsed/2000) is added to the new Y velocity when both have the same
		// sign.
		if ((this.flywheel) && (!this.finished)) {
			float currentVelocity = this.velocity - this.friction
					* ((int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime))
					/ 2000.0F;

			float dx = this.finalX - this.startX;
			float dy = this.finalY - this.startY;

			float distance = FloatMath.sqrt(dx * dx + dy * dy);
			float oldVelocityX = dx / distance * currentVelocity;
			float oldVelocityY = dy / distance * currentVelocity;

			if ((Math.signum(0.0F) == Math.signum(oldVelocityX)) && (Math.signum(velocityY) == Math.signum(oldVelocityY))) {
				velocityX = (int) (oldVelocityX + 0.0F);
				velocityY = (int) (oldVelocityY + velocityY);
			}
		}

		this.mode = 1;
		this.finished = false;
		float totalVelocity = FloatMath.sqrt(velocityX * velocityX + velocityY * velocityY);
		this.velocity = totalVelocity;

		// With v the total velocity, duration is 1000 * exp(L / (rate - 1)) ms and distance is 800
		// * exp(rate / (rate - 1) * L), where L = ln(0.4 * v / 800); at v = 2000, L = 0, giving
		// 1000 ms and 800 px.
		double logValue = Math.log(Scroller2.inflexion * totalVelocity / Scroller2.referenceVelocity);

		this.duration = (int) (1000.0D * Math.exp(logValue / (Scroller2.decelerationRate - 1.0D)));
		this.startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = 0;
		this.startY = startY;

		// When the velocity is zero, both coefficients are 1, which avoids dividing by zero.
		float coeffX = totalVelocity == 0.0F ? 1.0F : velocityX / totalVelocity;
		float coeffY = totalVelocity == 0.0F ? 1.0F : velocityY / totalVelocity;

		double baseVelocity = Scroller2.referenceVelocity;
		double rate = Scroller2.decelerationRate;
		double exponent = rate / (rate - 1.0D);
		int totalDistance = (int) (baseVelocity * Math.exp(exponent * logValue));

		this.minX = 0;
		this.maxX = 0;
		this.minY = 0;
		// The bounds pin X to 0 and keep Y non-negative: from startY 100 with velocity -2000,
		// finalY = 100 - 800 is clamped to 0.
		this.maxY = Integer.MAX_VALUE;

		this.finalX = (0 + Math.round(coeffX * totalDistance));
		this.finalX = Math.min(this.finalX, this.maxX);
		this.finalX = Math.max(this.finalX, this.minX);

		this.finalY = (startY + Math.round(coeffY * totalDistance));
		this.finalY = Math.min(this.finalY, this.maxY);
		this.finalY = Math.max(this.finalY, this.minY);
	}

	/**
	 * Easing curve: an exponential rise below x = 1 and an exponential approach toward 1 above it,
	 * with x = 8 * val, scaled so that viscousFluid(1) is 1.
	 */
	private static float viscousFluid(float val) {
		float x = splineScale * val;
		float result = 0.0F;
        
		if (x < 1.0F) {
			result = x - (1.0F - (float) Math.exp(-x));

		} else {
			x = 1.0F - x;
			result = (1.0F - (float) Math.exp(x)) * 0.63212055F + 0.36787945F;
		}
		return result * splineNormalization;
	}
	
	static
    {
        float percent = 0.0f;

		float tangent;
        float endPercent;
        float startPercent;
        float slope;
        float age;
        splinePositions = new float[101];
        // startPercent is not reset between samples, so each bisection starts from the previous
        // sample's lower bound.
        startPercent = 0.0f;
        for (int i = 0; i <= 100; i++) {
        	
            age = i / 100.0f;
            endPercent = 1.0f;
            // Bisects for the curve parameter whose value matches this sample's time to within
            // 1e-5, then stores the position for that parameter.
            while (true) {
                percent = startPercent + (endPercent - startPercent) / 2.0f;
                slope = 3.0f * percent * (1.0f - percent);
                tangent = ((1.0f - percent) * inflexion + secondaryInflexion * percent) * slope + percent * percent * percent;
                if (Math.abs(tangent - age) < 1e-05)
                    break;
                if (tangent <= age)
                    startPercent = percent;
                else
                    endPercent = percent;
            }
            splinePositions[i] = percent * percent * percent + slope;
        }

        // Forces the last sample to exactly 1 so a fling covers its full distance.
        splinePositions[100] = 1.0f;
        splineScale = 8.0f;
        splineNormalization = 1.0f;
        // Normalization is set to 1 first so this call returns the raw curve value at 1, whose
        // reciprocal then scales every later call to end at 1; splineScale must already be set.
        splineNormalization = 1.0f / viscousFluid(1.0f);
    }
}
