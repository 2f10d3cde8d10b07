package com.brimelor.base.ad

// Minimal AdTag for issue 17 (the integrator's com/brimelor/base/ad/AdTag.kt replaces it): the placements MediaPicker uses.
enum class AdTag(val adCode: String) {
    AD_22004("22004"),
    AD_44002("44002")
}
