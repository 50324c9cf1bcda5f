// Stand-in for Google Play services' exception: Play services are not on this device.
package com.google.android.gms.common;

/**
 * Has no errorCode, unlike the library's class.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
