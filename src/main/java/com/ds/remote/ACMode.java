package com.ds.remote;

import android.view.View;
import android.widget.ImageView;

// The mode indicators of the air-conditioner remote: auto, dry, cool, heat, fan.
public class ACMode {
	public ImageView a, s, c, h, f;

	// Offsets 0..4 from 0xb0 are auto, fan, cool, dry and heat, as getModeStr labels them; any
	// other offset shows auto.
	public void showMode(int m) {
		ImageView[] views = { a, f, c, s, h };
		if (m < 0 || m >= views.length) {
			m = 0;
		}
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(i == m ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
