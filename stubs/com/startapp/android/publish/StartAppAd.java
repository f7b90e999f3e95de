// Stand-in for the StartApp ad SDK: loads and shows no ad, and leaves the app as it is.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {
	public StartAppAd(final Context pContext) {
	}

	public static void showSplash(final Activity pActivity, final Bundle pSavedInstanceState) {
	}

	public static void showSlider(final Activity pActivity) {
	}

	public void showAd() {
	}

	public void loadAd() {
	}

	public void onResume() {
	}

	public void onBackPressed() {
	}
}
