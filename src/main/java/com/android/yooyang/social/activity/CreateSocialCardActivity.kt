/*
 * Runs a screen for writing a social post made of text counted against 140 characters, up to four
 * images or one video, and one topic. It keeps an unsent draft in the "young" SharedPreferences as
 * a Base64 string of a Java-serialized SocialTrendsCard. onCreate restores images from saved
 * state, builds the image grid, loads the draft and then applies topics from the intent, so
 * non-empty intent topics replace the draft's topic. Image and video changes go through
 * notifyDataSetChanged to rebuild the grid, and both these changes and text edits call isSubmit to
 * set the publish button. Publishing caches the draft, which also fills the content field, uploads
 * any images, sends the post, and finishes without waiting for the server; a success reply
 * overwrites the draft with an empty card.
 */
package com.android.yooyang.social.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.activity.AlbumActivity
import com.android.yooyang.activity.WhiteStatusBaseActivity
import com.android.yooyang.activity.photo.CreateCardPhotoShowActivity
import com.android.yooyang.adapter.CardManager
import com.android.yooyang.adapter.SocialImageAdapter
import com.android.yooyang.data.CreateTrendsCardRequest
import com.android.yooyang.domain.VideoInfo
import com.android.yooyang.domain.card.DynamicCard
import com.android.yooyang.domain.label.ChannelInfo
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.domain.social.SocialTrends
import com.android.yooyang.domain.social.SocialTrendsCard
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.util.ActivityNavigator
import com.android.yooyang.util.RequestBuilder
import com.android.yooyang.util.Base642
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.DeviceUtils
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.LocationUtil
import com.android.yooyang.util.LogUtil
import com.android.yooyang.util.Logger2
import com.android.yooyang.util.PermissionUtil
import com.android.yooyang.util.PhotoUploader
import com.android.yooyang.utilcode.util.ToastUtils2
import com.jakewharton.rxbinding.view.RxView
import com.umeng.analytics.MobclickAgent
import com.xabber.android.data.Application
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * 发布圈子动态
 */
class CreateSocialCardActivity : WhiteStatusBaseActivity(), View.OnClickListener {
    private var channelId: String? = null
    /**
     * Starts at 8 and is multiplied by screen density once in init before going to
     * SocialImageAdapter, so density 3 gives 24 px; calling init again would scale it twice.
     */
    private var rect_adius = 8f
    private var handler: Handler? = null
    private var gridImageAdapter: SocialImageAdapter? = null
    /**
     * Backing list of the image grid, rebuilt by checkPics from videoInfo and pickImageList;
     * change pickImageList and call notifyDataSetChanged rather than editing this list.
     */
    private val dataList = ArrayList<String>()
    /**
     * Paths of the chosen images; it is saved under "datalist" across recreation, sent to the
     * album as the current selection, and uploaded on publish.
     */
    private val pickImageList = ArrayList<String>()
    /**
     * Selected topics; only the first entry is shown in tv_topic and sent as topicId.
     */
    private val topics = java.util.ArrayList<Topic>()
    private val channeldataList = java.util.ArrayList<ChannelInfo>()
    private val FLAG_FAIL = 1
    /**
     * Value of SocialTrends.result that counts as a successful publish; any other value shows the
     * server's reason as a toast.
     */
    private val FLAG_SUCESS = 0
    private var topicId: String? = null
    /**
     * Remaining-character threshold: counts above it show in grey, counts at or below it in the
     * warning color.
     */
    private val LEGTH = 20
    private val title = ""
    /**
     * content数据
     */
    private var content: String? = null
    /**
     * Character budget for the counter, which shows numr minus the current text length.
     */
    private val numr = 140
    private var createTime: Long = 0
    private var isGuide: Boolean = false
    private var videoInfo: VideoInfo? = null
    private var channelInfo: ChannelInfo? = null
    private var shareAuth: Boolean = false
    /**
     * Never filled; it is the image list passed to submitCard when no images are picked.
     */
    private val imageNullList = ArrayList<String>()
    /**
     * Suggested topics fetched by getTopics while no topic is selected, shown as tappable chips.
     */
    private val choosedtopics = ArrayList<Topic>()
    /**
     * Set when a publish starts and cleared by submitCard's callbacks; while set, further publish
     * taps return early, on top of the two-second throttle.
     */
    private var isUpdating = false
    private var sp: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_trends_card)
        sp = getSharedPreferences("young", Context.MODE_PRIVATE)
        // Images restored from a recreated instance go in first; initChannelId adds the cached
        // draft's picIds only when the list is still empty.
        if (null != savedInstanceState) {
            // onSaveInstanceState always writes this key, so a restored bundle from this activity
            // carries it.
            val datalist = savedInstanceState.getStringArrayList("datalist")!!

            pickImageList.clear()
            pickImageList.addAll(datalist)
        }
        // init must run before initListener and initChannelId, since both use gridImageAdapter,
        // which init creates.
        init()
        initListener()

        isSubmit()
        // The suggestion strip starts hidden; initChooseTopicView shows it only when getTopics
        // returns topics.
        val hsvTopic = findViewById<HorizontalScrollView>(R.id.hsvTopic)
        hsvTopic.visibility = View.GONE
        // The draft loads before initTopic, so topics from the intent, when non-empty, replace the
        // draft's topic.
        initChannelId()
        initTopic()
        gridImageAdapter!!.notifyDataSetChanged()
    }

    /**
     * Returns null when the pref is empty or missing; otherwise Base64-decodes and deserializes
     * the stored card, and a ClassNotFoundException or IOException also ends in null after
     * printing the stack trace.
     */
    private fun getCreateCard(): SocialTrendsCard? {
        LogUtil.d(TAG, "getCreateCard")
        val productBase64 = sp!!.getString("createTrendsCard_Base64", "")
        LogUtil.d(TAG, "getCreateCard productBase64 is ${productBase64!!}")
        if (TextUtils.isEmpty(productBase64)) {
            return null
        } else {
            val base64Bytes = Base642.decode(productBase64!!)
            val bais = ByteArrayInputStream(base64Bytes)
            val ois: ObjectInputStream
            try {
                ois = ObjectInputStream(bais)
                return ois.readObject() as SocialTrendsCard
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return null
    }

    /**
     * Copies the list without entries containing "default", e.g. ["a.jpg", "default_x"] becomes
     * ["a.jpg"].
     */
    private fun getIntentArrayList(list: ArrayList<String>): ArrayList<String> {
        val dataList = ArrayList<String>()
        for (str in list) {
            if (!str.contains("default")) {
                dataList.add(str)
            }
        }
        return dataList
    }

    private fun getTopics() {
        // Fetches suggestions with arguments 0 and 100; a parsed success replaces choosedtopics
        // and rebuilds the chips, a JSONException only prints, and the other two callbacks do
        // nothing.
        PhotoUploader.getInstance().fetchPageDefault(0, 100, object : PhotoUploader.ResultCallback {
            override fun onSuccess(jsonObject: JSONObject) {
                try {
                    choosedtopics.clear()
                    choosedtopics.addAll(RequestBuilder.getInstance(null).parseTopicList(jsonObject, false))
                    initChooseTopicView()
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }

            }

            override fun onFailure() {
            }

            override fun onSuccess() {
            }
        })
    }

    private fun init() {
        isUpdating = false
        handler = Handler()

        // Default; initChannelId replaces it with the draft's isShareAuth when a draft exists.
        shareAuth = true

        LogUtil.d(TAG, "shareAuth" + shareAuth)

        val factor = resources.displayMetrics.density
        initChannelInfos()

        findViewById<View>(R.id.rel_create_topic).setOnClickListener(this)

        rect_adius *= factor
        gridImageAdapter = SocialImageAdapter(this, dataList, MAX_MIAGE_NUM, rect_adius)
        val gv_create_images = findViewById<GridView>(R.id.gv_create_images)
        gv_create_images?.adapter = gridImageAdapter
        sp = getSharedPreferences("young", Context.MODE_PRIVATE)
        // Reads the "guidecreatecard" flag from the same prefs that hold the draft.
        isGuide = sp!!.getBoolean("guidecreatecard", false)
    }

    /**
     * Fills the screen from the cached draft: text, images only if none were restored, channel
     * info, share flag, and a single topic when the draft has a topic name. It then rebuilds the
     * grid and the button state whether or not a draft exists.
     */
    private fun initChannelId() {
        LogUtil.d(TAG, "initChannelId")
        val social = getCreateCard()
        if (social != null) {
            val et_create_card_content = findViewById<EditText>(R.id.et_create_card_content)!!
            et_create_card_content.setText(social.getContent())
            if (pickImageList.isEmpty()) {
                pickImageList.addAll(social.getPicIds())
            }
            channelInfo = Application.getInstance().getChannelInfoByChannelId(social.getChannelId())
            shareAuth = social.isShareAuth

            if (!TextUtils.isEmpty(social.getTopicName())) {
                val topic = Topic()
                topic.set_id(social.getTopicId())
                topic.setTopicName(social.getTopicName())
                topics.clear()
                topics.add(topic)
                resetTopics()
            }
        }
        notifyDataSetChanged()
        isSubmit()
    }

    private fun initChannelInfos() {
        channeldataList.addAll(Application.getInstance().getChannelCreateInfos())
    }

    /**
     * Builds one chip per suggested topic in llTopicContainer after removing old chips; an empty
     * list changes nothing, so the strip stays hidden.
     */
    private fun initChooseTopicView() {
        if (choosedtopics.size > 0) {
            val hsvTopic = findViewById<HorizontalScrollView>(R.id.hsvTopic)
            hsvTopic.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llTopicContainer).removeAllViews()
            for (i in choosedtopics.indices) {
                val topicItem = choosedtopics[i]
                val layout_params = LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        DeviceUtils.dpToPx(this@CreateSocialCardActivity, 28))
                // Chips are 28dp tall, with a 6dp gap after every chip except the last.
                if (i == choosedtopics.size - 1) {
                    layout_params.setMargins(0, 0, 0, 0)
                } else {
                    layout_params.setMargins(0, 0, DeviceUtils.dpToPx(
                            this@CreateSocialCardActivity, 6), 0)
                }

                val textView = TextView(this@CreateSocialCardActivity)
                textView.gravity = Gravity.CENTER
                textView.background = resources
                        .getDrawable(R.drawable.bg_topic_post)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                textView.setTextColor(resources
                        .getColor(R.color.c_4ca6e9))
                textView.setPadding(DeviceUtils.dpToPx(this@CreateSocialCardActivity, 12), 0, DeviceUtils.dpToPx(this@CreateSocialCardActivity, 12), 0)
                val ss = SpannableString("#" + topicItem.getTopicName())
                textView.layoutParams = layout_params
                textView.text = ss
                // Tapping a chip makes it the only selected topic; resetTopics then hides the
                // strip and shows its name.
                textView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        topics.clear()
                        topics.add(topicItem)
                        resetTopics()
                    }

                })
                findViewById<LinearLayout>(R.id.llTopicContainer).addView(textView)
            }
        }
    }

    private fun initListener() {

        findViewById<View>(R.id.ll_channel_create).setOnClickListener(this)
        findViewById<View>(R.id.leftBtn).setOnClickListener(this)
        val gv_create_images = findViewById<GridView>(R.id.gv_create_images)
        gv_create_images?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The grid item is a path, a thumbnail or IMAGE_NONE, and actionClick decides what
                // it opens.
                val item = gridImageAdapter!!.getItem(position)
                actionClick(item as String)
            }
        }


        // Deleting an image or the video changes the source data first, then rebuilds the grid and
        // the button state.
        gridImageAdapter?.setListener(object : SocialImageAdapter.ImageActionListener {
            override fun onImageDelete(imagePath: String) {
                pickImageList.remove(imagePath)
                notifyDataSetChanged()
                isSubmit()

            }

            override fun onVideoDelete() {
                videoInfo = null
                notifyDataSetChanged()
                isSubmit()
            }

        })

        val et_create_card_content = findViewById<EditText>(R.id.et_create_card_content)!!
        et_create_card_content.addTextChangedListener(object : TextWatcher {


            private var temp: CharSequence? = null// 监听前的文本
            private var temps = 0// 监听文本改变之后，editText中的字数

            override fun afterTextChanged(s: Editable) {
                temps = s.toString().length
                isSubmit()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                temp = s.toString()
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Remaining count as numr minus length: 125 characters leave 15, at or below LEGTH
                // so shown in the warning color; 100 characters leave 40, shown in grey.
                val number = numr - s.toString().length
                val str = s.toString()

                // Blank or whitespace-only text resets the counter to the full 140.
                if (str.trim { it <= ' ' }.isEmpty()) {
                    val mTvAvailableChar = findViewById<TextView>(R.id.mTvAvailableCharNum)!!
                    mTvAvailableChar.text = numr.toString() + " "
                } else {
                    val mTvAvailableChar1 = findViewById<TextView>(R.id.mTvAvailableCharNum)!!
                    mTvAvailableChar1.visibility = View.VISIBLE
                    val rightBtn = findViewById<Button>(R.id.title_right_btn)
                    // This enabling is provisional; afterTextChanged runs next and isSubmit sets
                    // the final button state.
                    rightBtn.isEnabled = true
                    val mTvAvailableChar2 = findViewById<TextView>(R.id.mTvAvailableCharNum)
                    mTvAvailableChar2?.text = number.toString() + " "
                    if (number > LEGTH) {
                        val mTvAvailableChar3 = findViewById<TextView>(R.id.mTvAvailableCharNum)
                        mTvAvailableChar3?.setTextColor(resources.getColorStateList(R.color.c_d1d1d2))
                    } else {
                        val mTvAvailableChar3 = findViewById<TextView>(R.id.mTvAvailableCharNum)
                        mTvAvailableChar3?.setTextColor(resources.getColorStateList(R.color.c_f26a74))
                    }
                }
            }
        })
        // Publish path: throttleFirst drops taps within two seconds of an accepted one,
        // isShowCreateHintError rejects an empty post with a toast, and isUpdating blocks a repeat
        // while a submit is pending.
        RxView.clicks(findViewById<View>(R.id.title_right_btn) as Button)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object : Action1<Void> {
                    override fun call(any: Void?) {
                        LogUtil.d(TAG, "发布")
                        if (isShowCreateHintError) {
                            if (isUpdating) {
                                return
                            }
                            isUpdating = true
                            val instance = Application.getInstance()
                            instance.setHasCreateCard(true)
                            // Must come before refreshData. This overload trims the text into
                            // content, which submitCard reads with !!; it also caches the draft
                            // and adds a type 14 card to CardManager.
                            saveCreateCard(14, "", "", pickImageList)
                            refreshData()
                            // Finishes with RESULT_OK at once; the upload and submit callbacks run
                            // after the screen is closed.
                            showActivity()
                        }
                    }
                })
    }

    /**
     * Takes topics from the "topics" extra only when it is non-empty, so an empty or absent list
     * keeps the draft's topic. resetTopics runs either way and fetches suggestions if no topic is
     * selected.
     */
    private fun initTopic() {
        val intent = intent
        val bundle = intent.extras

        if (null != bundle) {

            val topicsArray = bundle.getParcelableArrayList<Topic>("topics")
            if (null != topicsArray && topicsArray.size > 0) {
                topics.clear()
                topics.addAll(topicsArray)
                LogUtil.d(TAG, "topics size " + topics.size)
            } else {
                LogUtil.d(TAG, "topics is null")
            }
        }

        resetTopics()
    }

    private val isShowCreateHintError: Boolean
        get() {
            val et = findViewById<EditText>(R.id.et_create_card_content)
            val content = et?.text.toString()
            if (TextUtils.isEmpty(content.trim { it <= ' ' }) && pickImageList.size == 0 && videoInfo == null) {
                DialogUtil.showShortToastRes(this, R.string.lesdo_record_title_not_null)
                return false
            }
            return true
        }

    /**
     * Disables the publish button and makes it grey and normal weight when the trimmed text is
     * empty and pickImageList is empty; otherwise enables it, bold and in the accent color. The
     * result tells which case applied.
     */
    private fun isSubmit(): Boolean {
        LogUtil.d(TAG, "setIsSubmit")
        val et_create_card_content = findViewById<EditText>(R.id.et_create_card_content)!!
        val content = et_create_card_content.text.toString()
        if (TextUtils.isEmpty(content.trim { it <= ' ' }) && pickImageList.size == 0) {
            findViewById<Button>(R.id.title_right_btn).setTextColor(resources.getColorStateList(R.color.c_d1d1d2))
            findViewById<Button>(R.id.title_right_btn).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            findViewById<Button>(R.id.title_right_btn).isEnabled = false
            findViewById<Button>(R.id.title_right_btn).isClickable = false
            return false
        }

        findViewById<Button>(R.id.title_right_btn).setTextColor(resources.getColorStateList(R.color.c_ff6241))
        findViewById<Button>(R.id.title_right_btn).isEnabled = true
        findViewById<Button>(R.id.title_right_btn).isClickable = true
        findViewById<Button>(R.id.title_right_btn).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        LogUtil.d(TAG, "setIsSubmit able true")
        return true
    }

    private fun refreshData() {
        // With no topic selected, topicId keeps its earlier value and is sent as "" while still
        // null.
        if (!topics.isEmpty()) {
            topicId = topics[0].get_id().toString()
        }

        // Images are uploaded first and the list returned by the uploader is submitted; an upload
        // failure only shows a toast and never reaches submitCard.
        if (!pickImageList.isEmpty()) {
            PhotoUploader.getInstance().uploadPhotos(this,
                    pickImageList,
                    object : PhotoUploader.ListCallback {
                        override fun onSuccess(imageList: java.util.ArrayList<String>) {
                            submitCard(imageList, topicId ?: "")
                        }

                    },
                    object : PhotoUploader.FailureCallback {
                        override fun onFailure() {
                            DialogUtil.showShortToast(applicationContext, "发布失败")
                        }
                    })
        } else {
            submitCard(imageNullList, topicId ?: "")
        }
    }

    /**
     * With no topic, shows the grey hint and fetches suggestions; otherwise hides the suggestion
     * strip and shows the first topic's name in the accent color.
     */
    private fun resetTopics() {
        LogUtil.d(TAG, "resetTopics size " + topics.size)

        if (topics.size == 0) {
            findViewById<TextView>(R.id.tv_topic).setTextColor(resources.getColor(R.color.c_97979a))
            findViewById<TextView>(R.id.tv_topic).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_topic_nochoose, 0, 0, 0)
            findViewById<TextView>(R.id.tv_topic).text = getString(R.string.lesdo_record_choose_a_topic)

            getTopics()
        } else {
            val hsvTopic = findViewById<HorizontalScrollView>(R.id.hsvTopic)
            hsvTopic.visibility = View.GONE
            findViewById<TextView>(R.id.tv_topic).setTextColor(resources.getColor(R.color.c_4ca6e9))
            findViewById<TextView>(R.id.tv_topic).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_topic_choose, 0, 0, 0)
            findViewById<TextView>(R.id.tv_topic).text = topics[0].getTopicName()
        }
    }

    /**
     * 缓存未发布的动态
     */
    private fun saveCreateCard(item: SocialTrendsCard?) {

        // Serializes the card with Java serialization and stores the Base64 text under
        // createTrendsCard_Base64, the key getCreateCard reads; apply writes in the background,
        // and an IOException leaves the old draft in place.
        val baos = ByteArrayOutputStream()
        try {
            val oos = ObjectOutputStream(baos)
            oos.writeObject(item)
            val productBase64 = Base642.encode(baos.toByteArray())
            val editor = sp!!.edit()
            editor.putString("createTrendsCard_Base64", productBase64)
            LogUtil.d(TAG, "createTrendsCard_Base64 productBase64 is $productBase64")
            editor.apply()
        } catch (e: IOException) {

            e.printStackTrace()
        }

    }

    /**
     * 保存
     */
    fun saveCreateCard(createtype: Int, postedId: String, picLength: String, picIds: ArrayList<String>, title: String, content: String) {
        LogUtil.d(TAG, "saveCreateCard")
        // Uses the given content as passed and leaves the content field alone; callers pass "" and
        // an empty list to replace the draft with an empty one.
        createTime = System.currentTimeMillis()

        val creatingCard = SocialTrendsCard()
        creatingCard.setPostedSetId(postedId)
        creatingCard.setContent(content)
        creatingCard.setPicLength(picLength)
        creatingCard.setPicIds(picIds)
        creatingCard.setCreateTime(createTime)
        saveCreateCard(creatingCard)
        saveCreatingCommonCardItem(createtype, title, content, picIds)
    }

    /**
     * 保存
     */
    fun saveCreateCard(createtype: Int, postedId: String, picLength: String, picIds: ArrayList<String>) {
        LogUtil.d(TAG, "saveCreateCard")
        val et_create_card_content = findViewById<EditText>(R.id.et_create_card_content)!!
        // Trims the editor text into content, e.g. "  hi " becomes "hi"; submitCard sends this
        // value later.
        val content = et_create_card_content.text.toString()
        this.content = content.trim { it <= ' ' }
        createTime = System.currentTimeMillis()
        val creatingCard = SocialTrendsCard()
        creatingCard.setPostedSetId(postedId)
        creatingCard.setContent(this@CreateSocialCardActivity.content)
        creatingCard.setPicLength(picLength)
        creatingCard.setPicIds(picIds)
        creatingCard.setCreateTime(createTime)
        saveCreateCard(creatingCard)
        saveCreatingCommonCardItem(createtype, title,
                this@CreateSocialCardActivity.content!!, picIds)
    }

    /**
     * 保存可视数据
     */
    private fun saveCreatingCommonCardItem(type: Int, title: String, content: String, list: ArrayList<String>) {
        // Builds a local card with fixed posted-time and distance text; when a video is set, its
        // id and thumbnail are used instead of the picture list.
        val item = DynamicCard()
        item.setPostedTime("刚刚")
        item.setDistance("很近")
        item.setTitle(title)
        item.setContent(content)
        item.setType(type)
        item.setVisible(true)
        if (videoInfo != null) {
            item.setVideoId(videoInfo!!.getId())
            item.setVideoPicUrl(videoInfo!!.getThumbnail())
        } else {
            item.setPicIdList(list)
        }

        // Only types 14 and 15 reach CardManager; the type 100 calls from back press and publish
        // success only cache the draft.
        if (type == 14 || type == 15) {
            CardManager.getInstance().addCreatingCard(item)
        }

    }

    /**
     * IMAGE_NONE is the grid's add cell and starts image picking; any other value not starting
     * with "http" opens the preview of all picked images at that path, and "http" values do
     * nothing.
     */
    private fun actionClick(type: String) {

        if (TextUtils.equals(IMAGE_NONE, type)) {
            pickImage()

        } else {
            if (!CommonUtil.startsWith2(type, "http")) {
                showPhotoEditActivity(pickImageList, type)
            }
        }

    }

    private fun showActivity() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showPhotoEditActivity(photos: ArrayList<String>, currentPath: String) {
        startActivity(CreateCardPhotoShowActivity.startCreateCardPhotoShowActivity(this, photos, currentPath))
    }

    /**
     * Sends content, the image list, the current longitude and latitude, and the topic id; the
     * request runs on the io scheduler and its callbacks on the main thread, and each callback
     * that fires clears isUpdating.
     */
    private fun submitCard(pickImageList: ArrayList<String>, topicId: String) {
        channelId = "1"
        val socialAPI = RetrofitService.getInstance().socialAPI
        // content and both location values must be non-null here, or the !! throws.
        socialAPI.createSocial(CreateTrendsCardRequest(content!!,
                pickImageList,
                LocationUtil.getInstance().longitude!!.toString(),
                LocationUtil.getInstance().latitude!!.toString(),
                topicId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SocialTrends> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        isUpdating = false
                        DialogUtil.showShortToast(applicationContext, "发布失败")
                    }

                    override fun onNext(baseApi: SocialTrends) {
                        isUpdating = false
                        if (baseApi.result != FLAG_SUCESS) {
                            DialogUtil.showShortToast(applicationContext, baseApi.reason)
                        } else {
                            // On success the draft becomes an empty card and the pending-create
                            // flag set at publish is cleared.
                            saveCreateCard(100, "", "", ArrayList(), "", "")
                            Application.instance.setHasCreateCard(false)
                        }
                    }
                })
    }

    /**
     * Rebuilds the grid as [video thumbnail if any] + images + IMAGE_NONE while fewer than
     * MAX_MIAGE_NUM images: two images give [a, b, image_none], four give four cells with no add
     * cell, and a video with one image gives [thumb, a, image_none].
     */
    fun checkPics(hasVideoInfo: Boolean) {
        dataList.clear()

        if (hasVideoInfo) {
            dataList.add(videoInfo!!.getThumbnail())
            dataList.addAll(pickImageList)
            if (pickImageList.size < MAX_MIAGE_NUM) {
                dataList.add(IMAGE_NONE)
            }
        } else {
            dataList.addAll(pickImageList)
            if (pickImageList.size < MAX_MIAGE_NUM) {
                dataList.add(IMAGE_NONE)
            }
        }

        gridImageAdapter?.notifyDataSetChanged()

    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_close)
    }

    /**
     * The video cell is included exactly when videoInfo is set.
     */
    fun notifyDataSetChanged() {
        LogUtil.d(TAG, "notifyDataSetChanged")
        val isNeedVideo = videoInfo != null
        checkPics(isNeedVideo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK replies are handled; the request codes match the companion constants.
            if (requestCode == REQUEST_PICK_IMAGE) {
                if (null == data) return
                val bundle = data!!.extras
                val pickImageList = bundle.getSerializable("dataList") as ArrayList<String>
                // An empty returned list leaves the current images unchanged.
                if (pickImageList != null && !pickImageList.isEmpty()) {
                    Logger2.d(pickImageList.toString())
                    this.pickImageList.clear()
                    this.pickImageList.addAll(pickImageList)
                    notifyDataSetChanged()
                    isSubmit()
                }
            } else if (requestCode == REQUEST_PICK_VIDEO) {
                val bundle = data!!.extras
                // The picked video is read from the "videoInfo" extra and its thumbnail becomes
                // the first grid cell.
                videoInfo = bundle.getParcelable("videoInfo")
                videoInfo!!.setThumbnail(videoInfo!!.getThumbnail())
                notifyDataSetChanged()
                isSubmit()
            } else if (requestCode == REQUEST_PICK_TOPIC) {
                val bundle = data!!.extras
                val topicArray: ArrayList<Topic> = bundle.getParcelableArrayList<Topic>("topics")
                // An empty topic list from the selector keeps the current selection.
                if (!topicArray.isEmpty()) {
                    topics.clear()
                    topics.addAll(topicArray)
                    resetTopics()
                }
            }
        }
    }

    /**
     * Replaces the cached draft with one holding empty content and no picture ids, then clears
     * topics and finishes with the close animation.
     */
    override fun onBackPressed() {
        LogUtil.d(TAG, "onBackPressed")
        saveCreateCard(100, "", "", ArrayList<String>(), "", "")
        topics.clear()
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.leftBtn -> onBackPressed()

            // Opens topic selection with the current topics; the reply arrives in onActivityResult
            // under REQUEST_PICK_TOPIC.
            R.id.rel_create_topic -> ActivityNavigator.startTopicSelect(this@CreateSocialCardActivity, topics, REQUEST_PICK_TOPIC)
        }
    }

    override fun onPause() {
        super.onPause()
        // Page end and pause are paired with the start and resume calls in onResume, keyed by TAG.
        MobclickAgent.onPageEnd(TAG) //统计页面
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(TAG) //统计页面
        MobclickAgent.onResume(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Logger2.d(pickImageList.toString())
        // Read back in onCreate before the draft loads, so these images win over the draft's
        // picIds.
        outState.putStringArrayList("datalist", pickImageList)
        super.onSaveInstanceState(outState)
    }

    /**
     * 选择图片
     */
    fun pickImage() {
        // With permission, opens AlbumActivity with the current images and a limit of
        // MAX_MIAGE_NUM and expects the chosen list back under "dataList"; without it, asks for
        // permission first.
        val hasStoragePhonePermission = PermissionUtil
                .hasStoragePhonePermissions(applicationContext)
        if (hasStoragePhonePermission) {
            val intent = Intent(this, AlbumActivity::class.java)
            val bundle = Bundle()

            bundle.putStringArrayList("dataList", getIntentArrayList(pickImageList))
            intent.putExtras(bundle)
            intent.putExtra("size", MAX_MIAGE_NUM)
            startActivityForResult(intent, REQUEST_PICK_IMAGE)
        } else {
            requestPermissions()
        }
    }

    fun requestPermissions() {
        // Requests READ_EXTERNAL_STORAGE; a grant opens the same album request as pickImage, and a
        // denial only shows a toast.
        PermissionUtil.getRxPermissions(this).request("android.permission.READ_EXTERNAL_STORAGE").subscribe(object : Action1<Boolean> {
            override fun call(granted: Boolean?) {
                if (granted!!) {
                    startActivityForResult(Intent(this@CreateSocialCardActivity, AlbumActivity::class.java).apply {
                        val bundle = Bundle()
                        bundle.putStringArrayList("dataList", getIntentArrayList(pickImageList))
                        this.putExtras(bundle)
                        this.putExtra("size", MAX_MIAGE_NUM)
                    }, REQUEST_PICK_IMAGE)
                } else {
                    ToastUtils2.showShort("请配置程序存储权限")
                }
            }
        })
    }

    companion object {
        private val TAG = CreateSocialCardActivity::class.java.simpleName
        /**
         * Marks the grid's add cell; checkPics appends it and actionClick tests for it.
         */
        val IMAGE_NONE = "image_none"
        val REQUEST_PICK_IMAGE = 1
        val REQUEST_PICK_TOPIC = 2
        val REQUEST_PICK_VIDEO = 3
        /**
         * Upper bound on picked images, used for the add cell and as the album's "size" extra.
         */
        val MAX_MIAGE_NUM = 4
        val REQUEST_FROM_TOPIC_LIST = 5
        val REQUEST_FROM_COMMUNITY_TOPIC = 6
        val REQUEST_CREATE_TOPIC = 7

        fun getLaunchIntent(context: Context): Intent {
            // An intent with no extras, so initTopic finds no topics and the draft or suggestions
            // decide the topic.
            return Intent(context, CreateSocialCardActivity::class.java)
        }


        /**
         * 跳转创建圈子动态
         */
        fun startCreateSocialCardActivity(context: Context, topic: Topic?, requestCode: Int): Intent {
            // Returns an intent the caller must launch. "topics" holds the given topic, or is
            // empty when topic is null, which initTopic treats as no topic; "topic" and "request"
            // are also put.
            return Intent(context, CreateSocialCardActivity::class.java).apply {
                val bundle = Bundle()
                val topicList = ArrayList<Topic>()
                if (topic != null) {
                    topicList.add(topic)
                }
                bundle.putParcelableArrayList("topics", topicList)
                bundle.putParcelable("topic", topic)
                putExtras(bundle)
                putExtra("request", requestCode)
            }
        }
    }
}
