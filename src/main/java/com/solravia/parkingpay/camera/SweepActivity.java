/*
 * Runs the QR scan screen. onResume checks the camera permission, then opens the camera once a
 * preview surface exists, either at once or from surfaceCreated. The camera hands one preview
 * frame at a time to onPreviewFrame, which asks for another until a code decodes. handleDecode
 * then beeps and routes by the code's query parameters. onPause releases the camera, so each
 * onResume opens it again.
 */
package com.solravia.parkingpay.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.pay.CurrentOrderActivity;
import com.solravia.parkingpay.widget.ViewfinderView;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scan screen: decodes QR codes from the camera preview and beeps on each result. A merchant
 * voucher code carries the query parameters Qid and SecureCode and is authorised on the server; a
 * parking ticket carries CardNo and ParkId and opens that card's current order.
 */
public class SweepActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/**
	 * Set to this in onCreate and used for the intents and the server request.
	 */
	Context context;
	int voucherId;
	int voucherType;
	int voucherAmount;
	int voucherTime;
	String tenantName;
	String createTime;
	/**
	 * The scanned Qid and SecureCode.
	 */
	String qid;
	String secureCode;
	/**
	 * Non-null only between initCamera and onPause. initCamera returns early while it is set, so
	 * the camera is never opened twice.
	 */
	Camera camera;
	/**
	 * Null when MediaPlayer.create fails, which every use checks before touching it.
	 */
	MediaPlayer mediaPlayer;
	private SurfaceView previewView;
	/**
	 * Tracks whether the preview surface exists, so onResume knows whether to open the camera now
	 * or wait for surfaceCreated.
	 */
	private boolean hasSurface = false;
	/**
	 * One reader is reused for every frame and reset after each attempt.
	 */
	private final QRCodeReader reader = new QRCodeReader();
	/**
	 * These hints route the result points found during decoding to the viewfinder's callback.
	 */
	private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sweep);
		context = this;
		setFinishMode(FinishMode.FINISH_POP);
		previewView = (SurfaceView) findViewById(R.id.capture_preview_view);
		ViewfinderView viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder_view);
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultCallback(viewfinderView));

		// The beep is prepared once and rewound after each play.
		mediaPlayer = MediaPlayer.create(this, R.raw.beep);
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new BeepRewindListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Before Android 6 the permission is granted at install, so only newer versions are
		// checked at runtime.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
			return;
		}
		SurfaceHolder holder = previewView.getHolder();
		// If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
		// it once the holder reports the surface.
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Granted: onResume follows and opens the camera. Refused: there is nothing to scan with.
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			showToast("无法打开相机");
			finish();
		}
	}

	@Override
	protected void onPause() {
		// The preview callback is cleared before stopping, so no frame reaches onPreviewFrame
		// after release. camera is then nulled so initCamera opens a fresh one.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The beep player lives from onCreate to onDestroy, unlike the camera, which lives only
		// from resume to pause.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera itself is released in onPause, not here.
		hasSurface = false;
	}

	private void initCamera(SurfaceHolder holder) {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			// Only the displayed preview is rotated; the frames passed to onPreviewFrame keep the
			// sensor's orientation.
			camera.setDisplayOrientation(90);
			// A one-shot callback delivers a single frame, so every path that wants another frame
			// must register it again.
			camera.setOneShotPreviewCallback(this);
			camera.startPreview();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			showToast("无法打开相机");
			finish();
		}
	}

	/**
	 * Decodes one NV21 preview frame from its luminance plane; a frame with no code asks for the
	 * next one.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// The crop covers the whole frame. For example, a 1280x720 preview decodes the first
		// 1280*720 bytes of the NV21 buffer, which are its luminance plane.
		Camera.Size size = cam.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			// decode throws a ReaderException subclass when no code is found or a code cannot be
			// read.
			String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
			// After a successful decode no new frame is requested here; handleDecode decides
			// whether scanning continues.
			handleDecode(text);
		} catch (ReaderException e) {
			cam.setOneShotPreviewCallback(this);
		} finally {
			// The reset runs on every path, so the reader carries no state into the next frame.
			reader.reset();
		}
	}

	void handleDecode(String text) {
		if (mediaPlayer != null) {
			// Beeps for every decoded code, whether it is usable or not.
			mediaPlayer.start();
		}
		Uri uri = Uri.parse(text);
		// isHierarchical is checked first because getQueryParameter throws
		// UnsupportedOperationException on an opaque URI such as "mailto:x". A code carrying both
		// pairs takes this voucher branch.
		if (uri.isHierarchical() && uri.getQueryParameter("Qid") != null && uri.getQueryParameter("SecureCode") != null) {
			qid = uri.getQueryParameter("Qid");
			secureCode = uri.getQueryParameter("SecureCode");
			// This path requests no new frame, so scanning stays paused while VoucherSweepCallback
			// handles the reply.
			ParkApi.authQrCode(qid, secureCode, new VoucherSweepCallback(this), context);
		} else if (uri.isHierarchical() && uri.getQueryParameter("CardNo") != null && uri.getQueryParameter("ParkId") != null) {
			setFinishMode(FinishMode.FINISH_NONE);
			Intent intent = new Intent(context, CurrentOrderActivity.class);
			// The CardNo parameter is passed on under the key "CardNum".
			intent.putExtra("CardNum", uri.getQueryParameter("CardNo"));
			intent.putExtra("ParkId", uri.getQueryParameter("ParkId"));
			startActivityAnimated(intent);
			finish();
		} else {
			// An unknown code only shows a toast and rearms the one-shot callback so scanning goes
			// on. camera may already be null if the screen has paused.
			showToast("无效的二维码");
			if (camera != null) {
				camera.setOneShotPreviewCallback(this);
			}
		}
	}
}
