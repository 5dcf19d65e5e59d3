/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.android.yooyang.live.model;

public class FindNearPeopleInfo {
}
