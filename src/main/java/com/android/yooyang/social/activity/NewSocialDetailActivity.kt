/*
 * Shows one social post with its paged comments, and lets the viewer like, comment, reply, follow
 * the author, share, report or delete. The post id comes from the launch intent. requestData fills
 * mList, which the MultiTypeAdapter renders as the post at index 0, then its comments, then at
 * most one no-comment or end marker. Actions that change server state (sending a comment, liking,
 * deleting a comment) reload from offset 0 through initData, so the list is rebuilt rather than
 * patched. The bottom bar switches between the ll_btn button bar and the ll_comment input, and
 * commentUserId and uName hold the current reply target until they are reset.
 */
package com.android.yooyang.social.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button

import com.android.yooyang.R
import com.android.yooyang.activity.ProfileAdvancedActivity
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.activity.WhiteStatusBaseActivity
import com.android.yooyang.data.CreateCommentBaseRequest
import com.android.yooyang.data.DetailSocialBaseRequest
import com.android.yooyang.data.InformCommentBaseRequest
import com.android.yooyang.data.InformSocialBaseRequest
import com.android.yooyang.data.LikeSocialBaseRequest
import com.android.yooyang.data.RemoveCommentBaseRequest
import com.android.yooyang.data.RemoveSocialBaseRequest
import com.android.yooyang.data.chat.CreateRSRequest
import com.android.yooyang.domain.social.SocialsCreateComment
import com.android.yooyang.domain.social.SocialsDetail
import com.android.yooyang.domain.social.SocialsLikeSocial
import com.android.yooyang.domain.social.SocialsRemoveComment
import com.android.yooyang.domain.social.SocialsRemoveSocial
import com.android.yooyang.im.IMChatPushHelper
import com.android.yooyang.live.model.ReusltInfo
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.social.adapter.SocialDetailCommentProvider
import com.android.yooyang.social.adapter.SocialDetailProvider
import com.android.yooyang.social.adapter.SocialEndCommentProvider
import com.android.yooyang.social.adapter.SocialNoCommentProvider
import com.android.yooyang.social.view.ShareAfterCreatePop
import com.android.yooyang.social.view.SocialCommentItemDecoration
import com.android.yooyang.support.AppConfig
import com.android.yooyang.support.ShareConfig
import com.android.yooyang.util.BlackHintHelper
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.Logger2
import com.android.yooyang.util.LocationUtil
import com.android.yooyang.util.PicassoImageLoader
import com.android.yooyang.util.ShareManager
import com.android.yooyang.util.ShareManager.ShareMessageInfo
import com.android.yooyang.util.UserSession
import com.android.yooyang.util.imageurl.ImageUrlUtils
import com.android.yooyang.utilcode.util.MiuiToast
import com.android.yooyang.utilcode.util.StringUtils
import com.android.yooyang.utilcode.util.ToastUtils2
import com.android.yooyang.view.CommentDialog
import com.android.yooyang.view.PopupBottomSocial
import com.android.yooyang.view.SocialCommentActionPopup
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_new_social_detail.*

import me.drakeet.multitype.MultiTypeAdapter

import rx.Observer
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NewSocialDetailActivity : WhiteStatusBaseActivity() {

  /**
   * Read once on first access. onCreate closes the activity before any view or request is set up
   * when StringUtils.isEmpty reports this id empty, so later code runs only with an id that passed
   * that check.
   */
  private val socialId by lazy {
    intent.getStringExtra(EXTRA_SOCIAL_ID)
  }
  /**
   * When true, the first successful load opens the share popup in its from-create mode. The
   * one-argument getLaunchIntent sets it to false.
   */
  private val fromCreate: Boolean by lazy {
    intent.getBooleanExtra(EXTRA_FROM_CREATE, false)
  }

  /**
   * Set only by the scroll listener and cleared by clossProgress, which every finished load calls.
   * It stops end-of-list scrolling from starting another page load while one is pending.
   */
  private var isRunningGetData: Boolean = false
  /**
   * Kept so that a reload from offset 0 can unsubscribe a page request that is still in flight.
   */
  private var dataSubscription: Subscription? = null
  private lateinit var itemDecoration: SocialCommentItemDecoration
  /**
   * Refreshed from LocationUtil at the start of each requestData call and sent with that request
   * as strings.
   */
  private var latitude: String? = null
  private var longitude: String? = null
  private var menuWindow: PopupBottomSocial? = null
  /**
   * True from the start of requestData until its response or error arrives. requestData checks it
   * to refuse overlapping page loads.
   */
  private var isRunning: Boolean = false
  private var isFillShareData: Boolean = false
  /**
   * Set when the server marks the last page. initData clears it, and while it is set the scroll
   * listener requests nothing more.
   */
  private var isLastData: Boolean = false
  /**
   * Backing list shared with the adapter. Index 0 is the SocialsDetail, followed by
   * CommentListBean items and at most one marker bean. It is changed only in requestData's
   * main-thread callback, which then calls notifyDataSetChanged.
   */
  private val mList = ArrayList<Any>()
  /**
   * Base of the share link. getShareUrl appends the session user id, the environment and the post
   * id.
   */
  private var url: String = AppConfig.postShareUrl
  private lateinit var adapter: MultiTypeAdapter
  /**
   * The SHARE_* fields hold the share payload from the most recent successful load, set by
   * fillShareData. Until that load they are null, and SHARE_TITLE keeps its initial value.
   */
  private var SHARE_IMAGE: String? = null
  private var SHARE_CONTENT: String? = null
  private var SHARE_TARGET_URL: String? = null
  private var SHARE_TITLE: String =
      "【" + UserSession.getDefaultInstance().name + "】分享了一条NOVA动态，快进来看看"
  private var sharePop: ShareAfterCreatePop? = null
  /**
   * Mirrors the server's like flag: 1 when liked, 0 otherwise. isSocialLike checks it to refuse a
   * second like.
   */
  private var isLike: Int = 0
  /**
   * Name placed after @ in the comment hint. It is set for anonymous replies and cleared after a
   * comment is sent.
   */
  private var uName: String? = null
  /**
   * Author of the post, taken from the latest successful response. It is compared with the session
   * user to choose the owner menu and to skip notifications to oneself.
   */
  private var uId: String? = null
  /**
   * User id of the reply target, passed to the comment request. initCommentId resets it to an
   * empty string.
   */
  private var commentUserId: String? = null
  /**
   * Created once and reused, so that mList.remove finds the same marker object that was added
   * earlier.
   */
  private val noComment: SocialNoCommentProvider.SocialNoCommentBean by lazy {
    SocialNoCommentProvider.SocialNoCommentBean()
  }
  private val endComment: SocialEndCommentProvider.SocialEndCommentBean by lazy {
    SocialEndCommentProvider.SocialEndCommentBean()
  }
  private val mTextChangedListener: TextWatcher by lazy {
    object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
      }
    }
  }
  /**
   * Page size. Each load asks for NUMBER comments, and offset grows by NUMBER with each response.
   */
  private val NUMBER: Int = 10
  /**
   * Value of isMaxVip that selects the lifelong VIP badge in updateToolbar.
   */
  private val FLAGGED_NUMER: Int = 1
  /**
   * Result code that conmmentSocial treats as a created comment.
   */
  private val flag_sucess: Int = 0
  /**
   * Offset of the next page; initData resets it to 0. Example: after the first load, offset is 10,
   * so the next scroll-triggered request asks for comments from 10.
   */
  private var offset: Int = 0
  /**
   * Height of the visible window frame, updated on every global layout, so it changes when the
   * keyboard opens or closes. dispatchTouchEvent uses it.
   */
  private var displayHeight: Int = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_new_social_detail)
    // Without a post id nothing can be loaded, so the activity shows an error toast and closes
    // before any view or request is set up.
    if (StringUtils.isEmpty(socialId)) {
      ToastUtils2.showShort("error")
      finish()
      return
    }
    // initAdapter must run before initView, because initView assigns the lateinit adapter to the
    // RecyclerView. The first load starts next, and the reply target is then reset to an empty
    // string.
    initAdapter()
    initView()
    initData()
    initCommentId()
    // Re-measures the visible frame on each layout pass, keeping displayHeight in step with the
    // keyboard for the touch check in dispatchTouchEvent.
    val parentContent = findViewById<View>(android.R.id.content)
    parentContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        val rect = Rect()
        parentContent.getWindowVisibleDisplayFrame(rect)
        displayHeight = rect.bottom - rect.top
      }
    })
  }

  /**
   * Starts a reload from the top by clearing the last-page flag and resetting offset. requestData
   * then cancels any page load still pending.
   */
  private fun initData() {
    offset = 0
    isLastData = false
    requestData(offset)
  }

  private fun initAdapter() {
    val onItemClickListener = object :
        SocialDetailCommentProvider.OnItemClickListener {
      // Only comment rows open the action popup. The size check ignores positions that are no
      // longer valid after the list was rebuilt.
      override fun onItemClick(view: View, position: Int) {
        if (mList.size > position) {
          if (mList.get(position) is SocialsDetail.CommentListBean) {
            val bean = mList.get(position) as
                SocialsDetail.CommentListBean
            onItemActionClick(bean)
          }
        }
      }
    }
    adapter = MultiTypeAdapter(mList)
    // Each item class maps to its own provider. The post provider gets a callback that opens the
    // share popup in normal mode.
    adapter.register(SocialsDetail::class.java, SocialDetailProvider(
        this, socialId, { showSharePopupWindow(false) }
    ))
    adapter.register(SocialsDetail.CommentListBean::class.java,
        SocialDetailCommentProvider(this, onItemClickListener))
    adapter.register(SocialNoCommentProvider.SocialNoCommentBean::class.java,
        SocialNoCommentProvider())
    adapter.register(SocialEndCommentProvider.SocialEndCommentBean::class.java,
        SocialEndCommentProvider())
  }

  private fun initView() {
    iv_back.setOnClickListener { onBackPressed() }
    // The more menu depends on uId from the last load. The post author gets the delete menu, and
    // everyone else gets the report menu.
    ll_more.setOnClickListener {
      if (TextUtils.equals(uId, UserSession.getInstance(null).userId)) {
        showremPopup()
      } else {
        showPopup()
      }
    }
    ll_btn.setOnClickListener {
      showCommentAction()
    }

    // Blank or whitespace-only input sends nothing. A null reply target is sent as an empty
    // string, and conmmentSocial re-reads the text itself without trimming it.
    btn_comment_layout
        .setOnClickListener {
          val content = et_comment_content.text.toString().trim()
          if (content.isNotEmpty()) {
            val commentId = commentUserId
            if (commentId == null) {
              conmmentSocial("")
            } else {
              conmmentSocial(commentId)
            }
          }
        }
    iv_comoncard_pic.setOnClickListener {
      isSocialLike()
    }
    itemDecoration = SocialCommentItemDecoration(this)
    recycler_view.layoutManager = LinearLayoutManager(this)
    recycler_view.setHasFixedSize(true)
    recycler_view.addItemDecoration(itemDecoration)
    itemDecoration.setShowNearDividePosition(0)
    itemDecoration.setSocialDividerItemDecorationPosition(2)
    recycler_view.adapter = adapter

    recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
      }

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager: LinearLayoutManager =
            recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
        val totalCount: Int = layoutManager.itemCount
        // Fires only when the last adapter item is visible. Example: with the post plus 10
        // comments, itemCount is 11, so reaching position 10 loads from offset 10.
        if (!isRunning && !isRunningGetData && !isLastData &&
            lastVisibleItemPosition == totalCount - 1) {
          // This flag is cleared in clossProgress once the request finishes. Until then, further
          // scrolling does not queue another request.
          isRunningGetData = true
          requestData(offset)
        }
      }
    })
  }

  /**
   * Shows a full-width, centred popup of actions for one comment and routes each choice back to
   * this activity. It always returns false.
   */
  private fun onItemActionClick(bean: SocialsDetail.CommentListBean): Boolean {
    val menuView = View.inflate(this,
        R.layout.popup_social_comment_action, null)
    val dw = resources.displayMetrics.widthPixels
    var actionPopup: SocialCommentActionPopup = SocialCommentActionPopup(this, menuView,
        dw, ViewGroup.LayoutParams.WRAP_CONTENT)
    actionPopup.setCardcomment(bean)
    actionPopup.setOnItemActionPickListner(object :
        SocialCommentActionPopup.OnItemActionPickListner {
      override fun onClip(content: String) {
        Logger2.log("复制")
        CommonUtil.copyText(content, this@NewSocialDetailActivity)
      }

      // A null comment id leaves the comment untouched.
      override fun onDelete(commentId: String?) {
        if (commentId != null) {
          setCardActionDelete(commentId)
        }
      }

      // Only the reply target id is stored. uName keeps whatever it held, so the hint shows that
      // earlier name or none.
      override fun onRely(commentId: String?, userName: String?, userId: String?) {
        commentUserId = userId
        setRely()
      }

      // Anonymous replies also store the user name, so showCommentAction puts it after @ in the
      // hint.
      override fun onRely4Anynonmous(commentId: String?, userName: String?,
                                     userId: String?, anonymousName: String?) {
        commentUserId = userId
        uName = userName
        setRely4Anynonmous()
      }

      // The reply target is cleared before the report dialog opens.
      override fun onReport(commentId: String?) {
        initCommentId()
        showReport(this@NewSocialDetailActivity, commentId)
      }
    })
    actionPopup.setFocusable(true)
    actionPopup.showAtLocation(findViewById<View>(R.id.root_view),
        Gravity.CENTER, 0, 0)
    return false
  }

  /**
   * Opens the guest profile of the post's author.
   */
  private fun requestAttention(social: SocialsDetail, v: View) {
    val uId = social.uId
    startProfileGuestAdvancedActivity(uId)
  }

  /**
   * The extras carry a source label and the target id for the guest profile screen.
   */
  private fun startProfileGuestAdvancedActivity(targetId: String) {
    val intent = Intent(baseContext,
        ProfileGuestAdvancedActivity::class.java)
    intent.putExtra("from", "动态列表")
    intent.putExtra("targetid", targetId)
    startActivity(intent)
  }

  /**
   * Loads one page of comments for this post. Only one request runs at a time: isRunning blocks
   * overlapping page calls, and a reload from offset 0 replaces the one in flight. A requestOffset
   * of 0 rebuilds the list from the top, with the post
   * itself as item 0. Any other offset appends comments after what is already shown.
   */
  private fun requestData(requestOffset: Int) {
    // A second page load while one is running is dropped. A reload from 0 instead cancels the
    // pending request and goes ahead.
    if (isRunning) {
      if (requestOffset != 0) return
      dataSubscription?.unsubscribe()
    }
    isRunning = true
    // Coordinates are read fresh on each call. The !! below holds because toString never returns
    // null.
    val location = LocationUtil.getInstance()
    longitude = location.longitude.toString()
    latitude = location.latitude.toString()
    dataSubscription = RetrofitService.getInstance().socialAPI.detailSocial(DetailSocialBaseRequest(
        socialId, requestOffset, NUMBER, longitude!!, latitude!!))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Subscriber<SocialsDetail>() {
          override fun onNext(detail: SocialsDetail?) {
            isRunning = false
            // offset moves forward as soon as any response arrives, before its result is checked.
            // Example: responses to loads at 0 and 10 leave offset at 20.
            offset += NUMBER
            if (detail != null && detail.result == 0) {
              uId = detail.uId
              // Only a reload rebuilds the toolbar and the list, keeping the post at index 0. A
              // page load just appends its comments.
              if (requestOffset == 0) {
                updateToolbar(detail)
                mList.clear()
                mList.add(detail)
              }
              mList.addAll(detail.commentList)
              if (detail.islastPage == 1) {
                isLastData = true
                // On the last page, a size of 1 means only the post is listed. Example: [post]
                // gets the no-comment marker, while [post, 3 comments] gets the end marker. The
                // other marker is removed, so at most one is ever present.
                if (mList.size <= 1) {
                  mList.add(noComment)
                  mList.remove(endComment)
                } else {
                  mList.remove(noComment)
                  mList.add(endComment)
                }
              } else {
                // More pages remain, so neither marker belongs at the bottom yet.
                mList.remove(noComment)
                mList.remove(endComment)
              }
              // The like icon and the scroll flag are updated before the adapter is notified. The
              // share payload is then refreshed so any later share uses this post's data.
              isLike(detail)
              clossProgress()
              adapter.notifyDataSetChanged()
              fillShareData(getShareUrl(), detail)
              // The sharePop null check means the automatic popup opens only if no share popup has
              // been created yet in this activity, even though every successful load passes
              // through here.
              if (fromCreate) {
                if (sharePop == null) {
                  showSharePopupWindow(true)
                }
              }
            } else {
              // On failure the scroll flag is cleared and the server's reason is shown. Results
              // 1009 and 1002 also get the blocking hint popup, anchored to card_info.
              clossProgress()
              detail?.also { ToastUtils2.showShort(it.reason) }
              if (detail != null && (detail.result == 1009 || detail.result == 1002)) {
                BlackHintHelper.showBlackHintPopup(detail.result, detail.reason,
                    null, this@NewSocialDetailActivity, card_info)
              }
            }
          }

          override fun onCompleted() {
          }

          // Clears both running flags so that the next scroll or reload can try again.
          override fun onError(e: Throwable?) {
            e?.printStackTrace()
            isRunning = false
            clossProgress()
            ToastUtils2.showShort("请求异常")
          }
        })
  }

  /**
   * Example shape: url?userId=<session user id>&env=<environment>&postId=<socialId>.
   */
  private fun getShareUrl(): String {
    return "$url?userId=${UserSession.getDefaultInstance().userId}&env=${CommonUtil.getEnvironment()}&postId=$socialId"
  }

  /**
   * Sends the text in et_comment_content as a comment, tagged with the given reply target. On
   * success it resets the input and reply state and reloads the whole list from offset 0.
   */
  private fun conmmentSocial(commentId: String) {
    val content = et_comment_content.text.toString()
    RetrofitService.getInstance().socialAPI.createComment(CreateCommentBaseRequest(
        socialId, commentId, content))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<SocialsCreateComment> {
          override fun onError(e: Throwable?) {
            e?.printStackTrace()
            ToastUtils2.showLong("请求异常")
          }

          override fun onCompleted() {
          }

          override fun onNext(t: SocialsCreateComment) {
            if (t.result == flag_sucess) {
              // The post author is not notified about a comment on their own post.
              if (!TextUtils.equals(uId, UserSession.getDefaultInstance().userId)) {
                val content = UserSession.getDefaultInstance().name + ",评论了你的动态"
                IMChatPushHelper.socialComment(uId, content)
              }
              // Clears the text, hides the keyboard, switches back to the button bar and clears
              // the reply target and name before the reload.
              et_comment_content.setText("")
              toRecoverSoft()
              ll_btn.visibility = View.VISIBLE
              ll_comment.visibility = View.GONE
              initCommentId()
              uName = null
              initData()
            } else {
              // On a non-success result the server's reason is shown and the draft is kept.
              ToastUtils2.showLong(t.reason)
            }
          }
        })
  }

  /**
   * Builds the share payload from a loaded post. It uses the thumbnail of the first image (an
   * empty string if there is none), the text prefixed with #topic# when a topic is set, the title
   * for share id 0, and the target link.
   */
  private fun fillShareData(shareURL: String, social: SocialsDetail) {
    isFillShareData = true

    // 填充数据
    var imageUrl: String = ""
    if (social.socialImgMD5 != null && social.socialImgMD5.size > 0) {
      imageUrl = ImageUrlUtils.getThumbnailUrl(social.socialImgMD5.get(0))
    }
    SHARE_IMAGE = imageUrl
    SHARE_CONTENT = if (!TextUtils.isEmpty(social.topicName))
      "#" + social.topicName + "#" + social.socialContent else social.socialContent
    SHARE_TITLE = getShareTitle(0, SHARE_CONTENT)
    SHARE_TARGET_URL = shareURL
  }

  /**
   * Picks the title for a share target id and also stores it in SHARE_TITLE, so the field keeps
   * the last title computed. Ids 0 and 2 use the content, falling back to a fixed title when it is
   * empty. Ids 1, 3 and 4 use fixed titles built from the session name. Any other id returns the
   * previous title unchanged.
   */
  private fun getShareTitle(id: Int, shareContent: String?): String {
    when (id) {
      0, 2 -> {
        SHARE_TITLE = if (TextUtils.isEmpty(shareContent)) {
          "【" + UserSession.getDefaultInstance().name + "】分享了一条Acme动态，快进来看看"
        } else {
          shareContent!!
        }
      }
      1, 3 -> SHARE_TITLE = "【" + UserSession.getDefaultInstance().name + "】给你分享一条动态"
      4 -> SHARE_TITLE = "【" + UserSession.getDefaultInstance().name + "】分享了一条Acme动态，快进来看看"
    }
    return SHARE_TITLE
  }

  /**
   * Any non-zero server flag counts as liked. The field and the icon are always set together.
   */
  fun isLike(t: SocialsDetail) {
    if (t.isLike == 0) {
      isLike = 0
      iv_comoncard_pic.setLiked(false)
    } else {
      isLike = 1
      iv_comoncard_pic.setLiked(true)
    }
  }

  /**
   * When the post is already liked, it only shows a toast. Otherwise the icon stays unclickable
   * until onCompleted or onError, so repeated taps cannot send a second request.
   */
  fun isSocialLike() {
    if (isLike == 1) {
      ToastUtils2.showLong(getString(R.string.social_like_comment))
      return
    }
    iv_comoncard_pic.isClickable = false
    RetrofitService.getInstance().socialAPI.likeSocial(
        LikeSocialBaseRequest(socialId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<SocialsLikeSocial> {
          override fun onCompleted() {
            iv_comoncard_pic.isClickable = true
          }

          override fun onError(e: Throwable?) {
            ToastUtils2.showLong(R.string.social_like_error)
            iv_comoncard_pic.isClickable = true
          }

          override fun onNext(mineComment: SocialsLikeSocial) {
            // A non-zero result leaves isLike and the icon unchanged.
            if (mineComment.result != 0) {
              ToastUtils2.showLong(R.string.social_like_error)
              return
            }
            isLike = 1
            ToastUtils2.showShort(getString(R.string.enjoy_card))
            // 不是自己的才推送
            if (!TextUtils.equals(uId, UserSession.getDefaultInstance().userId)) {
              IMChatPushHelper.socialLike(uId)
            }
            // On success the icon animates, then the list reloads from offset 0, and that response
            // sets isLike again from the server's flag.
            iv_comoncard_pic.setLiked(true)
            iv_comoncard_pic.startAnim()
            initData()
          }
        })
  }

  /**
   * Uses an empty string rather than null, so the send button passes it to conmmentSocial
   * unchanged.
   */
  private fun initCommentId() {
    commentUserId = ""
  }

  private fun showfollowPopup() {
    val menuView = (this@NewSocialDetailActivity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.popup_follow_social, null)
    val itemsOnClick = object : View.OnClickListener {
      override fun onClick(v: View?) {
        menuWindow?.dismiss()
        when (v?.id) {
          R.id.btn_cancel -> menuWindow?.dismiss()
        }
      }
    }
    val dw = resources.displayMetrics.widthPixels
    menuWindow = PopupBottomSocial(this@NewSocialDetailActivity,
        itemsOnClick, menuView, dw, ViewGroup.LayoutParams.WRAP_CONTENT)
    menuWindow?.showAtLocation(findViewById<View>(R.id.root_view),
        Gravity.BOTTOM, 0, 0)
    Handler().postDelayed(object : Runnable {
      override fun run() {
        dismiss()
      }
    }, 3000)
  }

  private fun showCommentAction() {
    ll_btn.visibility = View.GONE
    ll_comment.visibility = View.VISIBLE
    if (uName == null) {
      et_comment_content.hint = getString(R.string.cardinfo_reply) + " "
    } else {
      et_comment_content.hint = getString(R.string.cardinfo_reply) + "@" + uName + " "
    }
    et_comment_content.isFocusableInTouchMode = true
    et_comment_content.requestFocus()
    showSoft()
    addTextChangedListener()
  }

  private fun addTextChangedListener() {
    et_comment_content.addTextChangedListener(mTextChangedListener)
  }

  /**
   * Menu for a post by someone else. Only the report button is visible, and any click also
   * dismisses the menu.
   */
  private fun showPopup() {
    val menuView = (this@NewSocialDetailActivity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.popup_bottom_social, null)
    val btnShare = menuView.findViewById<View>(R.id.btn_share) as Button
    btnShare.visibility = View.GONE
    val btnPick = menuView.findViewById<View>(R.id.btn_pick) as Button
    btnPick.visibility = View.VISIBLE
    val btnTake = menuView.findViewById<View>(R.id.btn_take) as Button
    btnTake.visibility = View.GONE
    val itemsOnClick = object : View.OnClickListener {
      override fun onClick(v: View?) {
        when (v?.id) {
          R.id.btn_share -> {
            showSharePopupWindow(false)
          }
          R.id.btn_pick -> {
            // Opens the non-cancelable confirm dialog before the post is reported.
            showReport(this@NewSocialDetailActivity)
          }
          R.id.btn_cancel -> menuWindow?.dismiss()
        }
        menuWindow?.dismiss()
      }

    }
    val dw = resources.displayMetrics.widthPixels
    menuWindow = PopupBottomSocial(this@NewSocialDetailActivity,
        itemsOnClick, menuView, dw, ViewGroup.LayoutParams.WRAP_CONTENT)
    menuWindow?.showAtLocation(findViewById<View>(R.id.root_view),
        Gravity.BOTTOM, 0, 0)
  }

  /**
   * Menu for the viewer's own post. Only the delete button is visible, and tapping it deletes the
   * post with no confirm step.
   */
  private fun showremPopup() {
    val menuView = (this@NewSocialDetailActivity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.popup_bottom_social, null)
    val btnTake = menuView.findViewById<View>(R.id.btn_take) as Button
    btnTake.visibility = View.VISIBLE
    val btnShare = menuView.findViewById<View>(R.id.btn_share) as Button
    btnShare.visibility = View.GONE
    val btnPick = menuView.findViewById<View>(R.id.btn_pick) as Button
    btnPick.visibility = View.GONE
    val itemsOnClick = object : View.OnClickListener {
      override fun onClick(v: View?) {
        menuWindow?.dismiss()
        when (v?.id) {
          R.id.btn_share -> {
            showSharePopupWindow(false)
          }
          R.id.btn_take -> {
            setSocialActionDelete()
          }
          R.id.btn_cancel -> {
            menuWindow?.dismiss()
          }
        }
      }
    }
    val dw = resources.displayMetrics.widthPixels
    menuWindow = PopupBottomSocial(this@NewSocialDetailActivity,
        itemsOnClick, menuView, dw, ViewGroup.LayoutParams.WRAP_CONTENT)
    menuWindow?.showAtLocation(findViewById<View>(R.id.root_view),
        Gravity.BOTTOM, 0, 0)
  }

  /**
   * Deletes this post. On result 0 the activity closes; otherwise a failure toast is shown.
   */
  fun setSocialActionDelete() {
    RetrofitService.getInstance().socialAPI.removeSocial(RemoveSocialBaseRequest(socialId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Subscriber<SocialsRemoveSocial>() {
          override fun onNext(social: SocialsRemoveSocial?) {
            if (social?.result == 0) {
              ToastUtils2.showShort("删除成功")
              finish()
            } else {
              ToastUtils2.showShort("删除失败")
            }
          }

          override fun onCompleted() {
          }

          override fun onError(e: Throwable?) {
            ToastUtils2.showShort("请求异常")
          }
        })
  }

  /**
   * Confirm dialog built from CommentDialog. Confirming reports the post, and either choice closes
   * the dialog.
   */
  fun showSocialReport(context: Context) {
    val cDialog = CommentDialog(context, R.layout.dialog_comment,
        R.style.social_dialog, object : CommentDialog.OnCloseListener {
      override fun onClick(dialog: Dialog, confirm: Boolean) {
        if (confirm) {
          socialCotentReport()
          dialog.dismiss()
        } else {
          dialog.dismiss()
        }
      }
    })
    cDialog.show()
  }

  fun showReport(mContext: Context?) {
    // Back presses and outside taps cannot close this dialog. Only the positive button reports the
    // post.
    AlertDialog.Builder(mContext)
        .setMessage(getString(R.string.cardinfo_report_ask))
        .setNegativeButton(getString(R.string.cardinfo_report_cancle), null)
        .setPositiveButton(getString(R.string.cardinfo_report_sure),
            object : DialogInterface.OnClickListener {
              override fun onClick(p0: DialogInterface?, p1: Int) {
                socialCotentReport()
              }
            })
        .setCancelable(false)
        .show()
  }

  /**
   * Confirming reports the comment only when an id was given. The dialog closes either way.
   */
  fun showReport(context: Context, commentId: String?) {
    val cDialog = CommentDialog(context, R.layout.dialog_comment,
        R.style.social_dialog, object : CommentDialog.OnCloseListener {
      override fun onClick(dialog: Dialog, confirm: Boolean) {
        if (confirm) {
          if (commentId != null) {
            socialReport(commentId)
          }
          dialog.dismiss()
        } else {
          dialog.dismiss()
        }
      }
    })
    cDialog.show()
  }

  /**
   * Both reply paths open the same input. They differ only in what the popup callback stored in
   * commentUserId and uName beforehand.
   */
  fun setRely() {
    showCommentAction()
  }

  fun setRely4Anynonmous() {
    showCommentAction()
  }

  /**
   * Builds the share message from the SHARE_* fields as they are at this moment. It then shows
   * ShareAfterCreatePop centred and dims the window to 0.7 until the popup is dismissed.
   */
  private fun showSharePopupWindow(isFromCreate: Boolean) {
    var shareMessageInfo = ShareMessageInfo()
    shareMessageInfo.picUrl = SHARE_IMAGE
    shareMessageInfo.shareTitle = SHARE_TITLE
    shareMessageInfo.shareContent = SHARE_CONTENT
    shareMessageInfo.url = SHARE_TARGET_URL
    ShareManager.getInstance().init(this)

    // Each target id gets its own title from getShareTitle, and target 4 also wraps the content in
    // extra text. The share callbacks ignore the outcome.
    val onShareListener = { id: Int ->
      var targetTitle =  getShareTitle(id, SHARE_CONTENT)
      shareMessageInfo.shareTitle = targetTitle
      if (id === 4) {
        shareMessageInfo.shareContent = "[来自ACME的动态]" + SHARE_CONTENT + "@ACME"
      }

      ShareManager.getInstance().shareToPlatformWithMedia(this, 0,
          id, shareMessageInfo, ShareConfig.SHARE_MEDIA_CIRCLE_FIRST,
          object : ShareManager.ShareCallback {
            override fun onSucess() {
            }

            override fun onError(t: Throwable?) {
            }

            override fun onCancel() {
            }
          })
    }
    // The popup's like button runs the same like flow as the heart icon and ignores its Boolean
    // argument.
    val onLikeListner = { bol: Boolean -> isSocialLike() }
    val dismissListener = { backgroundAlpha(1f) }
    // Kept so that requestData does not open the automatic from-create popup once a share popup
    // has been created.
    sharePop = ShareAfterCreatePop(this, isFromCreate, onShareListener,
        onLikeListner, dismissListener)
    sharePop?.showAtLocation(findViewById<View>(R.id.root_view), Gravity.CENTER, 0, 0)
    backgroundAlpha(0.7f)
  }

  /**
   * Sets the alpha of the whole window, where 1 is opaque and lower values are translucent. It
   * dims the screen behind the share popup and restores it on dismiss.
   */
  fun backgroundAlpha(bgAlpha: Float) {
    val lp = window.attributes
    lp.alpha = bgAlpha //0.0-1.0
    window.attributes = lp
  }

  /**
   * Fills the toolbar after a reload with the avatar, name, VIP badge and follow state. A lifelong
   * flag equal to FLAGGED_NUMER takes priority over memberLevel. Levels 1 to 4 each pick a badge,
   * 0 hides it, and any other value leaves the badge as it was.
   */
  private fun updateToolbar(social: SocialsDetail) {
    val pic = CommonUtil.getPicUrl(social?.uHeadPortraitMD5)
    PicassoImageLoader.loadCircle(pic, iv_head)
    tv_toolbar_title.text = social?.uName
    if (social.isMaxVip == FLAGGED_NUMER) {
      iv_vip_level.visibility = View.VISIBLE
      iv_vip_level.setImageDrawable(resources.getDrawable(R.drawable.ic_vip_level_lifelong))
    } else {
      when (social.memberLevel) {
        0 -> {
          iv_vip_level.visibility = View.GONE
        }
        1 -> {
          iv_vip_level.setImageDrawable(resources.getDrawable(R.drawable.ic_vip_level_one))
          iv_vip_level.visibility = View.VISIBLE
        }
        2 -> {
          iv_vip_level.setImageDrawable(resources.getDrawable(R.drawable.ic_vip_level_two))
          iv_vip_level.visibility = View.VISIBLE
        }
        3 -> {
          iv_vip_level.setImageDrawable(resources.getDrawable(R.drawable.ic_vip_level_three))
          iv_vip_level.visibility = View.VISIBLE
        }
        4 -> {
          iv_vip_level.setImageDrawable(resources.getDrawable(R.drawable.ic_vip_level_four))
          iv_vip_level.visibility = View.VISIBLE
        }
      }
    }
    //处理关注

    if (!TextUtils.equals(UserSession.getInstance(null).userId, social?.uId)) {
      if (social.isFoucus == 1) {
        tv_not_attention.visibility = View.GONE
        tv_attention.visibility = View.VISIBLE
      } else {
        tv_not_attention.visibility = View.VISIBLE
        tv_attention.visibility = View.GONE
        tv_not_attention.setOnClickListener {
          updataAttention(social, it)
        }
      }
    } else {
      tv_not_attention.visibility = View.GONE
      tv_attention.visibility = View.GONE
    }
    // Tapping the author area opens the author's guest profile.
    fl_attention.setOnClickListener {
      requestAttention(social, it)
    }
  }

  /**
   * Sends a follow request for the post author. On result 0 it shows a custom toast layout,
   * notifies the author and shows the following label. Any other result keeps the not-following
   * label and shows the server's reason.
   */
  fun updataAttention(social: SocialsDetail, v: View) {
    RetrofitService.getInstance().api.createRS(
        CreateRSRequest(social.uId, "1"))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Subscriber<ReusltInfo>() {
          override fun onNext(info: ReusltInfo?) {
            if (info == null) {
              ToastUtils2.showLong(getString(R.string.social_attention_error))
              return
            }
            if (info.getResult() == 0) {
              val layout = LayoutInflater.from(applicationContext).
                  inflate(R.layout.popup_follow_social, null)
              MiuiToast.MakeText(applicationContext, layout, false).run { show() }
              IMChatPushHelper.attention(social.uId)
              tv_not_attention.visibility = View.GONE
              tv_attention.visibility = View.VISIBLE
            } else {
              tv_not_attention.visibility = View.VISIBLE
              tv_attention.visibility = View.GONE
              ToastUtils2.showLong(info.getReason())
            }
          }

          override fun onCompleted() {
          }

          override fun onError(e: Throwable?) {
            e?.printStackTrace();
            ToastUtils2.showLong(getString(R.string.social_attention_error))
          }
        })
  }

  /**
   * Closes the bottom menu that was shown last, if there is one.
   */
  fun dismiss() {
    menuWindow?.dismiss()
  }

  /**
   * Called by every finished data load, successful or not, so the next scroll-triggered page can
   * start.
   */
  fun clossProgress() {
    isRunningGetData = false
  }

  /**
   * Forwards activity results to the share SDK so that its share flows can complete.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Any key press, including back while the share popup is open, restores full window opacity
   * before normal handling.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    backgroundAlpha(1f)
    return super.onKeyDown(keyCode, event)
  }

  /**
   * Deletes one comment and, on result 0, reloads the list from offset 0 so the comment
   * disappears.
   */
  fun setCardActionDelete(commentId: String) {
    RetrofitService.getInstance().socialAPI.removeComment(RemoveCommentBaseRequest(commentId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Subscriber<SocialsRemoveComment>() {
          override fun onNext(comment: SocialsRemoveComment?) {
            if (comment?.result == 0) {
              ToastUtils2.showShort("删除成功")
              // 刷新界面
              initData()
            } else {
              ToastUtils2.showShort("删除失败")
            }
          }

          override fun onCompleted() {
          }

          override fun onError(e: Throwable?) {
            ToastUtils2.showShort("请求异常")
          }
        })
  }

  /**
   * Makes the view blink by fading between full and zero alpha over 800 ms, reversing direction
   * and repeating without end.
   */
  fun startFlick(view: View) {
    val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
    alphaAnimation.duration = 800
    alphaAnimation.interpolator = LinearInterpolator()
    alphaAnimation.repeatCount = Animation.INFINITE
    alphaAnimation.repeatMode = Animation.REVERSE
    view.startAnimation(alphaAnimation)
  }

  /**
   * The viewer's own id opens the own-profile screen without extras. Any other id opens the guest
   * profile with that id and a source label.
   */
  fun startProfileActivity(targetid: String) {
    val intent: Intent
    if (TextUtils.equals(targetid, UserSession.getInstance(null).userId)) {
      intent = Intent(this, ProfileAdvancedActivity::class.java)
    } else {
      intent = Intent(this, ProfileGuestAdvancedActivity::class.java)
      intent.putExtra("targetid", targetid)
      intent.putExtra("from", "动态详情")
    }
    startActivity(intent)
  }

  /**
   * Reports a comment. The response is not read, and errors are only printed.
   */
  fun socialReport(commentId: String) {
    RetrofitService.getInstance().socialAPI.informComment(
        InformCommentBaseRequest(commentId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Subscriber<Any>() {
          override fun onNext(t: Any?) {
          }

          override fun onCompleted() {
          }

          override fun onError(e: Throwable?) {
            e?.printStackTrace()
          }
        })
  }

  /**
   * Reports this post in the same way: the response is ignored and errors are only printed.
   */
  fun socialCotentReport() {
    RetrofitService.getInstance().socialAPI.informSocial(
        InformSocialBaseRequest(socialId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Subscriber<Any>() {
          override fun onNext(t: Any?) {
          }

          override fun onCompleted() {
          }

          override fun onError(e: Throwable?) {
            e?.printStackTrace()
          }
        })
  }

  /**
   * Asks for the keyboard with SHOW_FORCED. If that call returns false, it restores focus and
   * tries once more 100 ms later with no flags. Exceptions are printed and swallowed.
   */
  fun showSoft() {
    try {
      et_comment_content.requestFocusFromTouch()
      val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
      val isShow = inputManager.showSoftInput(et_comment_content, InputMethodManager.SHOW_FORCED)
      if (!isShow) {
        et_comment_content.postDelayed(object : Runnable {
          override fun run() {
            et_comment_content.isFocusableInTouchMode = true
            et_comment_content.requestFocusFromTouch()
            val isShow2 = inputManager.showSoftInput(et_comment_content, 0)
            Logger2.d("isShow2" + isShow2)
          }
        }, 100)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Hides the keyboard using the comment field's window token, which works whether or not the
   * field still has focus.
   */
  fun toRecoverSoft() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(et_comment_content.windowToken, 0)
  }

  /**
   * On each touch-down while some view has focus, a touch above the comment bar hides the
   * keyboard. The event is always passed on to normal dispatch afterwards.
   */
  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    val content = et_comment_content.text.toString()
    if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
      val view = currentFocus
      if (currentFocus != null && view.windowToken != null) {
        val height = ll_comment.height

        // Example: with displayHeight 1800 and a 150 px comment bar, any touch with y below 1650
        // counts as outside the bar.
        if (ev.y < displayHeight - height) {
          toRecoverSoft()
          // An empty draft also collapses the input back to the button bar and clears the reply
          // target. A non-empty draft keeps the input bar open.
          if (content.length == 0) {
            ll_btn.visibility = View.VISIBLE
            ll_comment.visibility = View.GONE
            initCommentId()
          }
        }
      }
    }
    return super.dispatchTouchEvent(ev)
  }

  companion object {
    private const val EXTRA_SOCIAL_ID = "socialId"
    private const val EXTRA_FROM_CREATE = "fromCreate"

    /**
     * Overload for normal opening, in which the share popup does not open on its own.
     */
    fun getLaunchIntent(context: Context, socialId: String): Intent {
      return getLaunchIntent(context, socialId, false)
    }

    /**
     * Puts both extras that the lazy socialId and fromCreate properties read.
     */
    fun getLaunchIntent(context: Context, socialId: String, fromCreate: Boolean): Intent {
      val intent = Intent(context, NewSocialDetailActivity::class.java)
      intent.putExtra(EXTRA_SOCIAL_ID, socialId)
      intent.putExtra(EXTRA_FROM_CREATE, fromCreate)
      return intent
    }
  }
}
