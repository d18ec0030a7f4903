package com.ds.remote;

import android.view.View;
import android.widget.ImageView;

// A seven-segment digit: a top, b upper right, c lower right, d bottom, e lower left, f upper left, g middle.
public class LedNumber {
	public ImageView a, b, c, d, e, f, g;
	// The lit segments of 0..9, bit 0 for a up to bit 6 for g.
	private static final int[] SEGMENTS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };

	// -1 (or any number outside 0..9) blanks the digit.
	public void showNum(int n) {
		int lit = n >= 0 && n <= 9 ? SEGMENTS[n] : 0;
		ImageView[] views = { a, b, c, d, e, f, g };
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility((lit >> i & 1) == 1 ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
