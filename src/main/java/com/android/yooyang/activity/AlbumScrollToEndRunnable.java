/*
 * Scrolls the strip of selected thumbnails to its right end.
 */
package com.android.yooyang.activity;

class AlbumScrollToEndRunnable implements Runnable {
    final AlbumPhotoCheckListener listener;

    AlbumScrollToEndRunnable(AlbumPhotoCheckListener albumPhotoCheckListener) {
        this.listener = albumPhotoCheckListener;
    }

    @Override
    public void run() {
        // The offset is how much wider the strip's content is than its scroll view. Example:
        // content 600 wide in a view 400 wide scrolls to 200; a result of 0 or less means the
        // content fits, and nothing moves.
        int offset = this.listener.activity.selectedImageLayout.getMeasuredWidth() - this.listener.activity.scrollview.getWidth();
        if (offset > 0) {
            this.listener.activity.scrollview.smoothScrollTo(offset, 0);
        }
    }
}
