package scanner

/** Drives the scanner's camera; [cameraBinding] is null until a camera use case is bound. */
class CameraController {
    @Volatile
    var cameraBinding: CameraBinding? = null
}

/** A bound use case; [camera] is null while the camera is not (or no longer) attached. */
class CameraBinding(@Volatile var camera: ScannerCamera?)

/** An attached camera; [cameraControl] is null when the camera accepts no control requests. */
class ScannerCamera(val cameraControl: CameraControl?)

/** Zoom control of one camera: a requested ratio is kept within what the camera supports. */
class CameraControl(private val minZoomRatio: Float, private val maxZoomRatio: Float) {
    var zoomRatio = minZoomRatio
        private set

    fun setZoomRatio(ratio: Float) {
        zoomRatio = ratio.coerceIn(minZoomRatio, maxZoomRatio)
    }
}
