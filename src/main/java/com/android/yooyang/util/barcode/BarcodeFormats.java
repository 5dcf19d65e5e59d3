package com.android.yooyang.util.barcode;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

/**
 * Groups of barcode formats a reader may be asked to look for: one-dimensional product and
 * industrial codes, QR codes, Data Matrix codes.
 */
public final class BarcodeFormats {

    public static final Collection<BarcodeFormat> ONE_D_FORMATS = Collections.unmodifiableCollection(new Vector<>(Arrays.asList(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR)));

    public static final Collection<BarcodeFormat> QR_CODE_FORMATS =
            Collections.unmodifiableCollection(new Vector<>(Collections.singletonList(BarcodeFormat.QR_CODE)));

    public static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS =
            Collections.unmodifiableCollection(new Vector<>(Collections.singletonList(BarcodeFormat.DATA_MATRIX)));

    private BarcodeFormats() {
    }
}
