// Stand-in for the ad library's application class: no registry serves that library.
package com.two.bit.admanager;

import android.app.Application;

/**
 * The app's Application. It holds the one Admanager that every screen asks for.
 */
public class AdApplication extends Application {
    private final Admanager admanager = new Admanager();

    public Admanager getAdmanager() {
        return admanager;
    }
}
