/*
 * Receives JPush service callbacks. Only onMessage does real work: it hands the custom message's
 * string body to PushNotificationCustomManager.onMessage, which builds and posts a notification.
 * Every other override shown only writes a log line.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class MyJPushMessageReceiver : JPushMessageService() {

    /**
     * A null context or message ends the call quietly, since a notification cannot be built
     * without both.
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        if (context == null) {
            return
        }
        if (customMessage == null) {
            return
        }
        Tag.logInfo(StringDecoder.decode("") + customMessage)
        // A message with a null body is logged but never shown.
        customMessage.message?.let { PushNotificationCustomManager.onMessage(context, it) }
    }

    /**
     * 在此方法中可以取到极光推送的 registrationID
     */
    override fun onRegister(context: Context?, registrationId: String?) {
        // An empty or null ID is not logged.
        if (!TextUtils.isEmpty(registrationId)) {
            Tag.logInfo(StringDecoder.decode("") + registrationId)
        }
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        //处理富媒体消息点击事件
        Tag.logInfo(StringDecoder.decode(""))
    }

    /**
     * cmdMessage may be null, so its cmd is read through a safe call.
     */
    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        Tag.logInfo(StringDecoder.decode("") + cmdMessage?.cmd)
    }

    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        Tag.logInfo(StringDecoder.decode(""))
    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        Tag.logInfo(StringDecoder.decode(""))
    }


}
