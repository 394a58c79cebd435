/* Stand-in for com.webengage.sdk.android.LocationTrackingStrategy (WebEngage analytics SDK): how precisely location is tracked. */
package com.webengage.sdk.android

enum class LocationTrackingStrategy { ACCURACY_BEST }
