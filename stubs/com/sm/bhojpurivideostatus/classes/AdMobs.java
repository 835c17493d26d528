// Stand-in for the ad service, which is not rebuilt here: adds(Activity) shows no ad.
package com.sm.bhojpurivideostatus.classes;

import android.app.Activity;

public class AdMobs {
    public static void adds(Activity activity) {
    }
}
