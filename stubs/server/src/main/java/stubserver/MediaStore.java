// Stand-in for the app's backend (stubs/server): MediaStore.
package stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: media of a run that is no photo album's: each
 * user's QR card picture (kept in the photo store, named here by its picture).
 */
public final class MediaStore {

    /** user id -> the picture of the user's QR card */
    private final Map<String, PhotoStore.Picture> qrCodes = new HashMap<>();

    public synchronized void setQrCode(String userID, PhotoStore.Picture picture) {
        qrCodes.put(userID, picture);
    }

    /** The picture of a user's QR card, or null. */
    public synchronized PhotoStore.Picture qrCode(String userID) {
        return qrCodes.get(userID);
    }
}
