// Stand-in for Facebook's Audience Network SDK: no ad service is reached.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Empty body: the Audience Network SDK's initialize would start its setup, which this stub
     * never does.
     */
    public static void initialize(Context context) {
    }
}
