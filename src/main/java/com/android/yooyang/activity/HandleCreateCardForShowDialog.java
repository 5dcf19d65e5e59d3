/*
 * Reports the result of card creation from an intent extra. onCreate first clears the
 * application's has-create-card flag, then reads "isSucess". A value of -1 finishes at once, 0
 * notifies ChangeNotifier observers and finishes, and 1 shows the creation-failure dialog. Any
 * other value leaves the screen open without a dialog.
 */
package com.android.yooyang.activity;

import android.os.Bundle;

import com.android.yooyang.R;
import com.android.yooyang.support.AppConfig;
import com.android.yooyang.util.ChangeNotifier;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.xabber.android.data.Application;

public class HandleCreateCardForShowDialog extends BaseActivity {
    private static final String TAG = HandleCreateCardForShowDialog.class.getName();

    // Back presses are ignored on this screen
    @Override
    public void onBackPressed() {
        LogUtil.info(TAG, "onBackPressedonBackPressedonBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trans_empty);
        Application.getInstance().setHasCreateCard(false);
        // A missing extra defaults to -1 and so takes the immediate-finish branch.
        int intExtra = getIntent().getIntExtra("isSucess", -1);
        if (intExtra == -1) {
            finish();
        } else if (intExtra == 0) {
            showDialogSucess(Integer.valueOf(intExtra));
        } else if (intExtra == 1) {
            showDialogFail();
        }
    }

    public void showDialogFail() {
        // createTime defaults to 0 when the extra is absent.
        long longExtra = getIntent().getLongExtra("createTime", 0);
        LogUtil.info(TAG, "showDialogFail" + longExtra);
        DialogUtil.showCreateCardFailDialog(this, longExtra);
    }

    public void showDialogSucess(Object o) {
        LogUtil.info(TAG, "showDialogSucesss " + AppConfig.firstRun);
        // Either branch passes o, the Integer 0 from onCreate, to the observers before finishing.
        if (AppConfig.firstRun) {
            ChangeNotifier.getInstance().setChanged();
            ChangeNotifier.getInstance().notifyObservers(o);
            finish();
            return;
        }
        ChangeNotifier.getInstance().setChanged();
        ChangeNotifier.getInstance().notifyObservers(o);
        finish();
    }
}
