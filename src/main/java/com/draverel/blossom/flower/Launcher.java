/*
 * Home screen of the app with four buttons. They open the live wallpaper picker, call Utils to
 * rate or share the app, or start Settings. The Admanager is taken from the Application, so that
 * class must be an AdApplication or onCreate throws ClassCastException. Setting the wallpaper and
 * opening settings each show an interstitial, and onResume asks for a fresh one whenever the
 * activity returns to the foreground.
 */
package com.draverel.blossom.flower;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.two.bit.admanager.AdApplication;
import com.two.bit.admanager.Admanager;
import com.two.bit.admanager.Utils;

public class Launcher extends Activity implements OnClickListener {

    View gameView;

    Button featured, rateApp, setWallpaper, settings, share;
    Admanager admanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_launcher);

        setWallpaper = initButton(R.id.setwallpaper);
        rateApp = initButton(R.id.rate);
        settings = initButton(R.id.settings);
        share = initButton(R.id.share);

        admanager = ((AdApplication) getApplication()).getAdmanager();


        String banner_id = getResources().getString(R.string.banner_id);
        admanager.loadBanner(this, null, banner_id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setwallpaper:
                setWallpaper(this);
                admanager.showInterstitial(this);
                break;

            case R.id.rate:
                Utils.rateThisApp(this);
                break;

            case R.id.settings:

                startActivity(new Intent(this, Settings.class));
                admanager.showInterstitial(this);
                break;
            case R.id.share:
                Utils.share(this, getResources().getString(R.string.app_name));


                break;

        }
    }


    /**
     * Looks up the button in the inflated layout and routes its clicks to onClick. It must run
     * after setContentView, or findViewById finds nothing.
     */
    private Button initButton(int id) {
        Button button = findViewById(id);
        button.setOnClickListener(this);
        return button;
    }

    public void setWallpaper(final Activity activity) {
        Intent wallpaperIntent = new Intent();
        // From API 16 the intent opens the preview of this wallpaper service directly. Older
        // versions open the general chooser instead, with a toast telling the user which wallpaper
        // to pick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wallpaperIntent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            wallpaperIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(LovelyCherryService.class.getPackage().getName(), LovelyCherryService.class.getCanonicalName()));
        } else {
            wallpaperIntent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            Toast.makeText(activity, "Set " + activity.getResources().getString(R.string.app_name) + " Wallpaper", Toast.LENGTH_LONG).show();
        }
        // Request code 0; this class does not handle the result.
        activity.startActivityForResult(wallpaperIntent, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, not only the first start.
        admanager.reloadInterstitial(this, getString(R.string.fullpage_id));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
