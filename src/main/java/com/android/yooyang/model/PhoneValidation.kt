/*
 * Data holder for a single integer value, isBind.
 */
package com.android.yooyang.model

data class PhoneValidation(
        val isBind: Int

)
