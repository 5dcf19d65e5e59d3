/*
 * Activity that shows a social card photo set by putting a PhotoSocialCardFragment, built from the
 * given ids, start index and count, into the contenter container.
 */
package com.android.yooyang.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.android.yooyang.R;

import java.util.ArrayList;

public class SocialCardPhotoShowActivity extends PhotoActivity {

    private static Bundle getShareAnim(Activity context, View share, String name) {
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(context, share, name);
        return optionsCompat.toBundle();
    }
    /**
     * On Lollipop and later the launch carries a shared-element transition from share under name,
     * while older systems get a plain start. Either way the Intent carries no extras.
     */
    private static void isIntent(Activity context, View share, String name) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(new Intent(context, SocialCardPhotoShowActivity.class), getShareAnim(context, share, name));
        } else {
            context.startActivity(new Intent(context, SocialCardPhotoShowActivity.class));
        }
    }



    @Override
    protected void fillContainer(ArrayList<String> pids, int showId, int size) {
        getSupportFragmentManager().beginTransaction().replace(R.id.contenter, PhotoSocialCardFragment.newInstance(pids, showId, size)).commit();
    }
}
