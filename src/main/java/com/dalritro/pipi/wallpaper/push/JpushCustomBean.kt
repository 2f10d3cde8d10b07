/*
 * Holds the fields shared by custom push payloads, which Gson fills from JSON; @Keep keeps them
 * from being stripped or renamed, so reflection-based parsing can still find them by name.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

@Keep
open class JpushCustomBean: Serializable {

    //消息ID
    var messageId: String = "";
    //背景图片
    var backgroundImage: String = "";
    var backgroundColor: String = "";
    //文案ID
    var copywritingId: String = "";
    //推送目标页
    var targetPage: Int = 0;

    var imageArrList: ArrayList<String> = arrayListOf();

    /**
     * Joins all six fields into one labeled line; the list prints through its own toString.
     */
    override fun toString(): String {
        return  StringDecoder.decode("") + messageId +
                StringDecoder.decode("") + backgroundImage +
                StringDecoder.decode("") + backgroundColor +
                StringDecoder.decode("") + copywritingId +
                StringDecoder.decode("") + imageArrList +
                StringDecoder.decode("") + targetPage + ")"
    }
}
