package com.garlevel.tracker

/**
 * Contract for one analytics backend; TrackManager keys each instance by its runtime class, so one
 * instance per class is kept.
 */
interface ITrackHandler {

    /**
     * pre-initialization event
     */
    fun preInit()

    /**
     * initialization event
     */
    fun init()

    /**
     * track Event
     * @param eventId the event id
     * @param page the page where the event exists
     * @param params the params of event, optional
     */
    fun trackEvent(eventId: String, page: String?, params: Map<String, Any?>? = null)

    /**
     * login
     * @param userId user id
     */
    fun signIn(userId: String?)

    /**
     * logout
     */
    fun signOut()

    /**
     * reg global properties
     * @param params the global properties
     */
    fun registerGlobalProperties(params: Map<String, Any?>? = null)

    /**
     * page start
     * @param page the page that starts
     */
    fun onPageStart(page: String?)

    /**
     * page property
     * @param page the page to set properties on
     * @param params the page properties, optional
     */
    fun setPageProperty(page: String?, params: Map<String, Any?>? = null)

    /**
     * page end
     * @param page the page that ends
     */
    fun onPageEnd(page: String?)
}
