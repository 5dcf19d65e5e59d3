/*
 * Request that carries only the inherited base fields and the default function ID.
 */
package com.android.yooyang.protocal.request;

public class CommunityRequest extends BaseRequest {

}
