/*
 * Watermark kinds; the only one is the baby growth record type.
 */
package com.brimelor.base.view.stickerview.bean

enum class WaterMarkType {
    BABY_GROWTH_RECORD_TYPE
}
