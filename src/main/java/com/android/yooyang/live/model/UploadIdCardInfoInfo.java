package com.android.yooyang.live.model;

/**
 * The answer to uploading the ID card data of a withdrawal application (result and reason only).
 */
public class UploadIdCardInfoInfo extends ReusltInfo {
}
