package scanner

/** Thrown when the scanner's binding holds no camera, so nothing can be asked of it. */
class CameraNotAttachedException : Exception("No camera is attached to the scanner")
