/*
 * Rx mapping step that ignores the incoming bitmap and returns the string PhotoUploader produces
 * from the packet given at construction.
 */
package com.android.yooyang.activity.fragment.Mine

import android.graphics.Bitmap
import com.android.yooyang.net.frame.Packet
import com.android.yooyang.util.PhotoUploader
import rx.functions.Func1

class QrBitmapMapper(val packet: Packet) : Func1<Bitmap, String> {

    override fun call(t: Bitmap?): String {
        return PhotoUploader.uploadImageData(packet)
    }
}
