/*
 * Uploads a list of local image paths off the main thread and reports the uploaded ids to a
 * PhotoUploader.ResultCallback. doInBackground reads GIFs through readImageData and compresses
 * other images, uploads each one and collects the returned hashes. onPostExecute then runs on the
 * main thread. It turns the hashes into a JSONObject for onSuccess, or calls onFailure when the
 * background step returned null.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.yooyang.net.frame.Packet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PicUploadTask extends AsyncTask<Void, Void, Map<String, ArrayList<String>>> {
    final PhotoUploader owner;
    final ArrayList pictures;
    final Context context;
    final com.android.yooyang.util.PhotoUploader.ResultCallback callback;

    PicUploadTask(PhotoUploader uploader, ArrayList pictures, Context context, com.android.yooyang.util.PhotoUploader.ResultCallback callback) {
        this.owner = uploader;
        this.pictures = pictures;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Map<String, ArrayList<String>> doInBackground(Void... params) {
        HashMap result = new HashMap();

        try {
            ArrayList pics = new ArrayList();
            ArrayList md5s = new ArrayList();
            ArrayList lengths = new ArrayList();
            boolean hasEmptyHash = false;
            int index = 0;

            for(int count = this.pictures.size(); index < count; ++index) {
                String imageName = (String)this.pictures.get(index);
                Packet packet;
                // flags marks the packet kind: 1 for GIF data, 0 for compressed images.
                if(PhotoUploader.isGifFile(imageName)) {
                    packet = this.owner.readImageData(imageName);
                    packet.flags = 1;
                } else {
                    packet = PhotoUploader.compressImage(imageName, 400);
                    packet.flags = 0;
                }

                // Uploads run one after another in list order, so the hash lists keep the order of
                // pictures.
                String uploadedHash = PhotoUploader.uploadImageData(packet);
                pics.add(uploadedHash);
                // One empty hash empties the whole picmd5s list rather than leaving it partly
                // filled. For three pictures where the second fails, picmd5s is [] and picIdLength
                // becomes "0".
                if(TextUtils.isEmpty(uploadedHash)) {
                    hasEmptyHash = true;
                }

                md5s.add(uploadedHash);
            }

            result.put("pics", pics);
            if(hasEmptyHash) {
                result.put("picmd5s", new ArrayList());
            } else {
                result.put("picmd5s", md5s);
            }

            // lengths is always put as an empty list.
            result.put("lengths", lengths);
        } catch(Exception e) {
            // Returning null makes onPostExecute report the failure on the main thread.
            PhotoUploader.reportException(this.context, e);
            return null;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Map<String, ArrayList<String>> result) {
        if(result == null) {
            this.callback.onFailure();
        } else {
            ArrayList md5s = (ArrayList)result.get("picmd5s");

            try {
                JSONObject object = new JSONObject();
                // Both keys get the same md5 list, and picIdLength is its size as a string, for
                // example "3" for three uploads.
                object.put("picIdListMD5", md5s);
                object.put("picIdList", md5s);
                object.put("picIdLength", md5s.size() + "");
                this.callback.onSuccess(object);
            } catch (Exception e) {
                // If building the JSON fails, neither callback method is called.
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }
}
