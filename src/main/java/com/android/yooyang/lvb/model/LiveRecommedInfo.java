/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.android.yooyang.lvb.model;

public class LiveRecommedInfo {
}
