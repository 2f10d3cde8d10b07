/*
 * Open base class holding the page tag an event came from.
 */
package com.brimelor.wallpaper.base

import com.brimelor.wallpaper.base.bean.PageTag

open class EventHelper {
    var fromPage: PageTag? = null
}
