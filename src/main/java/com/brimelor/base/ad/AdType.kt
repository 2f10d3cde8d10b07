/*
 * Kinds of ad placement: splash, insert, feed, motivational and full.
 */
package com.brimelor.base.ad

enum class AdType {
    SPLASH, INSERT, FEED, MOTIVATIONAL, FULL
}
