/*
 * Gender values with integer codes: boy 1, girl 2, unknown -1.
 */
package com.brimelor.base.my_enum

enum class GenderEnum(val code: Int) {
    BOY(1),
    GIRL(2),
    UNKNOWN(-1)
}
