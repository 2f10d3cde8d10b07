package com.brimelor.base.bean

enum class BeanType {
    NONE
}
