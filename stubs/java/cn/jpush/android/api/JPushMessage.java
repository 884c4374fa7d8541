package cn.jpush.android.api;

/** Stand-in for the JPush SDK (not served): the result of a tag or alias operation. */
public class JPushMessage {
}
