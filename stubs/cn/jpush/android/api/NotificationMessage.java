// Stands in for JPush's cn.jpush.android.api.NotificationMessage (not served): a notification shown by the push SDK.
package cn.jpush.android.api;

public class NotificationMessage {
}
