/*
 * Shows a screen asking the user to update the app. The update button opens the store listing, and
 * the not-now button adds one to a per-user refusal count, then closes the screen with a cancelled
 * result. Each time the screen resumes, it compares the stored count with an allowed skip count
 * from the launch intent (three by default) and hides the not-now button once the count reaches
 * that limit. Back presses are swallowed, and both buttons log the choice through trackUserAction.
 */
package com.telmetia.leopard.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.activities.generic.BaseActivity;

import unnamed.ActivityCallback;
import unnamed.Analytics;
import unnamed.AnalyticsClient;
import unnamed.SavedSettings;
import unnamed.UserIds;

public class ForceUpdateInformActivity extends BaseActivity implements View.OnClickListener {

  /**
   * The user refused to update the app.
   */
  public static final int RESULT_CODE_NONE = Activity.RESULT_CANCELED;
  /**
   * Kept as a field so onResume can hide it later; it stays null if the layout has no such view.
   */
  public Button notNowButton;

  /**
   * Logs one event under the app-update category, passing the given action string and a count of
   * 1L, with a callback bound to this activity.
   */
  public final void trackUserAction(String userAction) {
    Analytics asyncAnalytics = MainApp.getAnalytics();
    ((AnalyticsClient) asyncAnalytics).logEvent(getString(R.string.category_app_update_view_user_action), userAction,
        null, 1L,
        new ActivityCallback(this),
        null);
  }

  @Override
  public void onClick(View v) {

    // A null view maps to id 0, which matches neither button, so the click does nothing.
    int viewId = v == null ? 0 : v.getId();
    if (viewId == R.id.force_update_update_button) {

      trackUserAction(getString(R.string.action_update_now));

      try {
        // Tries the store app URL first; if no activity can handle it, the catch opens the web URL
        // instead. The screen stays open either way.
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse(getString(R.string.play_store_app_url))));
      } catch (ActivityNotFoundException exception) {
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse(getString(R.string.play_store_web_url))));
      }

    } else if (viewId == R.id.force_update_not_now_button) {

      SavedSettings savedSettings = MainApp.getSavedSettings();
      long uId = UserIds.currentUserId(this);
      // Locks the shared settings so the read and the increment happen as one step for other code
      // that locks the same object. For example, a stored 2 becomes 3 under the key prefix plus
      // the user id.
      synchronized (savedSettings) {
        long deniedCount = savedSettings.getForceUpdateDeniedCount(uId);
        savedSettings.preferences.edit().putLong("force_update_denied_count_" + uId, deniedCount + 1L).apply();
      }

      trackUserAction(getString(R.string.action_not_now));

      // The result is set before finish so the caller receives RESULT_CANCELED.
      setResult(RESULT_CODE_NONE);
      finish();
    }
  }

  /**
   * Does not call super, so the back key cannot close this screen.
   */
  @Override
  public void onBackPressed() {
    // Do nothing.
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_force_update_inform);
    initToolbar();
    initActionBar();
    initStatusBar();
    setAppBarTitle(R.string.force_update_app_bar_title);

    Button updateButton = findViewById(R.id.force_update_update_button);
    if (updateButton != null) {
      updateButton.setOnClickListener(this);
    }
    notNowButton = findViewById(R.id.force_update_not_now_button);
    if (notNowButton != null) {
      notNowButton.setOnClickListener(this);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Used only when the launch intent has no extras. If extras exist but lack the skip-count key,
    // getInt returns 0, and any stored count then hides the button.
    int allowedSkipCount = 3;
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      allowedSkipCount = extras
          .getInt(getString(R.string.analytics_key_skip_count));
    }

    SavedSettings savedSettings = MainApp.getSavedSettings();
    long uId = UserIds.currentUserId(this);
    // For example, with an allowed count of 3, a stored count of 3 hides not-now, while 2 leaves
    // it shown.
    if (savedSettings.getForceUpdateDeniedCount(uId) >= allowedSkipCount) {
      if (notNowButton != null) {
        notNowButton.setVisibility(View.GONE);
      }
    }
  }
}
