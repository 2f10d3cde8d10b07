// Stands in for JPush's cn.jpush.android.api.CmdMessage (not served): the result of a push SDK command.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
}
