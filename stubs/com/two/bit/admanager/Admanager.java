// Stand-in for the ad library's ad manager: a plain stand-in for the ad service. It shows no ads
// and only logs what the app asks of it.
package com.two.bit.admanager;

import android.app.Activity;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.View;

public class Admanager {
    public static final String TAG = "Admanager";

    public void loadBanner(Activity activity, View view, String bannerId) {
        Log.i(TAG, "banner " + bannerId);
    }

    public void showInterstitial(Activity activity) {
        Log.i(TAG, "interstitial");
    }

    public void reloadInterstitial(Activity activity, String interstitialId) {
        Log.i(TAG, "reload interstitial " + interstitialId);
    }

    public void setPreferenceData(PreferenceFragment fragment, String key) {
    }
}
