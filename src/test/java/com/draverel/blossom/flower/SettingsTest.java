/*
 * Tests the Settings screen and how it connects to the wallpaper. It checks that the wallpaper
 * service's manifest entry points at the settings and that the fragment holds exactly the ten KEYS
 * preferences. It also checks that committed preference changes reach LovelyCherryService's static
 * fields while an engine runs, and that the share and rate items start their intents. It borrows
 * the engine and preference helpers from WallpaperTest and the ad log from LauncherTest.
 */
package com.draverel.blossom.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * The order is the order in which the fragment lists the preferences, and the click test
     * depends on it: share sits at position 8 and ratethisapp at position 9.
     */
    static final String[] KEYS = {"randomflower", "flowercolor", "flowersize", "flowerspeed", "flowerquantity",
            "flowerdirection", "touch", "flowerbackground", "share", "ratethisapp"};

    /**
     * The preference fragment is the one placed in the activity's content container,
     * android.R.id.content.
     */
    static PreferenceFragment fragment(Settings settings) {
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void wallpaperPickerEntryOpensEverySettingWithABanner() throws Exception {
        ComponentName service = new ComponentName(BuildConfig.APPLICATION_ID, LovelyCherryService.class.getName());
        ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(service, PackageManager.GET_META_DATA);
        // The service's metadata must point at R.xml.wallpaper, and the service must require
        // BIND_WALLPAPER.
        assertEquals(R.xml.wallpaper, info.metaData.getInt("android.service.wallpaper"));
        assertEquals("android.permission.BIND_WALLPAPER", info.permission);

        PreferenceFragment fragment = fragment(Robolectric.buildActivity(Settings.class).setup().get());
        for (String key : KEYS) {
            assertNotNull(key, fragment.findPreference(key));
        }
        // Since each key was found above, a count equal to KEYS.length means the screen has no
        // other top-level preference.
        assertEquals(KEYS.length, fragment.getPreferenceScreen().getPreferenceCount());
        assertTrue(LauncherTest.adLog().contains("banner banner"));
    }

    @Test
    public void changedSettingsReachTheWallpaperAndLeavingRebuildsTheBackground() {
        // The engine is started before the edits. The asserts below read LovelyCherryService's
        // statics directly after commit(), which writes synchronously.
        WallpaperTest.startEngine();
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        WallpaperTest.prefs().edit().putBoolean("randomflower", false).putString("flowercolor", "4")
                .putString("flowersize", "3").putString("flowerspeed", "1.0").putString("flowerquantity", "low")
                .putString("flowerdirection", "1").putBoolean("touch", false).putString("flowerbackground", "0").commit();
        assertFalse(LovelyCherryService.checkRandomflower);
        // The colour and size strings "4" and "3" arrive as ints, while speed, quantity and
        // direction stay strings.
        assertEquals(4, LovelyCherryService.flowerColor);
        assertEquals(3, LovelyCherryService.flowerSizeId);
        assertEquals("1.0", LovelyCherryService.flowerSpeed);
        assertEquals("low", LovelyCherryService.flowerQuantity);
        assertEquals("1", LovelyCherryService.flowerDirection);
        assertFalse(LovelyCherryService.touch);
        assertEquals(0, LovelyCherryService.background);

        // The old bitmap is kept so that an identity comparison can prove that leaving the screen
        // replaced it.
        Bitmap before = Assets.backgroundBitmap;
        // A back press must request an interstitial. Destroying the activity must then leave a new
        // Assets.backgroundBitmap, painted BACK for background "0".
        controller.get().onBackPressed();
        assertEquals("interstitial", LauncherTest.adLog().get(LauncherTest.adLog().size() - 1));
        controller.destroy();
        assertTrue(before != Assets.backgroundBitmap);
        assertEquals(WallpaperTest.BACK, Assets.backgroundBitmap.getPixel(1, 1));
    }

    @Test
    public void shareAndRateSettingsStartTheirIntents() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        ListView list = fragment(settings).getListView();
        // By the KEYS order, clicking position 8 hits share, which must start a chooser, and
        // position 9 hits ratethisapp, which must start a market: URI.
        list.performItemClick(null, 8, 8);
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        list.performItemClick(null, 9, 9);
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, rate.getDataString());
    }
}
