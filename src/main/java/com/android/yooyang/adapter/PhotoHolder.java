package com.android.yooyang.adapter;

import android.widget.ImageView;

/**
 * Holds a single ImageView reference for a photo cell, with no behavior of its own.
 */
class PhotoHolder {
    ImageView image;
}
