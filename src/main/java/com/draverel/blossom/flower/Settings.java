/*
 * Preference screen for the wallpaper. MyFragment inflates the settings XML, and each change to
 * the stored preferences is copied straight into LovelyCherryService's static fields, so a running
 * wallpaper picks it up without restarting. The share and rate entries call Utils, and the
 * activity shows banner and interstitial ads from the application's ad manager. When the activity
 * is destroyed, the background bitmap is decoded again from the chosen index, so a new background
 * choice reaches the wallpaper only at that point.
 */
package com.draverel.blossom.flower;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.two.bit.admanager.AdApplication;
import com.two.bit.admanager.Admanager;
import com.two.bit.admanager.Utils;

public class Settings extends PreferenceActivity {
    /**
     * Static so that the static nested MyFragment can assign it; the activity's own methods use
     * whatever the fragment stored.
     */
    private static Admanager admanager;
    private PreferenceActivity context;
    private int recycleId = 2;


    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Rejects any other fragment name the activity is asked to load.
        if (MyFragment.class.getName().equals(fragmentName)) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The interstitial is shown after super.onBackPressed has begun finishing the activity.
        admanager.showInterstitial(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // Replacing android.R.id.content makes the fragment fill the activity's content area.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new MyFragment()).commit();


    }


    public static class MyFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
        SharedPreferences preference;
        PreferenceFragment preferenceFragment;
        PreferenceCategory catPref;


        private PreferenceScreen prefScreen;


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.setting);
            // The preference manager's store is the app's default shared preferences, the same
            // store that the service reads at startup.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            preference = PreferenceManager.getDefaultSharedPreferences(Settings.MyFragment.this.getActivity());
            preferenceFragment = this;
            findPreference("share").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {


                    Utils.share(getActivity(), getResources().getString(R.string.app_name));
                    return true;
                }
            });
            findPreference("ratethisapp").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {


                    Utils.rateThisApp(getActivity());

                    return true;
                }
            });
            admanager = ((AdApplication) getActivity().getApplication()).getAdmanager();
            admanager.setPreferenceData(this, "mKey");


        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Every key is read again whatever key changed, so after each change the static fields
            // match the whole stored set. A non-numeric size, color or background string makes
            // parseInt throw.
            LovelyCherryService.checkRandomflower = sharedPreferences.getBoolean("randomflower", true);
            LovelyCherryService.flowerDirection = sharedPreferences.getString("flowerdirection", "2");
            LovelyCherryService.touch = sharedPreferences.getBoolean("touch", true);
            LovelyCherryService.flowerSizeId = Integer.parseInt(sharedPreferences.getString("flowersize", "0"));
            LovelyCherryService.flowerSpeed = sharedPreferences.getString("flowerspeed", "2");
            LovelyCherryService.flowerQuantity = sharedPreferences.getString("flowerquantity", "normal");
            LovelyCherryService.flowerColor = Integer.parseInt(sharedPreferences.getString("flowercolor", "1"));
            // Only the index changes here; the bitmap itself is rebuilt in the activity's
            // onDestroy.
            LovelyCherryService.background = Integer.parseInt(sharedPreferences.getString("flowerbackground", "1"));


        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.settings_layout, container, false);
            String banner_id = getResources().getString(R.string.banner_id);
            // Passes the freshly inflated layout to loadBanner before returning it as the
            // fragment's view.
            admanager.loadBanner(getActivity(), view, banner_id);

            return view;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        admanager.reloadInterstitial(this, getString(R.string.fullpage_id));

    }

    @Override
    protected void onDestroy() {
        try {
            // Rebuilds Assets.backgroundBitmap at the screen size the service recorded. An index
            // outside 0 to 2, or a zero screen size when no engine has run, throws, and the
            // exception is caught so that onDestroy still completes.
            Assets.recycleBg(recycleId, LovelyCherryService.background, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
