/*
 * ZXing wrapper that decodes barcodes from an Android Bitmap: the constructor configures one
 * MultiFormatReader with the allowed formats and a character-set hint, and decode turns the bitmap
 * into luminance, binarizes it and runs the reader.
 */
package com.android.yooyang.util.barcode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫描二维码工具类（使用开源库ZXing）
 */
public class BarcodeDecoder
{
    MultiFormatReader reader;

    @SuppressWarnings("unchecked")
    public BarcodeDecoder(Context context) {
        reader = new MultiFormatReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);
        Vector vector = new Vector();
        if (vector.isEmpty())
        {
            vector = new Vector();
            vector.addAll(BarcodeFormats.ONE_D_FORMATS);
            vector.addAll(BarcodeFormats.QR_CODE_FORMATS);
            vector.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
        }
        // The allowed formats are the union of the one-dimensional, QR code and Data Matrix sets
        // from BarcodeFormats.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, vector);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");        //设置二维码内容的编码
        reader.setHints(hints);
    }

    public Result decode(Bitmap bitmap) {
        // A null bitmap returns null at once; an image with no barcode also returns null, after
        // the NotFoundException is printed.
        if(bitmap == null) {
            return null;
        }

        Result rawResult = null;
        try {
            // decodeWithState keeps the hints set in the constructor, whereas
            // MultiFormatReader.decode(BinaryBitmap) would reset them.
            rawResult = BarcodeDecoder.this.reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new BitmapLuminanceSource(bitmap))));
        } catch (NotFoundException e) {
            e.printStackTrace();
        }

        return rawResult;
    }
}
