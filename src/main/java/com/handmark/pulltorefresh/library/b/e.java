/*
 * Shows a rotating indicator image while the user pulls, and spins it while refreshing. The pivot
 * is set by a(Drawable) to the image centre, a(float) turns the image through its matrix in step
 * with the pull, b() starts an endless spin animation, and d() stops it and resets the matrix.
 * Both the pulled rotation and the spin act on the d_3 image view, so it must use matrix scaling.
 */
package com.handmark.pulltorefresh.library.b;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.R;

public class e extends d {
	static final int ANIMATION_DURATION = 1200;
	
	//上拉的过程匀速旋转
	private final boolean rotateWhilePulling;

    private final Matrix matrix;
	private final Animation rotateAnimation;
	
	private float pivotX, pivotY; 
	 

	public e(Context context, com.handmark.pulltorefresh.library.g.b mode, com.handmark.pulltorefresh.library.g.h scrollDirection, TypedArray attrs) 
	{
		super(context, mode, scrollDirection, attrs);
		
		//为true则上拉的过程旋转
		rotateWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);
		// Matrix scale type is needed, or setImageMatrix would have no visible effect and the
		// pulled rotation would not show.
		d_3.setScaleType(ImageView.ScaleType.MATRIX);
		
		matrix = new Matrix();
		d_3.setImageMatrix(matrix);
		// ANIMATION_DURATION=1200
		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator( c );
		rotateAnimation.setDuration(ANIMATION_DURATION);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		//匀速的重复，则是一直旋转    
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}



	@Override
	public void a(Drawable imageDrawable) {
		// A null drawable leaves the pivot at its previous value, which starts at 0,0.
		if (null != imageDrawable){
			//旋转中心为图片的中心
			 pivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			 pivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);		
		}
	}

	@Override
	protected void a(float scaleOfLayout) {
		//随下拉比例旋转，否则只在后半段转到180度
		

		final float	angle = rotateWhilePulling ? (90f * scaleOfLayout) : Math.max(0f, Math.min(180f, 360*scaleOfLayout-180));
		

		matrix.setRotate(angle, pivotX, pivotY);
		
		d_3.setImageMatrix(matrix);
		
	}

	
	@Override
	protected void a() {
		
	}

	@Override
	protected void c() {
		
	}

	@Override
	protected void b() {

			d_3.startAnimation(rotateAnimation);
	}

	@Override
	protected void d() {
		// Resetting to identity after stopping the spin means the next pull starts again from 0
		// degrees.
		d_3.clearAnimation();
		resetMatrix();
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}

	

	private void resetMatrix() {
		// matrix is only null before the constructor assigns it.
		if(null != matrix)
		{
			matrix.reset();
			d_3.setImageMatrix(matrix);
		}
	}
}
