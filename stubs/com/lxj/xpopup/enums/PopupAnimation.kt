// Stands in for XPopup's PopupAnimation (com.lxj:xpopup, not served): only the value the app uses.
package com.lxj.xpopup.enums

enum class PopupAnimation {
    NoAnimation
}
