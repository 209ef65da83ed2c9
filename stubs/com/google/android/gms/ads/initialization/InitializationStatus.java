// Stand-in for Google Mobile Ads' InitializationStatus (an ad service, not rebuilt here): handed
// to the listener when initialisation is done.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
