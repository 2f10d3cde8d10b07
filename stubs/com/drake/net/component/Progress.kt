// Stands in for drake Net's com.drake.net.component.Progress (com.github.liangjingkanji:Net is not served)
package com.drake.net.component

class Progress(
    var currentByteCount: Long = 0,
    var totalByteCount: Long = 0
)
