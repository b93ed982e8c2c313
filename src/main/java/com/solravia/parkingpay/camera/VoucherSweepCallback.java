/*
 * Handles the server reply to a scanned voucher lookup on behalf of a SweepActivity. On code 0
 * with a response, it copies the voucher fields into the activity and then opens one of two
 * screens. If the activity reports isReady it opens the voucher-use screen; otherwise it opens
 * login. Both branches finish the scan screen. Failures map known error codes to a result page or
 * a toast, pass any other code to reportFailure, and finish the scan screen on every path.
 */
package com.solravia.parkingpay.camera;

import android.content.Intent;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.center.LoginActivity;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.server.VouchResultActivity;
import com.solravia.parkingpay.server.VoucherUseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class VoucherSweepCallback extends ParkApi.ApiCallback {

	final SweepActivity sweepActivity;
	VoucherSweepCallback(SweepActivity sweepActivity){
		super();
		this.sweepActivity=sweepActivity;
	}

	@Override
	public void onSuccess(JSONObject res, int code) {
		//成功
		if (0 == code && res != null) {
			JSONObject data;
			// A missing field is a failed lookup: no voucher screen opens with partial values.
			try {
				data = res.getJSONObject("Data");
				//得到数据
				sweepActivity.voucherId = data.getInt("Id");
				sweepActivity.voucherType = data.getInt("VoucherType");
				sweepActivity.tenantName = data.getString("TenantName");
				sweepActivity.createTime = data.getString("CreateTime");
				sweepActivity.voucherAmount = data.getInt("VoucherAmount");
				sweepActivity.voucherTime = data.getInt("VoucherTime");
			} catch (JSONException e) {
				e.printStackTrace();
				// Code 1 matches none of the known branches in onFailure, so a parse error ends in
				// reportFailure followed by finishing the scan screen.
				onFailure(e.getMessage(), 1);
				return;
			}
			
			// The finish mode is switched to FINISH_NONE before the next screen is started and
			// this one is finished.
			sweepActivity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);
			
			//将数据放进intent
			Intent intent = new Intent();
			intent.putExtra("Id", sweepActivity.voucherId);
			intent.putExtra("VoucherType", sweepActivity.voucherType);
			intent.putExtra("TenantName", sweepActivity.tenantName);
			intent.putExtra("CreateTime", sweepActivity.createTime);
			intent.putExtra("VoucherAmount", sweepActivity.voucherAmount);
			intent.putExtra("VoucherTime", sweepActivity.voucherTime);

			// Both branches finish the scan screen after starting the next one, so it is no longer
			// on the back stack.
			if (sweepActivity.isReady()) {
				intent.setClass(sweepActivity.context, VoucherUseActivity.class);
				//跳转活动
				sweepActivity.startActivityAnimated(intent);
				sweepActivity.finish();
			} else {
				// Qid and SecureCode are handed to ParkApi before login opens, and the "sweep"
				// extra marks that login was reached from a scan.
				ParkApi.setStaff(sweepActivity.qid, sweepActivity.secureCode);
				sweepActivity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);
				intent.setClass(sweepActivity.context, LoginActivity.class);
				intent.putExtra("sweep", true);
				sweepActivity.startActivityFromBottom(intent);
				sweepActivity.finish();
				sweepActivity.showToast("请先登录");
			}
		} 

	}

	@Override
	public void onFailure(String error, int code) {
		//服务失败
		Intent intent = new Intent(sweepActivity.context, VouchResultActivity.class);

		// A code of 0 shows nothing; only the finish at the end runs.
		if (0 == code) {
			// 无错误码，直接退出扫描界面
		}else if(10003==code){
			sweepActivity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);
			intent.putExtra("result", "fail");
			intent.putExtra("txt","停车券不存在");
			intent.putExtra("remind","温馨提示：此停车券不存在，如非本\n人使用，请到发券商户客服处处理。");
			sweepActivity.startActivityFromBottom(intent);
		} else if (10004 == code||10005 == code||10006 == code){
			sweepActivity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);
			intent.putExtra("result", "fail");
			intent.putExtra("txt","停车券失效");
			intent.putExtra("remind","温馨提示：此停车券已使用，如非本\n人使用，请到发券商户客服处处理。");
			sweepActivity.startActivityFromBottom(intent);
		} else if (10011 == code) {
			// Unlike the page branches, 10011 only shows a toast and leaves the finish mode
			// unchanged.
			sweepActivity.showToast("无效的二维码");
		} else if(10100 == code) {//系统繁忙
			sweepActivity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);
			intent.putExtra("result", "fail");
			intent.putExtra("txt","系统繁忙！");
			intent.putExtra("remind","温馨提示：系统繁忙，请您稍后再试。");
			sweepActivity.startActivityFromBottom(intent);
		} else {
			// Any unlisted code, including the 1 passed after a JSON parse error, goes to
			// reportFailure.
			reportFailure(error, code);
		}

		// Runs for every code, including right after a result page was started.
		sweepActivity.finish();
		
	}

}
