/*
 * ZXing luminance source that turns an ARGB Bitmap into one grayscale byte per pixel, stored row
 * by row, and serves single rows or the whole matrix from that array.
 */
package com.android.yooyang.util.barcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {

	private byte bitmapPixels[];

	protected BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		// 首先，要取得该图片的像素数组内容
		int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
		this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
		for (int i = 0; i < data.length; i++) {
			// Each ARGB pixel becomes its luminance (R + 2G + B) / 4:
			// 0xFF336699 becomes 0x66.
			this.bitmapPixels[i] = (byte) ((((data[i] >> 16) & 0xff) + 2 * ((data[i] >> 8) & 0xff) + (data[i] & 0xff)) / 4);
		}
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		// Copies width bytes from offset y * width into row, which must be non-null and at least
		// width long.
		System.arraycopy(this.bitmapPixels, y * getWidth(), row, 0, getWidth());
		return row;
	}

	@Override
	public byte[] getMatrix() {
		// Returns the backing array itself rather than a copy.
		return bitmapPixels;
	}

}
