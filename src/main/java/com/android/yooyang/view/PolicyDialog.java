/*
 * Shows a consent dialog whose body text carries two tappable policy titles, each opening
 * PrivateActivity with a different type extra. onCreate inflates the layout and then calls
 * initView to find the buttons and build the spanned text, so those views exist only once the
 * dialog has been created. Button presses go to the CommentDialog.OnCloseListener given to the
 * constructor, with true for submit and false for cancel.
 */
package com.android.yooyang.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.PrivateActivity;

public class PolicyDialog extends Dialog implements View.OnClickListener {

	private Context mContext;

	private String content;

	private String title;

	// 按钮的名称
	private String positiveName;
	
	private String negativeName;

	private TextView contentTxt;

	private TextView titleTxt;

	private CustomTextView submitTxt;

	private CustomTextView cancelTxt;

	private CommentDialog.OnCloseListener listener;

	protected int layoutResID;
	
	/**
	 * defStyle is handed to Dialog as its theme; layoutResID is only stored, and onCreate always
	 * inflates dialog_agree_policy.
	 */
	public PolicyDialog(Context context, int layoutResID, int defStyle, CommentDialog.OnCloseListener listener) {
		super(context, defStyle);
		this.mContext = context;
		this.listener = listener;
		this.layoutResID = layoutResID;
	}
	
	private void initView(View contentView) {
		// These lookups search the dialog's content, so they succeed only after setContentView in
		// onCreate.
		submitTxt = (CustomTextView) findViewById(R.id.submit);
		submitTxt.setOnClickListener(this);
		cancelTxt = (CustomTextView) findViewById(R.id.cancel);
		cancelTxt.setOnClickListener(this);
		titleTxt = (TextView) findViewById(R.id.xml_title);
		TextView tvContent = (TextView) contentView.findViewById(R.id.xml_des);
		String strPolicy = "随着示例新版本和功能的不断更新，为了保障您的权益及更好地为您提供服务，我们更新了《示例用户服务协议》和《个人信息保护政策》。您需阅读并同意以上政策条款后方可继续使用，感谢您的支持！";
		SpannableString span = new SpannableString(strPolicy);
		
		//用户服务协议
		String strUferService = "《示例用户服务协议》";
		// The span runs from the first index of the title in strPolicy to that index plus the
		// title's length; the title must occur in the text, or indexOf yields -1 and setSpan
		// rejects the range.
		span.setSpan(new NoUnderLineClickableSpan() {
			public void onClick(View widget) {
				Intent intent = new Intent(mContext, PrivateActivity.class);
				// The agreement link sends type 1; the policy link below sends type 2.
				intent.putExtra("type", 1);
				mContext.startActivity(intent);
			}
			
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Draws the link without an underline, in a fixed opaque colour and the default
				// typeface, replacing the superclass's link styling.
				ds.setUnderlineText(false);
				ds.setARGB(255, 255, 98, 65);
				ds.setTypeface(Typeface.DEFAULT);
			}

		}, strPolicy.indexOf(strUferService), strPolicy.indexOf(strUferService) + strUferService.length(), 33);
		
		//个人信息保护政策
		String strState = "《个人信息保护政策》";
		span.setSpan(new NoUnderLineClickableSpan() {
			public void onClick(View widget) {
				Intent intent = new Intent(mContext, PrivateActivity.class);
				intent.putExtra("type", 2);
				mContext.startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.setARGB(255, 255, 98, 65);
				ds.setTypeface(Typeface.DEFAULT);
			}
		},strPolicy.indexOf(strState),strPolicy.indexOf(strState) + strState.length(),33);
		
		
		// A transparent highlight hides the background LinkMovementMethod paints on a tapped link;
		// the movement method is what lets the spans receive clicks.
		tvContent.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());
		tvContent.setText(span);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit:
				if(listener!=null){
					// Submit only notifies the listener and leaves closing to it, while cancel
					// always dismisses after notifying.
					listener.onClick(this, true);
				}
				break;
			case R.id.cancel:
				if(listener!=null){
					listener.onClick(this, false);
				}
				dismiss();
				break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_agree_policy, null);
		setContentView(contentView);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		initView(contentView);
	}
	
}
