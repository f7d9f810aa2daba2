package com.lordeVio.ArtSignature;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * Bound to the looper of the thread that builds the SignatureGenerator. what 1 shows msg.obj in
 * progressMsg; what 2 is ignored.
 */
class StatusHandler extends Handler {
	final SignatureGenerator owner;

	StatusHandler(SignatureGenerator generator) {
		super();
		owner = generator;
	}

	@Override
	public void handleMessage(Message msg) {
		TextView textView;
		switch (msg.what) {
		case 1:
			textView = (TextView) owner.activity.findViewById(R.id.progressMsg);
			textView.setText(String.valueOf(msg.obj));
			break;
		case 2:
			break;
		default:
			super.handleMessage(msg);
			break;
		}

	}
}
