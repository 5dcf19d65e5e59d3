/*
 * Stand-in for the Sina video player SDK's VDVideoListInfo: the list of videos a player view
 * plays in turn. The app only creates one and adds nothing to it.
 */
package com.sina.sinavideo.sdk.data;

public class VDVideoListInfo {
}
