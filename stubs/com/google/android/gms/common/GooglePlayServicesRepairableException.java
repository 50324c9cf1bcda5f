// Stand-in for Google Play services' exception: Play services are there but need repair.
package com.google.android.gms.common;

/**
 * Lacks the library's getConnectionStatusCode and getIntent.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
