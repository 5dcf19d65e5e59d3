/*
 * Error payload: a code, a reason, and button text, url, title, anchor and type fields.
 */
package com.android.yooyang.data;

public class DataNetError
{
    public int result;
    public String reason;
    public String buttonText;
    public String url;
    public String title;
    public String anchor;
    public int type;
}
