/*
 * Handles a click on the cancel choice of the register dialog. It marks the registration as given
 * up on RegisterActivity and logs the cancel analytics event. It then opens Whatsnew and closes
 * the register screen.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

class RegisterCancelListener implements View.OnClickListener {

    final RegisterActivity registerActivity;

    RegisterCancelListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        this.registerActivity.setGiveUpRegister();
        MobclickAgent.onEvent(this.registerActivity,
            this.registerActivity.getString(R.string.statistics_register_dialog_cancel));
        Intent whatsNewIntent = new Intent(this.registerActivity.getApplicationContext(),
            com.android.yooyang.activity.Whatsnew.class);
        this.registerActivity.startActivity(whatsNewIntent);
        // RegisterActivity finishes after Whatsnew starts, so Back from Whatsnew does not return
        // to the register screen.
        this.registerActivity.finish();
    }

}
