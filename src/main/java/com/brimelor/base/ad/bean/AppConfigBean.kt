/*
 * Holds ad placement settings as mutable integer fields, each starting from a default, such as
 * list positions, probabilities and timing values. @Keep stops code shrinking from removing or
 * renaming them. toString reports only some of them.
 */
package com.brimelor.base.ad.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * 广告位的结构
 */
@Keep
class AppConfigBean {

    var listN21Ad_sm: Int = 7

    var listFixedAd_sm: Int = 3

    var detailListScrollN21Ad_sm: Int = 8

    var close4ImgSelectProbability_sm: Int = 30

    var close4UnlockDialogProbability_sm: Int = 30

    var popAd4FirstPageTimeByUserActive: Int = 30

    var intervalTime4FirstPageAd: Int = 30

    var newUserGiftShowAdTime: Int = 0

    var newUserGiftCloseViewTime = 4


    var timeForAdVideoFaceChange = 5

    var timeForAdTransitionPage = 5

    var timeForAdFirstMakeSuccess = 5

    var outTime4LoadAd = 10

    override fun toString(): String {
        // Joins decoded labels with the first five fields only, so none of the timing fields after
        // them appear in the text.
        return StringDecoder.decode("") + listN21Ad_sm +
                StringDecoder.decode("") + listFixedAd_sm +
                StringDecoder.decode("") + detailListScrollN21Ad_sm +
                StringDecoder.decode("") + close4ImgSelectProbability_sm +
                StringDecoder.decode("") +
                close4UnlockDialogProbability_sm + ")"
    }
}
