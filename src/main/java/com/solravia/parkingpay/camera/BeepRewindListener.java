/*
 * Rewinds the scan beep's MediaPlayer after each play, ready for the next start in handleDecode.
 */
package com.solravia.parkingpay.camera;

import android.media.MediaPlayer;

class BeepRewindListener implements MediaPlayer.OnCompletionListener {

	final SweepActivity sweepActivity;
	BeepRewindListener(SweepActivity sweepActivity){
		this.sweepActivity=sweepActivity;
	}

	/**
	 * Only rewinds to the start on completion; it does not play again by itself.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
	}

}
