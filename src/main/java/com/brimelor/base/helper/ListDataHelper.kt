package com.brimelor.base.helper

class ListDataHelper {

    enum class ListAdType {
        NULL, FIXED_AD, N21_AD
    }
}
