/* Stand-in for Umeng push's UMessage (SDK not usable here): the fields the app reads. */
package com.umeng.message.entity;

public class UMessage {
    public int builder_id;
    public String title;
    public String text;
}
