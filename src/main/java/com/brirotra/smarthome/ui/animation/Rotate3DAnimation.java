/*
 * Rotates a view about the vertical axis through a given centre while moving it along the depth
 * axis, building each frame's matrix from an android.graphics.Camera.
 */
package com.brirotra.smarthome.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴的3D翻转动画：以(centerX, centerY)为中心从fromDegrees转到toDegrees，
 * reverse为true时深度由0推到depthZ，否则由depthZ拉回0
 */
public class Rotate3DAnimation extends Animation {
	private final float centerX;
	private final float centerY;
	private final float depthZ;
	private final float fromDegrees;
	private final float toDegrees;
	private final boolean reverse;
	/**
	 * Created in initialize, which the animation framework calls before any applyTransformation.
	 */
	private Camera camera;

	public Rotate3DAnimation(float centerX, float centerY, float depthZ,
			float fromDegrees, float toDegrees, boolean reverse) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.depthZ = depthZ;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in interpolatedTime: from 0 to 90 at time 0.5 gives 45 degrees.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		// save and restore keep each frame's translate and rotate from adding to the previous
		// frame's.
		camera.save();
		if (reverse) {
			camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the centre to the origin before the rotation and back after makes it turn about
		// (centerX, centerY) instead of the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
