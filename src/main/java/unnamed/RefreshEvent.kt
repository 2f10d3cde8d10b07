/*
 * Event with no fields; receiving it is the whole signal.
 */
package unnamed

class RefreshEvent
