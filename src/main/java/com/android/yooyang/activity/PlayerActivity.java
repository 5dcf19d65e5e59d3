/*
 * Deprecated activity with no members; it only inherits Activity behavior.
 */
package com.android.yooyang.activity;

import android.app.Activity;

@Deprecated
public class PlayerActivity extends Activity {
}
