/* Stand-in for com.google.mlkit.vision.barcode.ZoomSuggestionOptions: only its zoom callback is used here. */
package com.google.mlkit.vision.barcode

class ZoomSuggestionOptions private constructor() {
    /** Asked to zoom the camera to [zoomRatio]; true when the request was made. */
    fun interface ZoomCallback {
        fun setZoom(zoomRatio: Float): Boolean
    }
}
