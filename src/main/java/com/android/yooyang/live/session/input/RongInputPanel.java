/*
 * Drives the chat-room message input bar: it finds its views in the given root, switches between
 * plain text and barrage mode, and sends text through the container's proxy. Delayed runnables
 * posted on a Handler show or hide the soft keyboard. A global layout listener compares the
 * visible frame with the root view to tell when the keyboard is up, and hides or shows the
 * container's bottom action bar. Plain sends come from a click subscription made in init. Barrage
 * sends flow through the observable from getIsBarrageMsgSendObs, which the caller must subscribe
 * to.
 */
package com.android.yooyang.live.session.input;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.yooyang.im.RongIM;
import com.android.yooyang.im.message.RoomBarrageMessage;
import com.android.yooyang.im.message.RoomTextMessage;
import com.android.yooyang.live.session.RongContainer;
import com.android.yooyang.live.session.emoji.IEmoticonSelectedListener;
import com.android.yooyang.member.model.MemberInfoUtil;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.UserSession;
import com.jakewharton.rxbinding.view.RxView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 发送消息的UI界面
 */

public class RongInputPanel implements IEmoticonSelectedListener {
    private static final String TAG = "MsgSendLayout";
    /**
     * Delay in milliseconds used when posting the show runnables from showActionPanelLayout,
     * showEmojiLayout and switchToTextLayout.
     */
    private static final int SHOW_LAYOUT_DELAY = 200;

    private RongContainer container;

    /**
     * True while the bottom action bar counts as hidden; it starts true, so the first layout pass
     * without a keyboard calls showBottomActionBar once.
     */
    private boolean isHide = true;

    private View view;

    protected View messageInputBar;

    protected ImageView iv_barrage_open;
    /**
     * Chooses between the barrage and plain send buttons, the hint and the toggle icon, and gates
     * both send paths.
     */
    private boolean isBarrage;

    protected EditText messageEditText;

    protected View sendBarrageMessageButtonInInputBar;
    protected View sendMessageButtonInInputBar;

    /**
     * Set by a touch on the edit text and cleared by hideInputMethod; while true the edit text
     * allows four lines and checkSendBtnVisi also sets send button visibility.
     */
    private boolean needShowInput;

    /**
     * Level 15 or above gets the free-barrage hint and bubble; this and isFreeSendBarrage are set
     * by updateView4UserLevel.
     */
    private int userLevel = 0;
    /**
     * 0 means the free barrage offer is still unused; the first qualifying toggle tap sets it to
     * 1.
     */
    private int isFreeSendBarrage = 0;
    protected ImageView iv_free_barrage_bubble;

    /**
     * Created on the first collapse and reused by later ones.
     */
    private Runnable hideAllInputLayoutRunnable;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private Handler uiHandler;

    private boolean started = false;
    private boolean cancelled = false;
    private boolean touched = false;
    /**
     * Starts true, so the first showInputMethod leaves the cursor alone; after hideInputMethod
     * clears it, the next show moves the cursor to the end.
     */
    private boolean isKeyboardShowed = true;
    /**
     * Has an empty body, so posting it changes nothing on screen; hideEmojiLayout removes any
     * pending post.
     */
    private Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    private Runnable showMoreFuncRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Posted by switchToTextLayout and removed by hideInputMethod, so a hide within
     * SHOW_LAYOUT_DELAY cancels the pending keyboard show.
     */
    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod(messageEditText);
        }
    };
    /**
     * True when the current user's id equals the uid given to updateView4UserLevel; the free
     * bubble is only shown while this is false.
     */
    private boolean isLiver = false;

    /**
     * Views are looked up and listeners attached right away, so the view must already hold the
     * input bar layout.
     */
    public RongInputPanel(RongContainer container, View view) {

        this.container = container;

        this.view = view;

        uiHandler = new Handler();

        init();
    }

    private void addActionPanelLayout() {
        initActionPanelLayout();
    }


    /**
     * Acts only after recording has started and only when the cancel state really changes, so
     * repeated events with the same state do not refresh the tip.
     */
    private void cancelAudioRecord(boolean cancel) {
        if (!started) {
            return;
        }

        if (cancelled == cancel) {
            return;
        }

        cancelled = cancel;

        updateTimerTip(cancel);
    }

    /**
     * Refreshes the bar from isBarrage, needShowInput and userLevel. Example: with barrage on,
     * needShowInput true and level 15, the free hint shows, the barrage send button appears and
     * the plain one is gone. With needShowInput false, only the line limit, icon and hint change,
     * and the send buttons keep their visibility.
     */
    private void checkSendBtnVisi() {
        if (needShowInput) {
            messageEditText.setMaxLines(4);
        } else {
            messageEditText.setMaxLines(1);
        }
        if (isBarrage) {
            iv_barrage_open.setImageResource(com.android.yooyang.R.drawable.barrage_icon_open);
            messageEditText.setHintTextColor(container.activity.getResources().getColor(com.android.yooyang.R.color.green));
            if (userLevel >= 15) {
                messageEditText.setHint("你可以免费发送弹幕消息哦～");
            } else {
                messageEditText.setHint("每条弹幕消耗2乐豆");
            }
            if (needShowInput) {
                sendBarrageMessageButtonInInputBar.setVisibility(View.VISIBLE);
                sendMessageButtonInInputBar.setVisibility(View.GONE);
            }
        } else {
            iv_barrage_open.setImageResource(com.android.yooyang.R.drawable.barrage_icon_close);
            messageEditText.setHint(container.activity.getString(com.android.yooyang.R.string.live_send_message_hint));
            messageEditText.setHintTextColor(container.activity.getResources().getColor(com.android.yooyang.R.color.cededed));
            if (needShowInput) {
                sendBarrageMessageButtonInInputBar.setVisibility(View.GONE);
                sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
            }
        }
        iv_barrage_open.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the member level and both super VIP flags from the member info singleton onto the
     * barrage content; a flag is true only when the stored value is exactly 1. The target id is
     * left empty.
     */
    private Message createBarrageSendTextMsg(String msg) {
        RoomBarrageMessage barrageMessage = new RoomBarrageMessage(msg);
        int vipLevel = MemberInfoUtil.getInstance().getMemberVipInfo().getMemberLevel();
        boolean isSuperVip1 = MemberInfoUtil.getInstance().getMemberVipInfo().superVip1 == 1;
        boolean isSuperVip2 = MemberInfoUtil.getInstance().getMemberVipInfo().superVip2 == 1;
        barrageMessage.setVipLevel(vipLevel);
        barrageMessage.setSuperVip1(isSuperVip1);
        barrageMessage.setSuperVip2(isSuperVip2);
        return Message.obtain("", Conversation.ConversationType.CHATROOM, barrageMessage);
    }

    /**
     * Plain chat-room text message with an empty target id.
     */
    private Message createSendTextMsg(String msg) {
        RoomTextMessage roomTextMessage = new RoomTextMessage(msg);
        return Message.obtain("", Conversation.ConversationType.CHATROOM, roomTextMessage);
    }

    private void hideActionPanelLayout() {
        uiHandler.removeCallbacks(showMoreFuncRunnable);
    }

    /**
     * Example: collapse(true) posts the hide with delay 0, and collapse(false) waits
     * ViewConfiguration.getDoubleTapTimeout(). Pending posts are not removed first, so each call
     * queues another run.
     */
    private void hideAllInputLayout(final boolean now) {
        if (hideAllInputLayoutRunnable == null) {
            hideAllInputLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    hideInputMethod();
                    hideActionPanelLayout();
                    hideEmojiLayout();
                }
            };
        }

        int delay = now ? 0 : ViewConfiguration.getDoubleTapTimeout();
        uiHandler.postDelayed(hideAllInputLayoutRunnable, delay);
    }

    private void hideAudioLayout() {
        messageEditText.setVisibility(View.VISIBLE);
    }

    private void hideEmojiLayout() {
        uiHandler.removeCallbacks(showEmojiRunnable);
    }

    /**
     * Clearing both flags means the next touch restores the multi-line state and the next
     * showInputMethod moves the cursor to the end. A pending delayed show is cancelled before the
     * keyboard is hidden.
     */
    private void hideInputMethod() {
        needShowInput = false;
        isKeyboardShowed = false;

        uiHandler.removeCallbacks(showTextRunnable);
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        messageEditText.clearFocus();
    }

    /**
     * Views must be found before the listeners and text setup use them. restoreText(false) then
     * refreshes the button state and keeps any typed text. reload runs this again with a new
     * container.
     */
    private void init() {

        initViews();

        initInputBarListener();

        initTextEdit();

        initAudioRecordButton();

        restoreText(false);
    }

    private boolean actionPanelBottomLayoutHasSetup = false;

    /**
     * The flag lets the setup run at most once per instance.
     */
    private void initActionPanelLayout() {
        if (actionPanelBottomLayoutHasSetup) {
            return;
        }

        actionPanelBottomLayoutHasSetup = true;
    }


    private void initAudioRecord() {

    }

    private void initAudioRecordButton() {

    }

    private void initInputBarListener() {
        // Each tap flips barrage mode and refreshes the bar. The first tap by a user at level 15
        // or above who has not used the free offer hides the bubble for non-hosts, marks the offer
        // used and asks the proxy to recheck the barrage button.
        RxView.clicks(iv_barrage_open).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isBarrage = !isBarrage;
                checkSendBtnVisi();
                if (isFreeSendBarrage == 0 && userLevel >= 15) {
                    if (!isLiver && iv_free_barrage_bubble != null) {
                        iv_free_barrage_bubble.setVisibility(View.GONE);
                    }
                    isFreeSendBarrage = 1;
                    container.proxy.checkBarrageBtn();
                }
            }
        });


        // The filter drops taps while barrage mode is on, so this path sends the trimmed text only
        // in plain mode.
        RxView.clicks(sendMessageButtonInInputBar)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        Logger2.d("clickSendBtnObservable send normal text");
                        return !isBarrage;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        Logger2.d("onNext send normal text");
                        onTextMessageSendButtonPressed(messageEditText.getText().toString().trim(), false);
                    }
                });
    }

    private void initTextEdit() {
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // On finger down, marks input as wanted and schedules the keyboard; returning false leaves
        // the EditText's own touch handling in place.
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    needShowInput = true;

                    switchToTextLayout(true);
                }

                return false;
            }
        });

        // Removing the earlier listener stops reload from adding a second one to the same edit
        // text.
        if (globalLayoutListener != null) {
            messageEditText.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
        // Runs on every layout pass; isHide makes each change fire once. When the keyboard
        // appears, the bottom action bar is hidden. When it goes, the bubble is hidden for
        // non-hosts and the bar is shown again.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (keyboardShown(messageEditText.getRootView())) {
                    if (!isHide) {
                        container.proxy.hideBottomActionBar();
                        isHide = true;
                    }
                } else {
                    if (isHide) {
                        if (!isLiver && iv_free_barrage_bubble != null) {
                            iv_free_barrage_bubble.setVisibility(View.GONE);
                        }
                        container.proxy.showBottomActionBar();
                        isHide = false;
                    }
                }
            }
        };
        messageEditText.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // Focus changes rerun the send check, so the barrage toggle and free bubble follow focus.
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkSendButtonEnable(messageEditText);
            }
        });
    }

    private void initViews() {

        messageInputBar = view.findViewById(com.android.yooyang.R.id.textMessageLayout);
        sendMessageButtonInInputBar = view.findViewById(com.android.yooyang.R.id.buttonSendMessage);
        sendBarrageMessageButtonInInputBar = view.findViewById(com.android.yooyang.R.id.buttonBarrageSendMessage);
        messageEditText = (EditText) view.findViewById(com.android.yooyang.R.id.editTextMessage);
        iv_barrage_open = (ImageView) view.findViewById(com.android.yooyang.R.id.iv_barrage_open);
        iv_free_barrage_bubble = (ImageView) view.findViewById(com.android.yooyang.R.id.iv_free_barrage_bubble);
    }

    /**
     * A touch counts as cancelled when its raw position lies left or right of the view's screen
     * bounds, or more than 40 pixels above its top; points below the view do not count.
     */
    private static boolean isCancelled(View view, MotionEvent event) {

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    public boolean isRecording() {

        return false;
    }

    /**
     * Compares the root view's bottom with the bottom of the visible window frame. Example: at
     * density 3.0 the limit is 300 pixels, so a 700-pixel gap counts as a shown keyboard and a
     * 120-pixel gap does not.
     */
    private boolean keyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    private void onEndAudioRecord(boolean cancel) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onPause() {

    }

    private void onStartAudioRecord() {

    }

    private void playAudioRecordAnim() {

    }

    private void stopAudioRecordAnim() {

    }

    /**
     * true after a successful send clears the field; init passes false and keeps the text.
     */
    private void restoreText(boolean clearText) {
        if (clearText) {
            messageEditText.setText("");
        }

        checkSendButtonEnable(messageEditText);
    }

    /**
     * A null Editable or text of only spaces counts as empty. The barrage toggle needs focus and
     * non-blank text. The free bubble needs focus and the free-offer conditions, whatever the
     * text.
     */
    private void checkSendButtonEnable(EditText editText) {
        Editable editable = editText.getText();
        String contents = editable == null ? null : editable.toString().trim();

        boolean hasContent = !TextUtils.isEmpty(contents);
        if (hasContent && editText.hasFocus()) {
            checkSendBtnVisi();
            iv_barrage_open.setVisibility(View.VISIBLE);
        }

        if (editText.hasFocus() && !isLiver && iv_free_barrage_bubble != null && isFreeSendBarrage == 0 && userLevel >= 15) {
            iv_free_barrage_bubble.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the emoji layout and keyboard first, posts the function panel runnable after
     * SHOW_LAYOUT_DELAY, and tells the proxy the panel expanded.
     */
    private void showActionPanelLayout() {
        addActionPanelLayout();

        hideEmojiLayout();

        hideInputMethod();

        uiHandler.postDelayed(showMoreFuncRunnable, SHOW_LAYOUT_DELAY);

        container.proxy.onInputPanelExpand();
    }

    /**
     * Focuses the edit text even though the keyboard is hidden, then posts the emoji runnable
     * after the delay.
     */
    private void showEmojiLayout() {
        hideInputMethod();

        hideActionPanelLayout();

        hideAudioLayout();

        messageEditText.requestFocus();

        uiHandler.postDelayed(showEmojiRunnable, SHOW_LAYOUT_DELAY);
    }


    /**
     * Shows the send button for the current mode before asking for the keyboard; the cursor moves
     * to the end only on the first show after a hide.
     */
    private void showInputMethod(EditText editText) {
        if (isBarrage) {
            sendBarrageMessageButtonInInputBar.setVisibility(View.VISIBLE);
        } else {
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        }

        editText.requestFocus();
        if (!isKeyboardShowed) {
            editText.setSelection(editText.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);

        container.proxy.onInputPanelExpand();
    }

    private void switchToAudioLayout() {
        messageEditText.setVisibility(View.GONE);

        hideInputMethod();

        hideEmojiLayout();

        hideActionPanelLayout();
    }

    /**
     * true schedules the keyboard after SHOW_LAYOUT_DELAY; false hides it at once and cancels any
     * pending show.
     */
    public void switchToTextLayout(boolean show) {
        messageEditText.setVisibility(View.VISIBLE);

        messageInputBar.setVisibility(View.VISIBLE);

        if (show) {
            uiHandler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);
        } else {
            hideInputMethod();
        }
    }

    private void updateTimerTip(boolean cancel) {

    }

    @Override
    public void onEmojiSelected(String key) {
        // "/DEL" goes out as a backspace key event, so deletion uses the EditText's own key
        // handling. Other keys replace the selection, or are inserted at the cursor when nothing
        // is selected; a negative start becomes 0.
        Editable mEditable = messageEditText.getText();
        if (key.equals("/DEL")) {
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        Log.i("InputPanel", "onStickerSelected, category =" + categoryName + ", sticker =" + stickerName);
    }

    private long typingTime = 0;

    /**
     * Returns true after posting the hide.
     */
    public boolean collapse(boolean immediately) {
        hideAllInputLayout(immediately);

        return true;
    }

    public boolean isNeedShowInput() {
        return needShowInput;
    }

    public void setNeedShowInput(boolean needShowInput) {
        this.needShowInput = needShowInput;
    }

    /**
     * 发送消息按钮触发的事件
     *
     * @param content 消息内容，文字
     */
    public void onTextMessageSendButtonPressed(String content, boolean isBarrage) {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(container.activity, "不要输入空消息！", Toast.LENGTH_SHORT).show();
            return;
        }

        Message message;

        if (isBarrage) {
            message = createBarrageSendTextMsg(content);
        } else {
            message = createSendTextMsg(content);
        }

        Logger2.log("onTextMessageSendButtonPressed", new Object[0]);


        if (container.proxy.sendMessage(message)) {
            restoreText(true);
        }
    }


    /**
     * 更新控件使用，检测发送按钮是否可用
     */
    public void checkSendButtonEnable() {
        if (messageEditText != null) {
            checkSendButtonEnable(messageEditText);
        }
    }

    /**
     * Swaps in the new container and reruns init, which looks up the views and attaches the
     * listeners again.
     */
    public void reload(RongContainer container) {
        this.container = container;

        init();
    }

    /**
     * Disabling forces plain mode and hides the toggle and both send buttons; enabling only sets
     * needShowInput and refreshes.
     */
    public void setSendBtnEnable(boolean enable) {
        if (enable) {
            needShowInput = true;
            checkSendBtnVisi();
        } else {
            isBarrage = false;
            needShowInput = false;
            checkSendBtnVisi();
            iv_barrage_open.setVisibility(View.GONE);
            sendMessageButtonInInputBar.setVisibility(View.GONE);
            sendBarrageMessageButtonInInputBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each tap on the barrage send button passes three checks in order: trimmed text under 26
     * characters (25 passes, 26 shows a toast), the proxy's price check, then barrage mode with
     * non-blank text. The map sends the text through onTextMessageSendButtonPressed and emits a
     * second content carrying the current user's info. Nothing runs until the caller subscribes.
     */
    public Observable<RoomBarrageMessage> getIsBarrageMsgSendObs() {
        return RxView.clicks(sendBarrageMessageButtonInInputBar)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        boolean b = messageEditText.getText().toString().trim().length() < 26;
                        if (!b) {
                            DialogUtil.showShortToast(container.activity.getApplicationContext(), "弹幕最多只能输入25个字");
                        }
                        return b;
                    }
                })
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return container.proxy.checkBarragePrice();
                    }
                })
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        String barrageMsg = messageEditText.getText().toString().trim();
                        return isBarrage && !TextUtils.isEmpty(barrageMsg);
                    }
                })
                .map(new Func1<Void, RoomBarrageMessage>() {
                    @Override
                    public RoomBarrageMessage call(Void aVoid) {
                        String barrageMsg = messageEditText.getText().toString().trim();
                        Message message = createBarrageSendTextMsg(barrageMsg);
                        message.getContent().setUserInfo(RongIM.getInstance().getCurrentUserInfo());
                        onTextMessageSendButtonPressed(barrageMsg, true);
                        return (RoomBarrageMessage) message.getContent();
                    }
                });
    }

    public boolean isBarrage() {
        return isBarrage;
    }

    public void setBarrage(boolean barrage) {
        isBarrage = barrage;
    }

    /**
     * isLiver compares uid with the logged-in user's id, and the new level and free flag reach the
     * hint and buttons at once.
     */
    public void updateView4UserLevel(String uid, int isFreeSendBarrage, int userLevel) {
        isLiver = TextUtils.equals(UserSession.getDefaultInstance().userId, uid);
        this.isFreeSendBarrage = isFreeSendBarrage;
        this.userLevel = userLevel;
        checkSendBtnVisi();
    }

    public void toggleActionPanelLayout() {

    }

    public void toggleEmojiLayout() {

    }
}
