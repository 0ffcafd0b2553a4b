// Stand-in for the ads SDK (ad services are not rebuilt here): initialisation completes at once,
// with no ad network started.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
            @Override
            public String toString() {
                return "no ad networks";
            }
        });
    }
}
