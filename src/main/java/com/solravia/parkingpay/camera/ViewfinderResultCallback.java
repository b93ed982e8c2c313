package com.solravia.parkingpay.camera;

import com.solravia.parkingpay.widget.ViewfinderView;

/**
 * 二维码的点的坐标绘制
 *
 */
public final class ViewfinderResultCallback implements com.a.b.u_2 {

	private final ViewfinderView viewfinder;

	public ViewfinderResultCallback(ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	// 更新二维码识别后的点的坐标
	@Override
	public void a(com.a.b.t rawResult) {
		// Passes each detected point to the viewfinder so it is drawn over the preview.
		viewfinder.addResultPoint(rawResult);
	}
}
