/*
 * Account screen that shows either a logged-in or a logged-out panel depending on isLoggedIn.
 * doLogin and doRegister open LoginActivity and RegisterActivity for a result. onActivityResult
 * then redraws the screen, and the logged-in panel fills its text views from the UserSession
 * singleton.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yooyang.util.UserSession;

public class AccountActivity extends Activity {
    private static final String TAG = AccountActivity.class.getSimpleName();
    
    // Set to true by onActivityResult on a successful return from LoginActivity or RegisterActivity.
    private boolean isLoggedIn;
    private LinearLayout loggedInLayout;
    private LinearLayout loggedOutLayout;
    private TextView nicknameText;
    private TextView accountText;
    private TextView statusText;
    private Button loginButton;
    private Button registerButton;
    private Button logoutButton;
    
    /**
     * Each listener is built at field initialisation and holds this activity. What a click
     * triggers is defined in the listener classes.
     */
    private View.OnClickListener loginListener = new AccountFirstClickListener(this);
    private View.OnClickListener registerListener = new AccountSecondClickListener(this);
    private View.OnClickListener logoutListener = new AccountThirdClickListener(this);
    
    private void initContentView() {
        refreshContentView();
    }
    
    /**
     * Visibility is always set on both panels, so exactly one of them shows. In the logged-in
     * branch, statusText gets name, nicknameText gets email, and accountText gets
     * getPasswordCipher().
     */
    private void refreshContentView() {
        Log.d(TAG, "refreshContentView");
        if (isLoggedIn) {
            this.loggedOutLayout.setVisibility(View.GONE);
            this.loggedInLayout.setVisibility(View.VISIBLE);
            this.statusText.setText(UserSession.getInstance(null).name);
            this.nicknameText.setText(UserSession.getInstance(null).email);
            this.accountText.setText(UserSession.getInstance(null).getPasswordCipher());
        } else {
            this.loggedOutLayout.setVisibility(View.VISIBLE);
            this.loggedInLayout.setVisibility(View.GONE);
        }
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 are the ones doLogin and doRegister pass. Only a RESULT_OK
        // return from either screen marks the user logged in.
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
        this.isLoggedIn = true;
        refreshContentView();
        }
    }
    
    /**
     * isLoggedIn starts false, so the first draw is the logged-out panel.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
    }
    
        final void doLogout() {
        }
    
    final void doLogin() {
        Log.d(TAG, "doLogin");
        // Request code 1 must match the check in onActivityResult, or a successful login will not
        // update the screen.
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
        }
    
    final void doRegister() {
        Log.d(TAG, "doRegister");
        // Request code 2 plays the same role for registration.
        startActivityForResult(new Intent(this, RegisterActivity.class), 2);
    }

    protected void onDestroy() {
        super.onDestroy();
    }
    
}
