// Stand-in for the ad service's SDK (not served here): what initialization reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
