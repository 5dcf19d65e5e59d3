/*
 * Finishes one ImageLoader request on the thread whose Looper it was created on. It takes the next
 * task from the loader's taskQueue, shows the delivered Bitmap if the view still wants it, then
 * marks the loader ready and starts any pending request.
 */
package com.android.yooyang.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapLoadHandler extends Handler
{

    final ImageLoader imageLoader;

    BitmapLoadHandler(ImageLoader imageloader)
    {
        super();
        imageLoader = imageloader;
    }

    @Override
    public void handleMessage(Message message)
    {
        // what为2时obj携带加载好的Bitmap
        if (message != null && message.what == 2)
        {
            // A task is removed for every message with what == 2, so tasks and results are paired
            // purely by queue order.
            ImageLoader.ImageLoadTask imageloadtask = imageLoader.taskQueue.remove();
            if (imageloadtask != null && imageloadtask.imageView != null && imageloadtask.imageView.getTag() != null && imageloadtask.url != null && (message.obj instanceof Bitmap) && message.obj != null)
            {
                Bitmap bitmap = (Bitmap)message.obj;
                // The tag check skips a view that was rebound to another URL while loading; fadeIn
                // is cleared after the first bitmap shown, so later ones appear without fading.
                if (imageloadtask.url.equals(imageloadtask.imageView.getTag()))
                {
                    ImageLoader.showBitmap(imageLoader, imageloadtask.imageView, bitmap, imageLoader.fadeIn);
                    imageLoader.fadeIn = false;
                }
            }
        }
        // This runs for every message, including other what values and skipped results, so the
        // loader is released for the next request whatever happened above.
        imageLoader.ready = true;
        if (imageLoader.nextRequest != null)
        {
            imageLoader.loadNext();
        }
    }
}
