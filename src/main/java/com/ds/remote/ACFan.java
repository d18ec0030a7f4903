package com.ds.remote;

import android.view.View;
import android.widget.ImageView;

// The fan indicators of the air-conditioner remote: auto, low, medium, high.
public class ACFan {
	public ImageView a, l, m, h;

	// Offsets 0..3 from 0xa0, as getFanStr labels them; any other offset shows auto.
	public void showFan(int fan) {
		ImageView[] views = { a, l, m, h };
		if (fan < 0 || fan >= views.length) {
			fan = 0;
		}
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(i == fan ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
