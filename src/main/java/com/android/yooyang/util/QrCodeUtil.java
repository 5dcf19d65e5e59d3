/*
 * Builds a square QR code bitmap with a logo drawn over its centre. ZXing encodes the text as
 * UTF-8 with error correction level H. Each pixel is then filled either from the scaled logo or
 * from the black and white module matrix. Returns null when encoding throws WriterException.
 */
package com.android.yooyang.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 生成中间带logo的二维码
 */
public class QrCodeUtil {

	/**
	 * Each createQrCodeWithLogo call overwrites this shared static with size / 10, so it is half
	 * the logo's edge length, and concurrent calls share it.
	 */
	private static int logoSize = 40;
	private final static int WHITE_COLOR = 0xFFFFFFFF;
	private final static int BLACK_COLOR = 0xFF000000;

	public static Bitmap createQrCode(String text, Bitmap logoBitmp) {
		// The default 400-pixel edge gives logoSize 40 and an 80x80 logo area.
		return createQrCodeWithLogo(text, 400, logoBitmp);
	}

	/** 生成边长为size的二维码，logo缩放后画在中心 **/
	public static Bitmap createQrCodeWithLogo(String text, int size, Bitmap logoBitmp) {

		try {
			logoSize = size / 10;
			Matrix matrix = new Matrix();
			Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			BitMatrix bitMa = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
			int x = bitMa.getWidth();
			int y = bitMa.getHeight();
			int centerX = x / 2;
			int centerY = y / 2;
			// Scales the logo to 2 * logoSize on each side; for size 400, a 160x160 logo gets
			// scale 0.5 and becomes 80x80.
			matrix.setScale(logoSize * 2.0f / logoBitmp.getWidth(), logoSize * 2.0f / logoBitmp.getHeight());
			logoBitmp = Bitmap.createBitmap(logoBitmp, 0, 0, logoBitmp.getWidth(), logoBitmp.getHeight(), matrix, false);
			int[] pixels = new int[size * size];
			for (int u = 0; u < size; u++) {
				for (int v = 0; v < size; v++) {
					// The strict bounds cover offsets from -logoSize+1 to logoSize-1 around the
					// centre; with centre 200 and logoSize 40, u runs from 161 to 239 and reads
					// logo columns 1 to 79.
					if (u > centerX - logoSize && u < centerX + logoSize && v > centerY - logoSize && v < centerY + logoSize) {
						pixels[v * x + u] = logoBitmp.getPixel(u - centerX + logoSize, v - centerY + logoSize);
					} else {
						if (bitMa.get(u, v)) {
							pixels[v * size + u] = BLACK_COLOR;
						} else {
							pixels[v * size + u] = WHITE_COLOR;
						}
					}
				}
			}
			// ARGB_8888 takes the 0xAARRGGBB ints in pixels directly, with a stride of size values
			// per row.
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
}
