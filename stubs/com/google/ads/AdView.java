// Stand-in for the ad SDK's banner view: no registry serves that SDK, and an ad service is not
// rebuilt here. It shows nothing, takes no room and takes no touches.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		// Starts hidden and ignores size and unit id, unlike the SDK's view.
		setVisibility(GONE);
	}
}
