/*
 * Stand-in for io.flutter.embedding.android.FlutterActivity (Flutter engine host): makes an
 * in-process FlutterEngine in onCreate, hands it to configureFlutterEngine, and is the lifecycle
 * owner of its window's views; the lifecycle follows the activity's callbacks.
 */
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycling
import androidx.lifecycle.ViewTreeLifecycleOwner
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity(), LifecycleOwner {
    private val host = HostLifecycle(this)
    override val lifecycle: Lifecycle get() = host
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngine(this)
        flutterEngine = engine
        configureFlutterEngine(engine)
        ViewTreeLifecycleOwner.set(window.decorView, this)
        host.moveTo(Lifecycle.State.CREATED)
    }

    /** Subclasses register their channels and view factories on the engine here. */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}

    override fun onStart() { super.onStart(); host.moveTo(Lifecycle.State.STARTED) }
    override fun onResume() { super.onResume(); host.moveTo(Lifecycle.State.RESUMED) }
    override fun onPause() { host.moveTo(Lifecycle.State.STARTED); super.onPause() }
    override fun onStop() { host.moveTo(Lifecycle.State.CREATED); super.onStop() }
    override fun onDestroy() {
        host.moveTo(Lifecycle.State.DESTROYED)
        flutterEngine = null
        super.onDestroy()
    }
}

/** Steps one event at a time to the target state and tells every observer of each step. */
private class HostLifecycle(private val owner: LifecycleOwner) : Lifecycle() {
    private val observers = LinkedHashMap<LifecycleObserver, LifecycleEventObserver>()
    override var currentState = State.INITIALIZED

    override fun addObserver(observer: LifecycleObserver) {
        val adapter = Lifecycling.lifecycleEventObserver(observer)
        if (observers.putIfAbsent(observer, adapter) != null) return
        // A late observer is brought up to the current state, one event at a time.
        var state = State.INITIALIZED
        while (state < currentState && observers.containsKey(observer)) {
            val event = Event.upFrom(state) ?: break
            adapter.onStateChanged(owner, event)
            state = event.targetState
        }
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    fun moveTo(target: State) {
        while (currentState != target) {
            val event = (if (currentState < target) Event.upFrom(currentState) else Event.downFrom(currentState)) ?: break
            currentState = event.targetState
            for ((observer, adapter) in observers.entries.toList()) {
                if (observers.containsKey(observer)) adapter.onStateChanged(owner, event)
            }
        }
    }
}
