/*
 * Entry point for incoming link intents. Without a logged-in user it opens the login screen;
 * otherwise it routes the intent's data string. Links with scheme lesdo or lesdoweb are resolved
 * by UriRouter into an in-app screen. Any other non-empty URL opens in the shared web page
 * activity.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.UriRouter;
import com.android.yooyang.util.UserSession;

public class JumpActivity extends BaseActivity
{
  private void optionUrl(String url)
  {
    try
    {
      if (!TextUtils.isEmpty(url))
      {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        Logger2.d("url" + url);
        // A link with scheme http or https, or with no scheme at all, takes this branch to the web
        // view.
        if ((!TextUtils.equals(scheme, "lesdo")) && (!TextUtils.equals(scheme, "lesdoweb")))
        {
          toLinkUrl(url);
          return;
        }
        Intent intent = UriRouter.routeJump(this, uri);
        UriRouter.getTypeParam(uri);
        // The routed intent is started only when it names a component; otherwise the link is
        // dropped without notice.
        if (intent != null && intent.getComponent() != null) {
          startActivity(intent);
        }
        return;
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      return;
    }
    finally
    {
      // The finally block runs on every path through optionUrl, including the early returns, an
      // empty url and a caught error, so the activity closes after routing.
      finish();
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    String dataString = intent.getDataString();
    Uri data = intent.getData();
    Logger2.d("data" + dataString);
    Logger2.d("data" + (data != null ? data.getPath() : null));
    try
    {
      // This branch does not call optionUrl, so the link itself is not followed.
      if (TextUtils.isEmpty(UserSession.getInstance(this).userId)) {
        startActivity(new Intent(this, LoginActivity.class));
      } else {
        optionUrl(dataString);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public void toLinkUrl(String url)
  {
    Intent intent = new Intent(this, SingleShareHtmlWebActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("isShare", true);
    intent.putExtra("from", 5);
    startActivity(intent);
  }
}
