// Stand-in for Google Play services' AdvertisingIdClient: this host has no Play services, so the
// advertising id can never be had.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException,
            GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        // Throws even when Play services are present, while the library's client then returns the
        // id.
        throw new GooglePlayServicesNotAvailableException();
    }

    public static class Info {

        private String id;

        public String getId() {
            return id;
        }
    }
}
