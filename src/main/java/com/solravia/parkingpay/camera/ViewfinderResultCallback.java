/*
 * Forwards each point that ZXing reports as a possible result while decoding to the ViewfinderView
 * given at construction, through addResultPoint.
 */
package com.solravia.parkingpay.camera;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.solravia.parkingpay.widget.ViewfinderView;

/**
 * 二维码的点的坐标绘制
 *
 */
public final class ViewfinderResultCallback implements ResultPointCallback {

	private final ViewfinderView viewfinder;

	public ViewfinderResultCallback(ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	// 更新二维码识别后的点的坐标
	@Override
	public void foundPossibleResultPoint(ResultPoint rawResult) {
		viewfinder.addResultPoint(rawResult);
	}
}
