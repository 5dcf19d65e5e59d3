/*
 * Lets the user pick the app's display language from three rows: system, simplified or
 * traditional. The choice is stored under "localLanguage" in the "young" preferences and its check
 * mark is shown. changeLanguage then rewrites the resource configuration's locale and recreates
 * the activity so every view reloads with it. On create, the stored value is read back to place
 * the check mark.
 */
package com.android.yooyang.activity;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;

import java.util.Locale;

public class LanguageSettingActivity extends WhiteStatusBaseActivity implements View.OnClickListener {
    private ImageView checkSimp;
    private ImageView checkSys;
    private ImageView checkTradtional;
    private String localLanguage;
    private SharedPreferences sp;
    private TextView titleText;
    private ImageButton title_left_btn;
    private ImageButton title_right_btn;

    /**
     * Clearing all three marks before showing one leaves exactly one mark visible after any row
     * click.
     */
    private void hideAllCheck() {
        this.checkSys.setVisibility(View.INVISIBLE);
        this.checkSimp.setVisibility(View.INVISIBLE);
        this.checkTradtional.setVisibility(View.INVISIBLE);
    }

    /**
     * Any value other than simplified or traditional, including an unknown one, shows the system
     * mark.
     */
    private void initCheckState(String language) {
        switch (language) {
            case "simplified":
                this.checkSimp.setVisibility(View.VISIBLE);
                return;
            case "traditional":
                this.checkTradtional.setVisibility(View.VISIBLE);
                return;
            case "system":
            default:
                this.checkSys.setVisibility(View.VISIBLE);
                return;
        }
    }

    private void initContentView() {
        findViewById(R.id.rel_language_sys).setOnClickListener(this);
        findViewById(R.id.rel_language_simplified).setOnClickListener(this);
        findViewById(R.id.rel_language_traditional).setOnClickListener(this);
        this.checkSys = ((ImageView) findViewById(R.id.iv_language_sys));
        this.checkSimp = ((ImageView) findViewById(R.id.iv_language_simplified));
        this.checkTradtional = ((ImageView) findViewById(R.id.iv_language_traditional));
        this.sp = getSharedPreferences("young", MODE_PRIVATE);
        // "system" is used when the key has never been written.
        this.localLanguage = this.sp.getString("localLanguage", "system");
        initCheckState(this.localLanguage);
    }

    private void initTitleBar() {
        this.title_left_btn = ((ImageButton) findViewById(R.id.title_left_btn));
        this.title_right_btn = ((ImageButton) findViewById(R.id.title_right_btn));
        this.titleText = ((TextView) findViewById(R.id.title_text));
        this.titleText.setText(R.string.setting_language);
        this.title_left_btn.setVisibility(View.VISIBLE);
        this.title_right_btn.setVisibility(View.INVISIBLE);
    }

    /**
     * Reading the preference right after apply() already sees the new value. apply updates the
     * in-memory map at once and only defers the disk write.
     */
    protected void changeLanguage(SharedPreferences preferences) {
        this.localLanguage = this.sp.getString("localLanguage", "system");
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // For example, a stored "traditional" gives Locale.TAIWAN, while "system" on a device
        // whose country is US gives Locale.getDefault(). Unknown stored values fall to the default
        // branch and get Locale.CHINA.
        switch (this.localLanguage) {
            case "system": {
                // Follow the device country, falling back to the device locale
                String country = Locale.getDefault().getCountry();
                // Country codes normally come in upper case, such as "CN", hence the
                // case-insensitive comparison.
                if ("cn".equalsIgnoreCase(country)) {
                    configuration.locale = Locale.CHINA;
                } else if ("tw".equalsIgnoreCase(country)) {
                    configuration.locale = Locale.TAIWAN;
                } else {
                    configuration.locale = Locale.getDefault();
                }
                break;
            }
            case "traditional":
                configuration.locale = Locale.TAIWAN;
                break;
            case "simplified":
            default:
                configuration.locale = Locale.CHINA;
                break;
        }
        // After the new locale is applied to these resources, recreate rebuilds the activity so
        // its layouts and strings load under that locale. onCreate then reads the preference again
        // to place the check mark.
        resources.updateConfiguration(configuration, displayMetrics);
        recreate();
    }

    /**
     * Each row click stores the choice before calling changeLanguage, because changeLanguage takes
     * the language from the preferences rather than from the click.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.rel_language_sys:
                hideAllCheck();
                this.checkSys.setVisibility(View.VISIBLE);
                this.sp.edit().putString("localLanguage", "system").apply();
                changeLanguage(this.sp);
                return;
            case R.id.rel_language_simplified:
                hideAllCheck();
                this.checkSimp.setVisibility(View.VISIBLE);
                this.sp.edit().putString("localLanguage", "simplified").apply();
                changeLanguage(this.sp);
                return;
            case R.id.rel_language_traditional:
                hideAllCheck();
                this.checkTradtional.setVisibility(View.VISIBLE);
                this.sp.edit().putString("localLanguage", "traditional").apply();
                changeLanguage(this.sp);
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_language);
        initTitleBar();
        initContentView();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
}
