/*
 * Empty marker interface that bounds the params type PayService methods accept.
 */
package com.android.yooyang.paynew.protocol

interface PayParams {
}
