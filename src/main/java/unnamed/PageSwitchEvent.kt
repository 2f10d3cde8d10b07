/*
 * Event that names a target page by class name, with an optional extra payload.
 */
package unnamed

data class PageSwitchEvent(val targetClassName: String, val extra: Any? = null)
