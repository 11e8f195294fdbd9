/*
 * Fans tracking calls out to registered ITrackHandler implementations, keyed by each handler's
 * runtime class. Handlers are added through registerTrackHandler. The lifecycle calls and the
 * keyless trackEvent reach every registered handler, while the keyed methods and the list variant
 * reach only the classes named. An optional parameter block is turned into a fresh mutable map
 * once per call, and that one map is passed to each handler. A named class with no registered
 * handler only produces a warning log.
 */
package com.garlevel.tracker

import android.util.Log
import androidx.collection.ArrayMap

object TrackManager {
    private const val TAG = "TrackManager"

    /**
     * Keyed by the handler's concrete class, so at most one handler per class is kept; nothing
     * here synchronizes access to it.
     */
    private val handlerMap = ArrayMap<Class<*>, ITrackHandler>()

    @JvmStatic
    fun registerTrackHandler(handler: ITrackHandler) {
        // Registering a second instance of the same class replaces the first one.
        handlerMap[handler::class.java] = handler
    }

    /**
     * Lookup uses exact class equality, so passing a superclass or interface of a registered
     * handler returns null.
     */
    @JvmStatic
    fun getTrackHandler(key: Class<*>): ITrackHandler? {
        return handlerMap[key]
    }

    @JvmStatic
    fun preInit() {
        handlerMap.forEach {
            it.value?.preInit() ?: Log.w(TAG, "TrackHandlerType ${it.key} not contain ITrackHandler, preInit")
        }
    }

    @JvmStatic
    fun init() {
        handlerMap.forEach {
            it.value?.init() ?: Log.w(TAG, "TrackHandlerType ${it.key} not contain ITrackHandler, init")
        }
    }

    @JvmStatic
    fun trackEvent(eventId: String, page: String? = null, block: ((MutableMap<String, Any?>) -> Unit)? = null) {
        // A null block gives null params, not an empty map. Otherwise the block fills a new map,
        // so { it["id"] = 3 } yields {id=3}, and every handler receives that same instance.
        val params = block?.let { mutableMapOf<String, Any?>().apply(it) }
        handlerMap.forEach {
            it.value?.trackEvent(eventId, page, params) ?: Log.w(
                TAG, "TrackHandlerType ${it.key} not contain ITrackHandler, trackEvent --> eventId: $eventId, page: $page, params: $params"
            )
        }
    }

    @JvmStatic
    fun trackEvent(keys: List<Class<*>>, eventId: String, page: String? = null, block: ((MutableMap<String, Any?>) -> Unit)? = null) {
        val params = block?.let { mutableMapOf<String, Any?>().apply(it) }
        // Each listed class is looked up on its own: an unregistered one is logged and skipped
        // while the rest still get the event, and a duplicate entry delivers the event to that
        // handler twice.
        keys.forEach {
            handlerMap[it]?.trackEvent(eventId, page, params) ?: Log.w(
                TAG, "TrackHandlerType $it not register ITrackHandler, trackEvent --> eventId: $eventId, page: $page, params: $params"
            )
        }
    }

    @JvmStatic
    fun trackEvent(key: Class<*>, eventId: String, page: String? = null, block: ((MutableMap<String, Any?>) -> Unit)? = null) {
        val params = block?.let { mutableMapOf<String, Any?>().apply(it) }
        // The elvis branch runs only when no handler is registered for key, since the handler call
        // itself returns Unit.
        handlerMap[key]?.trackEvent(eventId, page, params) ?: Log.w(
            TAG, "TrackHandlerType $key not register ITrackHandler, trackEvent --> eventId: $eventId, page: $page, params: $params"
        )
    }

    @JvmStatic
    fun signIn(key: Class<*>, userId: String?) {
        handlerMap[key]?.signIn(userId) ?: Log.w(
            TAG, "TrackHandlerType $key not register ITrackHandler, signIn --> userId: $userId"
        )
    }

    @JvmStatic
    fun signOut(key: Class<*>) {
        handlerMap[key]?.signOut() ?: Log.w(
            TAG, "TrackHandlerType $key not register ITrackHandler, signOut"
        )
    }

    @JvmStatic
    fun registerGlobalProperties(key: Class<*>, block: ((MutableMap<String, Any?>) -> Unit)? = null) {
        val params = block?.let { mutableMapOf<String, Any?>().apply(it) }
        handlerMap[key]?.registerGlobalProperties(params) ?: Log.w(
            TAG, "TrackHandlerType $key not register ITrackHandler, registerGlobalProperties --> params: $params"
        )
    }

    @JvmStatic
    fun onPageStart(key: Class<*>, page: String?) {
        handlerMap[key]?.onPageStart(page) ?: Log.w(
            TAG, "TrackHandlerType $key not register ITrackHandler, onPageStart --> page: $page"
        )
    }

    @JvmStatic
    fun setPageProperty(key: Class<*>, page: String?, block: ((MutableMap<String, Any?>) -> Unit)? = null) {
        val params = block?.let { mutableMapOf<String, Any?>().apply(it) }
        handlerMap[key]?.setPageProperty(page, params) ?: Log.w(
            TAG, "TrackHandlerType $key not register ITrackHandler, setPageProperty --> page: $page, params: $params"
        )
    }

    @JvmStatic
    fun onPageEnd(key: Class<*>, page: String?) {
        handlerMap[key]?.onPageEnd(page) ?: Log.w(
            TAG, "TrackHandlerType $key not register ITrackHandler, onPageEnd --> page: $page"
        )
    }
}
