/*
 * Adds nothing; inherits AbstractUser's fields, parceling code and CREATOR unchanged.
 */
package com.android.yooyang.domain.user;

import android.os.Parcelable;

public class CommonUser extends AbstractUser implements Parcelable {

}
