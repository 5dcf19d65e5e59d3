package com.android.yooyang.activity.fragment.Mine

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.android.yooyang.R
import com.android.yooyang.data.mine.CreateQRAndUpLoadRequest
import com.android.yooyang.data.mine.QRMD5Info
import com.android.yooyang.net.frame.Packet
import com.android.yooyang.protocal.OnErrorNoActions
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.BaseRequest
import com.android.yooyang.util.BitmapUtil
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.ImageUtil
import com.android.yooyang.util.QrCodeUtil
import com.android.yooyang.util.ShareManager
import com.android.yooyang.util.UriRouter
import com.android.yooyang.util.UserSession
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.ByteArrayOutputStream
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * "My QR card": shows the user's QR code, which opens the user's profile when scanned. The code
 * image is kept on the server by its MD5; when the server has none yet, the code is drawn here,
 * uploaded, and its MD5 is sent back. The card can be saved to the gallery or shared.
 */
class MineQrScanFragment : Fragment() {

    /** The code as drawn or loaded; null until it is shown. */
    private var qrBitmap: Bitmap? = null

    /** Address of the code on the image server, known once it is stored there. */
    private var codeUrl: String? = null

    /** Share targets, in the order of the five share buttons. */
    private val shareMedias = arrayOf(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)

    companion object {
        fun newInstance(): MineQrScanFragment {
            return MineQrScanFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine_qr_scan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_qr_scan).setOnClickListener(OpenQrScanClickListener(this))
        view.findViewById<View>(R.id.btn_qr_save).setOnClickListener(PhotoClickListener(this))
        view.findViewById<View>(R.id.tv_qr_share_0).setOnClickListener(ShareInfo0ClickListener(this))
        view.findViewById<View>(R.id.tv_qr_share_1).setOnClickListener(ShareInfo1ClickListener(this))
        view.findViewById<View>(R.id.tv_qr_share_2).setOnClickListener(ShareInfo2ClickListener(this))
        view.findViewById<View>(R.id.tv_qr_share_3).setOnClickListener(ShareInfo3ClickListener(this))
        view.findViewById<View>(R.id.tv_qr_share_4).setOnClickListener(ShareInfo4ClickListener(this))
        loadCodeMd5()
    }

    /**
     * Asks the server for the MD5 of the stored code; the answer goes to updateUI.
     */
    private fun loadCodeMd5() {
        val errorAction = OnErrorNoActions()
        RetrofitService.getInstance().api.getQRMD5(BaseRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QrMd5ResultAction(errorAction, this), errorAction)
    }

    /**
     * A stored code is loaded from the image server; with none, the code is drawn, shown and
     * uploaded.
     */
    fun updateUI(info: QRMD5Info) {
        val imageView = view?.findViewById<ImageView>(R.id.iv_qr_code) ?: return
        if (!TextUtils.isEmpty(info.codeMD5)) {
            codeUrl = BitmapUtil.getPicUrlByMd5(info.codeMD5)
            ImageUtil.getInstance(activity).imageLoader.displayImage(codeUrl, imageView)
            return
        }
        val bitmap = QrCodeUtil.createQrCode(buildCodeText(), BitmapFactory.decodeResource(resources, R.drawable.ic_share))
        qrBitmap = bitmap
        imageView.setImageBitmap(bitmap)
        Observable.just(bitmap)
                .map(QrBitmapMapper(toPacket(bitmap)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UploadCodeAction(this), OnErrorNoActions())
    }

    /**
     * Sends the MD5 of the uploaded code to the server. An empty name means the upload failed, so
     * nothing is sent.
     */
    fun uploadCodeMd5(codeMd5: String) {
        if (TextUtils.isEmpty(codeMd5)) {
            return
        }
        codeUrl = BitmapUtil.getPicUrlByMd5(codeMd5)
        val errorAction = OnErrorNoActions()
        RetrofitService.getInstance().api.createQRAndUpLoad(CreateQRAndUpLoadRequest(codeMd5))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QrUploadResultAction(errorAction), errorAction)
    }

    /**
     * Saves the code shown to the gallery.
     */
    fun onActionPhoto() {
        val bitmap = shownBitmap() ?: return
        val saved = MediaStore.Images.Media.insertImage(activity!!.contentResolver, bitmap, getString(R.string.mine_my_code), null)
        if (saved != null) {
            DialogUtil.showShortToast(activity, getString(R.string.qr_saved))
        }
    }

    /**
     * Shares the code as an image to the platform of the given button (0 WeChat, 1 Moments,
     * 2 Weibo, 3 QQ, 4 Qzone). Possible once the code is stored on the image server.
     */
    fun startShareInfo(index: Int) {
        val url = codeUrl ?: return
        val info = ShareManager.ShareMessageInfo()
        info.shareTitle = getString(R.string.mine_my_code)
        info.picUrl = url
        ShareManager.getInstance().shareToPlatformWithMedia(activity, ShareManager.SHARE_TYPE_IMAGE, index, info,
                shareMedias, ShareManager.ShareToastCallback())
    }

    /** The code drawn here, or the one loaded into the image view. */
    private fun shownBitmap(): Bitmap? {
        if (qrBitmap != null) {
            return qrBitmap
        }
        val imageView = view?.findViewById<ImageView>(R.id.iv_qr_code) ?: return null
        imageView.isDrawingCacheEnabled = true
        val cache = imageView.drawingCache ?: return null
        qrBitmap = Bitmap.createBitmap(cache)
        imageView.isDrawingCacheEnabled = false
        return qrBitmap
    }

    /** The link the router opens as this user's profile. */
    private fun buildCodeText(): String {
        return Uri.Builder()
                .scheme(UriRouter.SCHEME)
                .authority(UriRouter.HOST_LESDO)
                .path(UriRouter.PATH_JUMP)
                .appendQueryParameter(UriRouter.PARAM_TYPE, UriRouter.TYPE_PROFILE)
                .appendQueryParameter(UriRouter.PARAM_USER_ID, UserSession.getInstance(activity).userId)
                .build()
                .toString()
    }

    /** PNG bytes with width in code and height in length, as uploadImageData names the file. */
    private fun toPacket(bitmap: Bitmap): Packet {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        val packet = Packet()
        packet.payload = out.toByteArray()
        packet.code = bitmap.width
        packet.length = bitmap.height
        packet.flags = 0
        return packet
    }
}
