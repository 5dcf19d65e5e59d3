/*
 * Paged query whose type is TYPE_NEW_CARD or TYPE_HOT_CARD, with firstQueryTime sent along with
 * offset and count.
 */
package com.android.yooyang.protocal.request;

public class GetTypeCardRequest extends BaseRequest {
    public String type;// 查询的种类 1最新印象 8最热印象
    public int offset; //从哪条开始显示
    public int count;
    public long firstQueryTime;

    /**
     * 加载最新印象
     */
    public final static String TYPE_NEW_CARD = "1";

    /**
     * 加载最热印象
     */
    public final static String TYPE_HOT_CARD = "8";


}
