/*
 * Bean type codes; only NONE, with code 0, is defined.
 */
package com.brimelor.base.bean

enum class BeanType(val code: Int) {
    NONE(0)
}
