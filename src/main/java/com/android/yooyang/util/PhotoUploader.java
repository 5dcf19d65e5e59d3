/*
 * Turns local image files into uploaded file names and sends the server requests that use them.
 * GIFs are read byte for byte (readImageData); other images are decoded, downsampled, rotated and
 * JPEG-compressed (loadScaledBitmap, compressImage). uploadImageData then names the bytes by MD5
 * hash and pixel size and sends them through the UpYun library, whose global settings
 * setNetworkTimeouts writes when the single instance is built. UploadTask and the Rx chain in
 * uploadPhotos run this work off the main thread and pass the names on to a server request or a
 * callback. Many public methods only forward to one of a few fetch or upload methods.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.android.yooyang.data.chat.FindUserHeadListRequest;
import com.android.yooyang.domain.card.ResponseCard;
import com.android.yooyang.live.LivePlayerBaseActivity2;
import com.android.yooyang.net.frame.Packet;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.support.AppConfig;
import com.umeng.message.PushAgent;
import com.xabber.android.data.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds one shared instance. Each request method builds a JSON body with RequestBuilder, picks
 * an ApiClient URL, and passes a handler that receives this instance.
 */
public class PhotoUploader {

    static final String TAG = "aa";

    /**
     * Null gives false; otherwise height and width go to the int overload, so a bitmap 500 wide
     * and 2000 tall (ratio 4) counts as extreme.
     */
    public static boolean isExtremeRatio(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return isExtremeRatio(height, width);

    }

    /**
     * The instance is created on the first call, and building it runs setNetworkTimeouts. Static
     * helpers such as uploadImageData do not apply those settings themselves, so they depend on an
     * instance having been built first.
     */
    public static PhotoUploader getInstance() {
        if (instance == null) {
            instance = new PhotoUploader();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to create one.
     */
    private PhotoUploader() {
        setNetworkTimeouts();
    }

    /**
     * Decodes only the bounds to learn the size, then copies the file's raw bytes unchanged, so a
     * GIF keeps all its frames. Width goes into code and height into length, the fields
     * uploadImageData puts in the file name; any exception gives null.
     */
    final Packet readImageData(String path) {
        Packet packet;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            FileInputStream fileInputStream = new FileInputStream(path);
            packet = new Packet();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at end of file; each pass appends only the n bytes actually read,
            // not the whole 1 KB buffer.
            while (true) {
                int n = fileInputStream.read(buf);
                if (n == -1) {
                    break;
                }
                byteArrayOutputStream.write(buf, 0, n);
            }
            byte[] picData = byteArrayOutputStream.toByteArray();
            packet.payload = picData;
            int width = options.outWidth;
            packet.code = width;
            int height = options.outHeight;
            packet.length = height;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return packet;
    }

    /**
     * The type comes from the decoder's reported MIME type, such as "image/gif", not from the file
     * extension, so a GIF with another extension is still found.
     */
    static boolean isGifFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outMimeType.contains("gif");
    }

    /**
     * Reloads the signed-in user's details, taking the id from UserSession and passing no
     * callback.
     */
    public void reloadUserInfo() {
        String usrId = UserSession.getInstance(null).userId;
        fetchDetail(usrId, null);
    }

    /**
     * Requests the current user's status; the handler gets this instance and no context.
     */
    public void fetchLatestData() {
        String json = RequestBuilder.getInstance(null).buildUserStatusRequest();
        String url = ApiClient.getUserInformationUrl;
        ApiClient instance = ApiClient.getInstance(null);
        instance.sendCmd(json, url, new ParsedResponseHandler(this, null));
    }

    /**
     * Loads an image from external storage, downsampled to roughly 720x1280
     * unless it is very tall, and rotated by its EXIF orientation.
     */
    public static Bitmap loadScaledBitmap(String path) {
        int sampleSize;
        // Only paths whose lower-cased text contains "sdcard" or "storage" are decoded; any other
        // path returns null, which compressImage then meets as a null bitmap.
        if (!path.toLowerCase().contains("sdcard")) {
            if (!path.toLowerCase().contains("storage")) {
                return null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions; the flag is cleared right after, so the
        // second decodeFile returns pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int mWidth = options.outWidth;
        int mHeight = options.outHeight;
        // Landscape images wider than 720 are sampled by width, e.g. 3000x2000 gives 3000/720 = 4.
        // Portrait images taller than 1280 are sampled by height, e.g. 1080x4000 gives 3. Square
        // images take the width branch; smaller images stay at 1.
        if (mWidth >= mHeight && mWidth > 720.0f) {
            sampleSize = (int) (mWidth / 720.0f);
        } else if (mWidth >= mHeight || mHeight <= 1280.0f) {
            sampleSize = 1;
        } else {
            sampleSize = (int) (options.outHeight / 1280.0f);
        }
        // Images whose height is over three times their width are decoded at sample 1. For
        // example, 800x4000 would otherwise get 4000/1280 = 3.
        if (isExtremeRatio(mHeight, mWidth)) {
            sampleSize = 1;
        }
        // The decoder rounds inSampleSize down to a power of two, so 3 samples like 2 and 4 stays
        // 4.
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // compressImage reports the size of the bitmap returned here, so the width and height in
        // upload names are those of the sampled, rotated image, not the file's own size.
        int rotation = BitmapUtil.readPictureDegree(path);
        Bitmap scaleBm = BitmapFactory.decodeFile(path, options);
        return BitmapUtil.rotateBitmap(rotation, scaleBm);
    }

    /**
     * Sends a find-user-id request built from key to the user-relation query URL; context is given
     * to the handler twice.
     */
    public void loadPicture(Context context, String key, ResultCallback scb) {
        String json = RequestBuilder.getInstance(context).buildFindUserIdRequest(key);
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.queryUserRelationUrl;
        instance.sendCmd(json, url, new JsonResponseHandler3(this, context, context, scb));
    }

    /**
     * The 400 KB limit matters only for extreme-ratio images, because compressImage raises it to
     * 1536 KB for all others.
     */
    private String encodeImageToBase64(String path) {
        return encodeImageToBase64(path, 400);
    }

    /**
     * Compresses the image as JPEG, lowering quality in steps of 5 (down to 50)
     * until it fits into the given size in KB; normal images get 1536 KB.
     */
    public static Packet compressImage(String path, int kb) {
        Packet packet = new Packet();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // A null bitmap from loadScaledBitmap makes the next line throw. The catch then
            // returns this packet with no payload, which encodeImageToBase64 turns into null.
            Bitmap bitmap = loadScaledBitmap(path);
            // code and length hold the scaled bitmap's width and height, the values
            // uploadImageData puts into the file name.
            packet.code = bitmap.getWidth();
            packet.length = bitmap.getHeight();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The caller's kb is kept only for extreme-ratio bitmaps. A 720x960 bitmap (960/720 =
            // 1) always gets 1536 KB, even when 400 is passed.
            if (!isExtremeRatio(bitmap)) {
                kb = 1536;
            }
            // Qualities tried inside the loop run 100, 95, down to 50, stopping at the first
            // result that fits. If quality 50 is still too big, that result is kept. For example,
            // 1536 KB is 1,572,864 bytes.
            while (baos.size() > kb * 1024 && quality >= 50) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 5;
            }
            // The pixels are freed here; the JPEG bytes are already in baos.
            bitmap.recycle();
            byte[] bytes = baos.toByteArray();
            baos.close();
            packet.payload = bytes;
        } catch (Exception e) {
            // A failure leaves payload null, but the packet itself is still returned, never null.
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Sends the list to the set-user-relations URL; no ResultCallback is given, so the caller
     * hears nothing back.
     */
    public void sendImageList(Context context, ArrayList<String> imageList) {
        String json = RequestBuilder.getInstance(context).buildFunc20560Request(imageList);
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.setUserRelationsUrl;
        instance.sendCmd(json, url, new SilentJsonHandler(this, context, context));
    }

    /**
     * Takes no arguments and posts to the share URL that share() also reaches.
     */
    public void fetchBlacklist() {
        String json = RequestBuilder.getInstance(null).buildFunc30610Request();
        String url = ApiClient.xxwaShareUrl;
        ApiClient instance = ApiClient.getInstance(null);
        instance.sendCmd(json, url, new BlacklistResponseHandler(this, null));
    }

    /**
     * The same as the four-argument form, with no listener.
     */
    public void attentionUser(Context context, int position, String userId) {
        attentionUser(context, position, userId, (LivePlayerBaseActivity2.AttentionListener) null);
    }

    /**
     * position is sent as the relation type in decimal text, so 1 becomes "1". The handler also
     * receives position, userId and the listener.
     */
    public void attentionUser(Context context, int position, String userId, LivePlayerBaseActivity2.AttentionListener attentionListener) {
        RequestBuilder instance = RequestBuilder.getInstance(context);
        String createRsType = String.valueOf(position);
        String json = instance.buildInteractRequestNoPics(createRsType, userId);
        ApiClient sender = ApiClient.getInstance(context);
        String url = ApiClient.createRsUrl;
        sender.sendCmd(json, url, new AttentionCallback(this, context, context, attentionListener, position, userId));
    }

    /**
     * Asks for page pageNum with pageSize entries; scb goes to the reply handler.
     */
    public void fetchPage(int pageNum, int pageSize, ResultCallback scb) {
        String json = RequestBuilder.getInstance(null).buildChannelListRequest(pageNum, pageSize);
        ApiClient instance = ApiClient.getInstance(null);
        String url = ApiClient.queryMenubarUrl;
        instance.sendCmd(json, url, new PageResponseHandler(this, null, scb));
    }

    /**
     * Does nothing when no user is signed in. Otherwise it hands a SyncTask carrying time to the
     * application's runInBackground.
     */
    public void refreshWhenLoggedIn(Long time) {
        if (TextUtils.isEmpty(UserSession.getInstance(null).userId)) {
            return;
        }
        Application.getInstance().runInBackground(new SyncTask(this, time));
    }

    /**
     * An empty id returns without ever calling scb. The single id is wrapped in a list for the
     * request. The call runs on the IO scheduler, and UserPicSubscriber gets the reply on the main
     * thread.
     */
    public void fetchUserHead(Context context, String userId, ResultCallback scb) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        ArrayList<String> userIds = new ArrayList<>();
        userIds.add(userId);
        RetrofitService.Companion.getInstance().getApi().findUserHeadList(new FindUserHeadListRequest(userIds))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserPicSubscriber(this, context, scb));
    }

    /**
     * The token sent is the push registration id reported by Umeng's PushAgent.
     */
    public void uploadPushToken(Context context) {
        String token = PushAgent.getInstance(context).getRegistrationId();
        String json = RequestBuilder.getInstance(context).buildUmengTokenRequest(token);
        String url = ApiClient.setUmengTokenUrl;
        ApiClient instance = ApiClient.getInstance(context);
        instance.sendCmd(json, url, new ContextResponseHandler(this, context, context));
    }

    /**
     * Takes no arguments and posts to the share URL that start() also reaches.
     */
    public void fetchUnread() {
        String json = RequestBuilder.getInstance(null).buildFunc31020Request();
        String url = ApiClient.lesfilmShareUrl;
        ApiClient instance = ApiClient.getInstance(null);
        instance.sendCmd(json, url, new UnreadResponseHandler(this, null));
    }

    /**
     * key is the user id to look up. scb may be null, as reloadUserInfo passes it.
     */
    public void fetchDetail(String key, ResultCallback scb) {
        String json = RequestBuilder.getInstance(null).buildFindUserRequest9(key);
        String url = ApiClient.getUserDetailUrl;
        ApiClient instance = ApiClient.getInstance(null);
        instance.sendCmd(json, url, new SuccessResponseHandler(this, null, scb));
    }

    /**
     * uploadImageData uses this hash of the raw bytes as the start of the file name.
     */
    public static String md5Hex(byte[] picData) {
        return HashUtils.md5Hex(picData);
    }

    public void fetchUsersByArray(Context context, String userIds, ResultCallback scb) {
        if (TextUtils.isEmpty(userIds)) {
            return;
        }
        // The whole string becomes one array element and is not split, so "12,34" is sent as a
        // single id. An empty string returns above without calling scb.
        String[] ids = {userIds};
        String json = RequestBuilder.getInstance(context).buildUserIdsRequest(ids);
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.getPidListUrl;
        instance.sendCmd(json, url, new ParsedJsonHandler(this, context, context, scb));

    }

    /**
     * Returns the first three characters, used as the storage directory; a name starting "9f2c"
     * gives "9f2". A name shorter than three characters throws StringIndexOutOfBoundsException.
     */
    public static String prefixOf(String md5FileName) {
        String targetPath = md5FileName.substring(0, 3);
        return targetPath;
    }

    public void fetchPostDetail(Context context, ResponseCard responseCard, ResultCallback scb) {
        // A null card, or any exception while building or sending, is swallowed, so scb then gets
        // no call.
        try {
            String json = RequestBuilder.getInstance(null).buildResponseIdRequest(responseCard.getPostedSetId());
            String url = ApiClient.responseRefreshUrl;
            ApiClient.getInstance(context).sendCmd(json, url, new ResultResponseHandler(this, context, scb));
        } catch (Exception e) {
        }
    }

    /**
     * Writes process-wide static fields of the UpYun library: a connect timeout of 60 and a write
     * timeout of 120 in that library's units, plus the form host from AppConfig. Every later
     * upload in the process uses them.
     */
    public void setNetworkTimeouts() {
        com.upyun.library.common.UpConfig.CONNECT_TIMEOUT = 60;
        com.upyun.library.common.UpConfig.WRITE_TIMEOUT = 120;
        com.upyun.library.common.UpConfig.FORM_HOST = com.android.yooyang.support.AppConfig.imgClientUrl;
    }

    /**
     * The second argument is the image path that UploadTask compresses (stored in its uid field);
     * the third is sent with the upload request (its phone field). An AsyncTask can run only once,
     * so a new task is built for each call.
     */
    public void uploadInBackground(Context context, String userId, String sex, ResultCallback scb) {
        UploadTask uploadTask = new UploadTask(context, userId, sex, scb);
        uploadTask.execute();
    }

    /**
     * Sends the exception's class name, the signed-in user id, the push registration id, the
     * current time in milliseconds and e.toString(). The report goes through sendLog rather than
     * sendCmd.
     */
    static void reportException(Context context, Exception e) {
        long millis = System.currentTimeMillis();
        String tag = PushAgent.getInstance(context).getRegistrationId();
        String json = RequestBuilder.getInstance(context)
                .buildExceptionReport(e.getClass().getName(), UserSession.getInstance(context).userId, tag, millis, e.toString());
        String url = ApiClient.netTestLogPush;
        ApiClient.getInstance(context).sendLog(json, url, new LogUploadCallback(context));
    }

    /**
     * Sends targetUserId and fieldValue to the response-update-count URL; the handler gets no
     * ResultCallback.
     */
    public void sendUserField(Context context, String targetUserId, String fieldValue) {
        String json = RequestBuilder.getInstance(context).buildFunc20440Request(targetUserId, fieldValue);
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.responseUpdateNumUrl;
        instance.sendCmd(json, url, new AppCacheResponseHandler(this, context, context));
    }

    // True when the height is more than three times the width (integer ratio).
    public static boolean isExtremeRatio(int mHeight, int mWidth) {
        // Height comes first, and integer division truncates. Height 3999 with width 1000 gives 3,
        // so it is not extreme; 4000 with 1000 gives 4, so it is. A width of 0 throws
        // ArithmeticException.
        if (mHeight / mWidth > 3) {
            return true;
        }
        return false;
    }

    /**
     * PNG is lossless, so the quality argument of 100 does not change the bytes.
     */
    public byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * page is passed on as fetchPageFiltered's requestType, with needSort false.
     */
    public void fetchPageDefault(int pageNum, int page, ResultCallback scb) {
        fetchPageFiltered(pageNum, page, scb, false);
    }

    /**
     * Sends keywords in a query-user request to the question query URL.
     */
    public void fetchMediaInfo(Context context, String keywords, ResultCallback scb) {
        String json = RequestBuilder.getInstance(context).buildQueryUserRequest2(keywords);
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.queryQuestionUrl;
        instance.sendCmd(json, url, new JsonResponseHandler(this, context, context, scb));
    }

    /**
     * Returns null when compression produced no payload; otherwise the JPEG bytes are Base64 text.
     */
    public String encodeImageToBase64(String path, int kb) {
        Packet packet = compressImage(path, kb);
        byte[] data = packet.payload;
        if (data == null) {
            return null;
        }
        return encodeBase64(data);
    }

    /**
     * requestType goes both into the request and to CollectCallback.
     */
    public void fetchUserAction(Context context, int requestType, String postedSetId, ResultCallback callback) {
        String json = RequestBuilder.getInstance(context).buildFunc20320Request(postedSetId, requestType);
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.postedCollectUrl;
        instance.sendCmd(json, url, new CollectCallback(this, context, context, requestType, callback));
    }

    /**
     * Flag 0 is Base64.DEFAULT: padded output with line breaks, and not URL-safe.
     */
    public static String encodeBase64(byte[] pngByteArray) {
        return Base64.encodeToString(pngByteArray, 0);
    }

    /**
     * Uploads the image data under "/<first 3 chars>/<md5>_<width>_<height>"
     * and returns that file name, or an empty string on failure.
     */
    public static String uploadImageData(Packet packet) {
        // The hash covers the final bytes, so the same compressed output always maps to the same
        // name.
        Logger2.info("uploadPicForYouPai new", new Object[0]);
        String md5 = md5Hex(packet.payload);
        // flags is 1 only for packets that uploadPhotos read as GIFs. Because prefixOf takes the
        // first three characters, every GIF name falls into the same directory.
        if (packet.flags == 1) {
            md5 = "LESDOGIF" + md5;
        }
        // For a hash starting "ab12", width 720 and height 1280, this gives "ab12…_720_1280" and a
        // stored path of "/ab1/ab12…_720_1280".
        String md5FileName = new StringBuffer(md5).append("_").append(packet.code).append("_").append(packet.length).toString();
        String targetPath = prefixOf(md5FileName);
        String realFileName = File.separator + targetPath + File.separator + md5FileName;
        Map<String, Object> extra = new HashMap<>();
        // bucket and path go in the form parameters; only the bare file name is given as
        // formUpload's name argument.
        extra.put("bucket", AppConfig.imageBucket);
        extra.put("path", realFileName);
        UploadProgressLogger networkProbe = new UploadProgressLogger();
        LogResultCallback resultReporter = new LogResultCallback();
        new SaltedHasher();
        Logger2.info("uploadPicForYouPai filenameMd5" + md5FileName, new Object[0]);
        // The boolean result is used directly, so the call waits for the upload to finish. The
        // callers shown run it off the main thread, in UploadTask and on the IO scheduler.
        boolean putOk = com.upyun.library.common.UploadEngine.getInstance().formUpload(packet.payload, md5FileName, extra, AppConfig.uploadSecret, resultReporter, networkProbe);
        return putOk ? md5FileName : "";
    }

    /**
     * Sends key to the set-cover-by-picture-id URL; the handler gets no ResultCallback.
     */
    public void fetchUserByKey(Context context, String key) {
        String json = RequestBuilder.getInstance(context).buildFunc19Request(key);
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.setCoverByPidUrl;
        instance.sendCmd(json, url, new CardInfoResponseHandler(this, context, context));
    }

    // GIFs are uploaded unchanged, other images are compressed first.
    public void uploadPhotos(Context context, ArrayList<String> paths, ListCallback listCallback, FailureCallback callback) {
        // Each path is mapped in order on the IO thread. Any exception, including the one below
        // for an empty name, ends the stream and goes to UploadSubscriber's error path.
        // buffer(paths.size()) gathers all the names into one list, in path order, after the
        // switch to the main thread.
        Observable.from(paths).map(path -> {
            Packet packet;
            if (!isGifFile(path)) {
                // 400 KB applies only to extreme-ratio images. flags 0 keeps the plain hash name.
                packet = compressImage(path, 400);
                packet.flags = 0;
            } else {
                // readImageData returns null on a read error; setting flags on that null then
                // throws, which also ends the stream with an error.
                packet = readImageData(path);
                packet.flags = 1;
            }
            String fileName = uploadImageData(packet);
            if (TextUtils.isEmpty(fileName)) {
                throw new IllegalArgumentException("\u56fe\u7247\u4e0a\u4f20\u6709\u5931\u8d25\u60c5\u51b5");
            }
            return fileName;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).buffer(paths.size())
                .subscribe(new UploadSubscriber(this, callback, listCallback));
    }

    public void uploadPhotosInBackground(Context context, ArrayList<String> paths, ResultCallback scb) {
        PicUploadTask picUploadTask = new PicUploadTask(this, paths, context, scb);
        picUploadTask.execute();
    }

    /**
     * The same as fetchUserHead with no callback; an empty id still returns at once.
     */
    public void fetchUserHeadQuick(Context context, String userId) {
        fetchUserHead(context, userId, (ResultCallback) null);
    }

    /**
     * The third argument of buildPostedListRequest is always false here; requestType and needSort
     * are passed through unchanged.
     */
    public void fetchPageFiltered(int pageNum, int requestType, ResultCallback scb, boolean needSort) {
        String json = RequestBuilder.getInstance(null).buildPostedListRequest(pageNum, requestType, false, needSort);
        ApiClient instance = ApiClient.getInstance(null);
        String url = ApiClient.queryTopicUrl;
        instance.sendCmd(json, url, new JsonCallbackHandler(this, null, scb));
    }

    /**
     * Sends a like for postedSetId. userId goes only to LikeResponseHandler, not into the request.
     */
    public void fetchTopicList(Context context, String userId, String postedSetId, ResultCallback scb) {
        String json = RequestBuilder.getInstance(context).buildPostedSetRequest(postedSetId);
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.postedEnjoyUrl;
        instance.sendCmd(json, url, new LikeResponseHandler(this, context, context, userId, scb));
    }

    /**
     * update picks both the builder and the URL: true uses the 20530 builder with hideDynamicUrl,
     * false uses the 20430 builder with hidePostedSetUrl. requestType goes into the request and to
     * the handler.
     */
    public void fetchFollowList(Context context, boolean update, boolean requestType, String userId, ResultCallback scb) {
        String json;
        if (update) {
            json = RequestBuilder.getInstance(context).buildFunc20530Request(userId, requestType);
        } else {
            json = RequestBuilder.getInstance(context).buildFunc20430Request(userId, requestType);
        }
        String url = update ? ApiClient.hideDynamicUrl : ApiClient.hidePostedSetUrl;
        ApiClient instance = ApiClient.getInstance(context);
        instance.sendCmd(json, url, new CardHideResponseHandler(this, context, context, scb, requestType));
    }

    /**
     * No callback and an empty union id: this goes through fetchGroup to fetchItem.
     */
    public void fetchItemDefault(Context context, int platform, String accessToken, String thirdPartyUid) {
        fetchGroup(context, platform, accessToken, thirdPartyUid, (ResultCallback) null);
    }

    /**
     * Every third-party bind path ends here. wxUnionId is an empty string except when it comes
     * from the six-argument login.
     */
    public void fetchItem(Context context, int platform, String accessToken, String thirdPartyUid, String wxUnionId, ResultCallback scb) {
        String json = RequestBuilder.getInstance(context).buildThirdPartyBindRequest(platform, accessToken, thirdPartyUid, wxUnionId);
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.bindAccountUrl;
        instance.sendCmd(json, url, new ResultCodeHandler(this, context, context, scb));
    }

    /**
     * The union id is sent as an empty string.
     */
    public void fetchGroup(Context context, int platform, String accessToken, String thirdPartyUid, ResultCallback scb) {
        fetchItem(context, platform, accessToken, thirdPartyUid, "", scb);
    }

    /**
     * A null context returns at once, without calling scb.
     */
    public void fetchKey(Context context, int requestType, ResultCallback scb) {
        if (context == null) {
            return;
        }
        String json = RequestBuilder.getInstance(context).buildFunc20160Request();
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.vipRecommendUrl;
        instance.sendCmd(json, url, new JsonObjectHandler(this, context, context, scb));
    }

    @android.support.annotation.NonNull
    public void fetchMediaDefault(Context context, String mediaUserId, ResultCallback scb) {
        // The request carries mediaUserId and the fixed value "160"; scb goes to
        // StrictJsonHandler.
        String json = RequestBuilder.getInstance(context).buildFindUserRequest(mediaUserId, "160");
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.getPhotoListByUidUrl;
        instance.sendCmd(json, url, new StrictJsonHandler(this, context, context, scb));
    }

    /**
     * Posts to the same create-relation URL as attentionUser, but with a reason and two picture
     * lists, and no callback.
     */
    public void fetchFilteredList(Context context, String userId, int reason, ArrayList<String> picIds, ArrayList<String> picIdsMD5) {
        String json = RequestBuilder.getInstance(context).buildInteractRequestWithReason(userId, reason, picIds, picIdsMD5);
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.createRsUrl;
        instance.sendCmd(json, url, new SilentResponseHandler(this, context, context));
    }

    public void fetchWithFlag(Context context, String postedSetId, boolean del, ResultCallback callback) {
        String json;
        String url;
        // del true sends the delete request with an empty second value; false sends the accuse
        // request. Both replies go to TokenCheckCallback.
        if (del) {
            json = RequestBuilder.getInstance(context).buildPostedSetPicRequest(postedSetId, "");
            url = ApiClient.postedDeleteUrl;
        } else {
            json = RequestBuilder.getInstance(context).buildFunc20500Request(postedSetId);
            url = ApiClient.postedAccuseUrl;
        }
        ApiClient instance = ApiClient.getInstance(context);
        instance.sendCmd(json, url, new TokenCheckCallback(this, context, context, callback));
    }

    /**
     * The visibility builder goes to the uncollect URL; callback goes to CancelCallback.
     */
    public void fetchItemAction(Context context, int requestType, String postedSetId, ResultCallback callback) {
        String json = RequestBuilder.getInstance(context).buildVisibilityRequest(postedSetId, requestType);
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.postedUncollectUrl;
        instance.sendCmd(json, url, new CancelCallback(this, context, context, callback));
    }

    public void fetchStatus(Context context, boolean show, String postedSetId, ResultCallback callback) {
        String type;
        // show true sends type "0"; false sends "1".
        if (show) {
            type = "0";
        } else {
            type = "1";
        }
        String json = RequestBuilder.getInstance(context).buildShareRequest(postedSetId, type);
        ApiClient instance = ApiClient.getInstance(context);
        String url = ApiClient.postedModifyUrl;
        instance.sendCmd(json, url, new JsonCallback(this, context, context, callback));
    }

    /**
     * Takes no request arguments; callback goes to JsonResponseHandler2.
     */
    public void fetchBanner(Context context, ResultCallback callback) {
        String json = RequestBuilder.getInstance(context).buildFunc30110Request();
        String url = ApiClient.lbsBannerUrl;
        ApiClient instance = ApiClient.getInstance(context);
        instance.sendCmd(json, url, new JsonResponseHandler2(this, context, context, callback));
    }

    /**
     * Binds a third-party account to the signed-in user; the same request as fetchGroup.
     */
    public void bindThirdAccount(Context context, int platform, String accessToken, String thirdPartyUid, ResultCallback scb) {
        fetchGroup(context, platform, accessToken, thirdPartyUid, scb);
    }

    /**
     * The bind path of the WeChat authorization: platform, token, open id and union id as fetchItem sends them.
     */
    public void login(Context context, int platform, String accessToken, String thirdPartyUid, String wxUnionId, ResultCallback scb) {
        fetchItem(context, platform, accessToken, thirdPartyUid, wxUnionId, scb);
    }

    /**
     * The bind path of the QQ authorization; the union id goes out empty, as in fetchGroup.
     */
    public void login(Context context, int platform, String accessToken, String thirdPartyUid, ResultCallback scb) {
        fetchGroup(context, platform, accessToken, thirdPartyUid, scb);
    }

    /**
     * The bind path of the Weibo authorization; the same request as fetchGroup.
     */
    public void thirdPartyLogin(Context context, int platform, String accessToken, String thirdPartyUid, ResultCallback scb) {
        fetchGroup(context, platform, accessToken, thirdPartyUid, scb);
    }

    /**
     * Reloads the user's head picture into the session, without a callback.
     */
    public void loadUserInfo(Context context, String userId) {
        fetchUserHeadQuick(context, userId);
    }

    /**
     * The same request as loadUserInfo.
     */
    public void refreshUser(Context context, String userId) {
        fetchUserHeadQuick(context, userId);
    }

    /**
     * The same request as loadUserInfo.
     */
    public void clearUserCache(Context context, String userId) {
        fetchUserHeadQuick(context, userId);
    }

    /**
     * Reloads and saves the user's details; scb gets onSuccess() once they are saved.
     */
    public void queryUser(String userId, ResultCallback scb) {
        fetchDetail(userId, scb);
    }

    /**
     * The same as refreshWhenLoggedIn, including the skip when no user is signed in.
     */
    public void setLastFriendTime(Long time) {
        refreshWhenLoggedIn(time);
    }

    /**
     * Stores the user's head picture in the session, then calls scb.onSuccess().
     */
    public void loadUserImage(Context context, String userId, ResultCallback scb) {
        fetchUserHead(context, userId, scb);
    }

    /**
     * The user's picture id list; scb receives the reply object.
     */
    public void requestUserPhotos(Context context, String userId, ResultCallback scb) {
        fetchUsersByArray(context, userId, scb);
    }

    /**
     * The user's album; scb receives the reply object or onFailure().
     */
    public void fetchAlbum(Context context, String userId, ResultCallback scb) {
        fetchMediaDefault(context, userId, scb);
    }

    /**
     * Likes a card; the same request as fetchTopicList.
     */
    public void enjoyCard(Context context, String userId, String postedSetId, ResultCallback scb) {
        fetchTopicList(context, userId, postedSetId, scb);
    }

    /**
     * The same request as enjoyCard.
     */
    public void sendEnjoy(Context context, String userId, String postedSetId, ResultCallback scb) {
        fetchTopicList(context, userId, postedSetId, scb);
    }

    /**
     * The same request as enjoyCard.
     */
    public void request(Context context, String userId, String postedSetId, ResultCallback scb) {
        fetchTopicList(context, userId, postedSetId, scb);
    }

    /**
     * Uploads the pictures off the main thread; scb receives picIdList, picIdListMD5 and picIdLength.
     */
    public void uploadImages(Context context, ArrayList<String> paths, ResultCallback scb) {
        uploadPhotosInBackground(context, paths, scb);
    }

    /**
     * The same as uploadImages.
     */
    public void sendImageList2(Context context, ArrayList<String> paths, ResultCallback scb) {
        uploadPhotosInBackground(context, paths, scb);
    }

    /**
     * The same as uploadImages; the two-argument sendImageList is a different request.
     */
    public void sendImageList(Context context, ArrayList<String> paths, ResultCallback scb) {
        uploadPhotosInBackground(context, paths, scb);
    }

    /**
     * Compresses and uploads one picture, then registers it with the given type.
     */
    public void upload(Context context, String path, String type, ResultCallback scb) {
        uploadInBackground(context, path, type, scb);
    }

    /**
     * pageSize is passed on as fetchPageDefault's page, which becomes the request type.
     */
    public void requestTopics(int pageNum, int pageSize, ResultCallback scb) {
        fetchPageDefault(pageNum, pageSize, scb);
    }

    /**
     * The same as requestTopics.
     */
    public void loadTopics(int pageNum, int pageSize, ResultCallback scb) {
        fetchPageDefault(pageNum, pageSize, scb);
    }

    /**
     * The same as fetchKey, so a null context again returns without calling scb.
     */
    public void loadRecommendUsers(Context context, int requestType, ResultCallback scb) {
        fetchKey(context, requestType, scb);
    }

    /**
     * Collects (follows) a card; the same request as fetchUserAction.
     */
    public void followCard(Context context, int type, String postedSetId, ResultCallback callback) {
        fetchUserAction(context, type, postedSetId, callback);
    }

    /**
     * The same request as followCard.
     */
    public void saveOrAttentionCard(Context context, int type, String postedSetId, ResultCallback callback) {
        fetchUserAction(context, type, postedSetId, callback);
    }

    /**
     * The same request as followCard.
     */
    public void setPostedSetFocus(Context context, int type, String postedSetId, ResultCallback callback) {
        fetchUserAction(context, type, postedSetId, callback);
    }

    /**
     * Cancels the collect of a card; the same request as fetchItemAction.
     */
    public void cancelFollowCard(Context context, int type, String postedSetId, ResultCallback callback) {
        fetchItemAction(context, type, postedSetId, callback);
    }

    /**
     * The same request as cancelFollowCard.
     */
    public void cancelAttention(Context context, int type, String postedSetId, ResultCallback callback) {
        fetchItemAction(context, type, postedSetId, callback);
    }

    /**
     * The same request as cancelFollowCard.
     */
    public void cancelAttentionCard(Context context, int type, String postedSetId, ResultCallback callback) {
        fetchItemAction(context, type, postedSetId, callback);
    }

    /**
     * Hides or shows a dynamic or a card; the same request as fetchFollowList.
     */
    public void changeCardVisible(Context context, boolean isDynamic, boolean visible, String id, ResultCallback scb) {
        fetchFollowList(context, isDynamic, visible, id, scb);
    }

    /**
     * The same as changeCardVisible: isDynamic picks the URL and visible is sent as the request
     * type.
     */
    public void setCardVisible(Context context, boolean isDynamic, boolean visible, String id, ResultCallback scb) {
        fetchFollowList(context, isDynamic, visible, id, scb);
    }

    /**
     * del true deletes the card, false reports it; the same request as fetchWithFlag.
     */
    public void reportCard(Context context, String postedSetId, boolean del, ResultCallback callback) {
        fetchWithFlag(context, postedSetId, del, callback);
    }

    /**
     * Sets who may share the card; the same request as fetchStatus.
     */
    public void updateShareAuth(Context context, boolean show, String postedSetId, ResultCallback callback) {
        fetchStatus(context, show, postedSetId, callback);
    }

    /**
     * The same as updateShareAuth.
     */
    public void changeShareAuth(Context context, boolean show, String postedSetId, ResultCallback callback) {
        fetchStatus(context, show, postedSetId, callback);
    }

    /**
     * Reports a user with a reason and pictures; the same request as fetchFilteredList.
     */
    public void submitReport(Context context, String userId, int reason, ArrayList<String> picIds, ArrayList<String> picIdsMD5) {
        fetchFilteredList(context, userId, reason, picIds, picIdsMD5);
    }

    /**
     * Creates a relationship of the given type without a listener, as attentionUser does.
     */
    public void sendUserAction(Context context, int type, String userId) {
        attentionUser(context, type, userId);
    }

    /**
     * The same as sendUserAction.
     */
    public void sendFollow(Context context, int type, String userId) {
        attentionUser(context, type, userId);
    }

    /**
     * Uses the four-argument attentionUser, so the listener reaches AttentionCallback.
     */
    public void sendFollow(Context context, int type, String userId, LivePlayerBaseActivity2.AttentionListener attentionListener) {
        attentionUser(context, type, userId, attentionListener);
    }

    /**
     * The cinema share request; the same as fetchUnread.
     */
    public void start() {
        fetchUnread();
    }

    /**
     * The poster share request; the same as fetchBlacklist.
     */
    public void share() {
        fetchBlacklist();
    }

    /**
     * The one shared instance, set by getInstance on its first call.
     */
    private static PhotoUploader instance;

    /**
     * Callback for request handlers, with three outcomes: a JSON reply, a bare success, or a
     * failure.
     */
    public interface ResultCallback {

        void onSuccess(JSONObject response);

        void onSuccess();

        void onFailure();
    }

    public interface ListCallback {
        void onSuccess(ArrayList<String> list);
    }

    public interface FailureCallback {
        void onFailure();
    }

    /**
     * Compresses and uploads one image in doInBackground, then registers the uploaded name with
     * the server on the main thread. Each task object can be executed only once.
     */
    public static class UploadTask extends AsyncTask<Void, Void, Packet> {

        UploadTask(Context context, String str, String str2, ResultCallback scb) {
            this.context = context;
            this.uid = str;
            this.phone = str2;
            this.callback = scb;
        }

        @Override
        protected Packet doInBackground(Void... voids) {
            // uid holds the image path here. The 500 KB limit applies only to extreme-ratio
            // images.
            Packet packet = PhotoUploader.compressImage(this.uid, 500);
            try {
                // uploadImageData returns an empty name instead of throwing when the upload fails,
                // so only a thrown exception reaches the catch. An empty name goes on as the
                // token.
                packet.token = PhotoUploader.uploadImageData(packet);
            } catch (Exception e) {
                // Returning null makes onPostExecute report the failure on the main thread.
                PhotoUploader.reportException(this.context, e);
                e.printStackTrace();
                return null;
            }
            return packet;
        }

        @Override
        protected void onPostExecute(Packet packet) {
            // null comes only from the catch in doInBackground.
            if (packet == null) {
                this.callback.onFailure();
                return;
            }
            try {
                Logger2.d("userid" + UserSession.getInstance(null).userId);
                PhotoUploader.encodeBase64(packet.payload);
                // The first two values are empty strings; phone and the uploaded file name in
                // token are sent.
                String json = RequestBuilder.getInstance(this.context).buildPicUploadRequest("", "", this.phone, packet.token);
                Logger2.d("userid" + UserSession.getInstance(null).userId);
                Logger2.d("json" + json);
                // The reply handler gets this task, the context and the packet.
                ApiClient.getInstance(this.context).sendCmd(json, ApiClient.uploadPhotoUrl, new PicUploadResponseHandler(this, this.context, packet));
            } catch (Exception e) {
                // A failure here is reported and printed, but callback is not called.
                PhotoUploader.reportException(this.context, e);
                e.printStackTrace();
            }
            super.onPostExecute(packet);
        }

        Context context;
        ResultCallback callback;
        /**
         * Holds the third constructor argument, which is sent with the upload request.
         */
        String phone;
        /**
         * Holds the image path that doInBackground compresses and uploads.
         */
        String uid;
    }

}
