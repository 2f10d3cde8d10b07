// Stands in for drake BRV's com.drake.brv.annotaion.DividerOrientation (com.github.liangjingkanji:BRV is not served)
package com.drake.brv.annotaion

enum class DividerOrientation {
    HORIZONTAL, VERTICAL
}
