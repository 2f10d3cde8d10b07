/*
 * Turns a custom push JSON string into a notification with its own layout, and handles taps on it.
 * onMessage parses the JSON into a NotificationCustomBean, puts its text into a RemoteViews, and
 * passes the views to applyBackground. The callback from applyBackground calls showNotification,
 * which builds and posts the notification. attachLaunchIntent then points the notification at
 * MyLauncherActivity, carrying a true flag and the raw JSON. isCustomPush reads that flag back
 * from an intent. handleNotificationClick parses a JSON string extra and navigates from it. The
 * only mutable state is requestCode, which changes on every notification posted.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.DeviceConfig
import unnamed.EventTracker
import unnamed.NavigationHelper
import unnamed.StringDecoder

object PushNotificationCustomManager {

    private val CHANNEL_ID = StringDecoder.decode("")
    @JvmField
    val CUSTOM_PUSH_EXTRA_KEY = StringDecoder.decode("")
    /**
     * Changed only by attachLaunchIntent, which keeps it between 2 and 10001.
     */
    private var requestCode = 1;

    /**
     * Intents without the flag read as false.
     */
    fun isCustomPush(intent: Intent): Boolean {
        return intent.getBooleanExtra(CUSTOM_PUSH_EXTRA_KEY, false);
    }

    fun handleNotificationClick(activity: Activity, intent: Intent) {
        val customMessage = intent.getStringExtra(StringDecoder.decode(""))
        var data: NotificationCustomBean? = null;
        // A JSON error is only printed, so data stays null and the fallback tag below is used.
        try {
            data = GsonUtils.fromJson(
                customMessage,
                NotificationCustomBean::class.java
            );
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val toPage = data?.targetPageTag ?: PageTag("");
        val extra = data?.extra
        // Only one tag leads anywhere, and only when MainActivity.shouldRedirect() is true; other
        // tags do nothing.
        when (toPage) {
            PageTag("") -> {
                if (MainActivity.shouldRedirect()) {
                    NavigationHelper.openCategory()
                }
            }
        }
    }

    /**
     * Both branches call rl exactly once, so the notification is posted after the background step.
     * A color string that Color.parseColor cannot read, for example "#12345", throws before rl
     * runs, so no notification is shown.
     */
    private fun applyBackground(data: NotificationCustomBean, remoteViews: RemoteViews, rl: () -> Unit) {
        if (!TextUtils.isEmpty(data.backgroundColor)) {
            //16进制code
            remoteViews.setInt(R.id.pusRooView, StringDecoder.decode(""), Color.parseColor(data.backgroundColor));
            rl.invoke()
        } else {
            TextUtils.isEmpty(data.backgroundImage)
            rl.invoke()
        }

    }

    private fun showNotification(remoteViews: RemoteViews, content: String) {
        val application = DeviceConfig.context()
        val nm = application.getSystemService(StringDecoder.decode("")) as NotificationManager
        //创建构造器
        val builder = NotificationCompat.Builder(application);
        builder.setSmallIcon(R.mipmap.icon);
        builder.setAutoCancel(true);//设置点击取消
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setCategory(StringDecoder.decode(""));
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        builder.setCategory(StringDecoder.decode(""));

        // Channels exist only from API 26 on. Creating one again with the same ID does not add a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //时间通道设置
            nm.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    StringDecoder.decode(""),
                    NotificationManager.IMPORTANCE_HIGH
                )
            );
            //有时间通道、则注册使用
            builder.setChannelId(CHANNEL_ID);
        }
        //设置remoteViews
        builder.setContent(remoteViews);
        // The same views serve as both the collapsed and the expanded layout.
        builder.setCustomBigContentView(remoteViews);
        attachLaunchIntent(builder, content);
        //发送。
        nm.notify(101, builder.build());

        //上报已展示
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        );
    }

    /**
     * 添加打开 app 的行为
     */
    private fun attachLaunchIntent(builder: NotificationCompat.Builder, content: String) {
        val intent = Intent().apply {
            putExtra(CUSTOM_PUSH_EXTRA_KEY, true)

            putExtra(StringDecoder.decode(""), content);
            setClass(DeviceConfig.appContext(), MyLauncherActivity::class.java);
        }

        // Example: at 10001 the code is reset to 1 and raised to 2. So codes cycle through
        // 2..10001, and each notification gets its own PendingIntent instead of replacing the
        // extras of the previous one.
        if (requestCode > 10_000) {
            requestCode = 1;
        }
        requestCode += 1;
        val pendingIntent = PendingIntent.getActivity(
            DeviceConfig.appContext(),
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT,
        )
        builder.setContentIntent(pendingIntent)
    }

    /**
     * @param message       //json字符串
     */
    @SuppressLint("RemoteViewLayout")
    fun onMessage(context: Context, message: String) {
        // Parsing is not wrapped in try here, so bad JSON throws out of onMessage.
        var notificationCustomBean = GsonUtils.fromJson(
            message,
            NotificationCustomBean::class.java
        );

        val packageName = context.getPackageName()
        val remoteViews = RemoteViews(packageName, R.layout.custom_push_layout_1)

        //设置remoteViews
        remoteViews.setTextViewText(
            R.id.copywritingContent,
            notificationCustomBean.copywritingContent
        )

        applyBackground(notificationCustomBean, remoteViews) {
            val size = notificationCustomBean.imageArrList.size;
            // The raw JSON, not the parsed bean, goes into the launch intent.
            showNotification(remoteViews, message)
        }
    }
}
