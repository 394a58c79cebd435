/* Stand-in for androidx.camera.core.impl.CameraRepository: keeps the ids of the cameras in use; deinit releases them. */
package androidx.camera.core.impl

import androidx.concurrent.futures.CallbackToFutureAdapter

class CameraRepository {
    val cameraIds: MutableSet<String> = LinkedHashSet()

    companion object {
        /** The deinit resolver: releases every camera and completes with the ids released. */
        @JvmStatic
        fun b(repository: CameraRepository, completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
            val released = synchronized(repository.cameraIds) {
                repository.cameraIds.toList().also { repository.cameraIds.clear() }
            }
            completer.set(released)
            return "CameraRepository-deinit"
        }
    }
}
