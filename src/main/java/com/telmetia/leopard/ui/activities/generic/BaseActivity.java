/*
 * Shared base activity that supplies toolbar access, timed banners and back-press routing to the
 * activities that extend it. onCreate applies the theme, registers a back-press callback that
 * forwards to performBackPress, and logs the fragment back stack on every change. performBackPress
 * first offers the press to the current fragment and, if the fragment does not consume it, either
 * finishes the activity at the root fragment or pops the back stack. Toolbar accessors look views
 * up by id on each call and return null when the toolbar is absent. The banner methods slide an
 * AppBarLayout in and post its removal to the main looper after a fixed delay.
 */
package com.telmetia.leopard.ui.activities.generic;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.reflect.BaseFragmentBackPressedInvoker;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.ui.fragments.generic.BaseFragment;
import com.telmetia.leopard.ui.fragments.generic.BasePreferenceFragment;
import com.telmetia.leopard.ui.fragments.home.COHLockKebabMenuFragment;
import com.telmetia.leopard.ui.fragments.home.HomeKebabMenuFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.custom_views.CustomSnackBarUtilityKt;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import app.logging.core.Logger;

public class BaseActivity extends AppCompatActivity {

    /**
     * Shared log text for the places where a toolbar lookup throws NullPointerException.
     */
    private static final String TOOLBAR_IS_NULL_ERROR_MESSAGE = "Toolbar is null";

    /**
     * One handler per activity instance, queried for the current fragment, the previous fragment's
     * name and whether the current fragment is the root.
     */
    private final FragmentHandler fragmentHandler = FragmentHandler.newInstance();
    /**
     * Assigned in setupBackPressHandling during onCreate, so it is null before then;
     * setBackPressEnabled checks for that.
     */
    private OnBackPressedCallback backPressedCallback;

    protected FragmentHandler fragmentHandler() {
        return fragmentHandler;
    }

    /**
     * Chooses the layout id from the flag (true gives the no-internet banner, false the general
     * banner) and returns null if no view is found.
     */
    @Nullable
    private AppBarLayout getAppBarBannerLayout(boolean isInternetConnectionFailure) {
        AppBarLayout appBarLayout = null;
        try {
            int id = isInternetConnectionFailure ?
                    R.id.no_internet_connection_banner : R.id.appbar_banner;
            appBarLayout = findViewById(id);
        } catch (NullPointerException e) {
            // the activity does not have a toolbar implemented
            Logger.e(TOOLBAR_IS_NULL_ERROR_MESSAGE);
        }
        return appBarLayout;
    }

    /**
     * Finds the sense toolbar and then the autocomplete field inside it; with no toolbar,
     * toolbar.findViewById throws NullPointerException, which is logged, and null is returned.
     */
    @Nullable
    public MaterialAutoCompleteTextView getAutoCompleteTextView() {
        MaterialAutoCompleteTextView autoCompleteTextView = null;
        try {
            Toolbar toolbar = findViewById(R.id.sense_toolbar);
            autoCompleteTextView = toolbar.findViewById(R.id.autocomplete_edit_text);
        } catch (NullPointerException e) {
            // the activity does not have a toolbar implemented
            Logger.e(e);
        }
        return autoCompleteTextView;
    }

    @Nullable
    public Toolbar getSenseToolbar() {
        return findViewById(R.id.sense_toolbar);
    }

    /**
     * Uses the same lookup-and-catch pattern as getAutoCompleteTextView, here for the toolbar's
     * add icon; callers must handle null.
     */
    @Nullable
    public ImageView getSenseToolbarAddIconImageView() {
        ImageView imgView = null;
        try {
            Toolbar toolbar = findViewById(R.id.sense_toolbar);
            imgView = toolbar.findViewById(R.id.toolbar_add_icon);
        } catch (NullPointerException e) {
            // the activity does not have a toolbar implemented
            Logger.e(TOOLBAR_IS_NULL_ERROR_MESSAGE);
        }
        return imgView;
    }

    /**
     * Returns the toolbar's icon view, or null when the toolbar is missing; setSenseToolbarIcon
     * and the title setters toggle its visibility against the title view.
     */
    @Nullable
    public ImageView getSenseToolbarImageView() {
        ImageView senseToolbarImageView = null;
        try {
            Toolbar toolbar = findViewById(R.id.sense_toolbar);
            senseToolbarImageView = toolbar.findViewById(R.id.toolbar_icon);
        } catch (NullPointerException e) {
            // the activity does not have a toolbar implemented
            Logger.e(TOOLBAR_IS_NULL_ERROR_MESSAGE);
        }
        return senseToolbarImageView;
    }

    /**
     * Returns the toolbar's title view, or null when the toolbar is missing.
     */
    @Nullable
    public TextView getSenseToolbarTextView() {
        TextView senseToolbarTextView = null;
        try {
            Toolbar toolbar = findViewById(R.id.sense_toolbar);
            senseToolbarTextView = toolbar.findViewById(R.id.toolbar_title);
        } catch (NullPointerException e) {
            // the activity does not have a toolbar implemented
            Logger.e(TOOLBAR_IS_NULL_ERROR_MESSAGE);
        }
        return senseToolbarTextView;
    }

    private int getToolbarNavigationIcon() {
        return R.drawable.ic_back_button_white;
    }

    /**
     * Fallback used when the current fragment does not consume a back press: at the root fragment
     * it finishes the activity, otherwise it pops the top back-stack entry.
     */
    private void handleBackPress() {
        if (fragmentHandler().currentFragmentIsRootOf(BaseActivity.this)) {
            finish();
        } else {
            BaseActivity.this.getSupportFragmentManager().popBackStack();
        }
    }

    public void hideNavigation() {
        Toolbar toolbar = getSenseToolbar();
        if (toolbar != null) toolbar.setNavigationIcon(null);
    }

    /**
     * Affects the toolbar only after setupToolbar or setupToolbarTextView has installed it as the
     * support action bar.
     */
    public void hideSenseToolbar() {
        if (getSupportActionBar() != null) getSupportActionBar().hide();
    }

    /**
     * Slides the banner upward by its own height over 200 ms, then marks it GONE and non-clickable
     * so the GONE check in the show methods passes again next time.
     */
    private void hideAppBarBanner(AppBarLayout appBarLayout) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(200);
        animation.setFillAfter(false);
        appBarLayout.startAnimation(animation);

        appBarLayout.setVisibility(View.GONE);
        appBarLayout.setClickable(false);
    }

    /**
     * Returns the fragment cast to classType, or null when it is not an instance; a null fragment
     * also gives null, because Class.isInstance(null) is false.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T isInstance(@NonNull Class<T> classType,
                                              @Nullable Fragment fragment) {
        if (classType.isInstance(fragment)) {
            return classType.cast(fragment);
        }
        return null;
    }

    /**
     * The theme is set before super.onCreate so it is in place before any views are inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_Leopard_Refreshed);
        super.onCreate(savedInstanceState);
        setupBackPressHandling();
        getSupportFragmentManager().addOnBackStackChangedListener(this::onFragmentBackStackChanged);
    }

    /**
     * Protected so that subclasses can extend it; it runs on every back-stack change registered in
     * onCreate.
     */
    @SuppressWarnings("all")
    protected void onFragmentBackStackChanged() {
        fragmentHandler().logFragmentStackEntries(getSupportFragmentManager());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The callback starts enabled and is registered with this activity as lifecycle owner, so the
     * dispatcher drops it when the activity is destroyed.
     */
    private void setupBackPressHandling() {
        this.backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                BaseActivity.this.performBackPress();
            }
        };
        this.getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
    }

    /**
     * BaseFragment is checked before BasePreferenceFragment. If there is no current fragment, or
     * it is of neither type, or its handler returns false, backPressHandled stays false and
     * handleBackPress runs; for example, a BaseFragment returning false at the root finishes the
     * activity.
     */
    @SuppressWarnings("all")
    protected void performBackPress() {
        boolean backPressHandled = false;

        Fragment currentFragment = fragmentHandler().currentFragmentOf(this);
        if (currentFragment != null) {
            BaseFragment baseFragment = isInstance(BaseFragment.class, currentFragment);
            BasePreferenceFragment basePreferenceFragment = isInstance(BasePreferenceFragment.class, currentFragment);

            if (baseFragment != null) {
                backPressHandled = BaseFragmentBackPressedInvoker.invokeOnBackPressed(baseFragment);
            } else if (basePreferenceFragment != null) {
                backPressHandled = basePreferenceFragment.onBackPressed();
            }
        }

        if (!backPressHandled) {
            handleBackPress();
        }
    }

    /**
     * Disabling the callback stops presses from reaching performBackPress; before onCreate this
     * does nothing.
     */
    protected void setBackPressEnabled(boolean enabled) {
        if (backPressedCallback != null) {
            backPressedCallback.setEnabled(enabled);
        }
    }

    /**
     * Shows the title instead of the icon, then clears both the view's text gravity and its layout
     * gravity within the toolbar.
     */
    protected void setGravityWithNoGravity() {
        if (getSenseToolbar() != null) {
            //Handling the android layout_gravity attribute as not working as expected
            getSenseToolbarImageView().setVisibility(View.GONE);
            getSenseToolbarTextView().setVisibility(View.VISIBLE);
            TextView textView = getSenseToolbarTextView();
            Toolbar.LayoutParams lp = (Toolbar.LayoutParams) textView.getLayoutParams();
            textView.setGravity(Gravity.NO_GRAVITY);
            lp.gravity = Gravity.NO_GRAVITY;
            textView.setLayoutParams(lp);
        }
    }

    /**
     * The icon and the title are mutually exclusive: the icon is shown, the title hidden, and the
     * drawable is applied as the icon's background; a NullPointerException from missing views is
     * logged.
     */
    @SuppressWarnings("all")
    public void setSenseToolbarIcon(@NonNull Drawable iconDrawable) {
        try {
            getSenseToolbarImageView().setVisibility(View.VISIBLE);
            getSenseToolbarTextView().setVisibility(View.GONE);
            getSenseToolbarImageView().setBackground(iconDrawable);
        } catch (NullPointerException e) {
            Logger.e(TOOLBAR_IS_NULL_ERROR_MESSAGE);
        }
    }

    /**
     * The reverse of setSenseToolbarIcon: it hides the icon and shows the title set from a string
     * resource.
     */
    @SuppressWarnings("all")
    public void setSenseToolbarTitle(int resId) {
        try {
            getSenseToolbarImageView().setVisibility(View.GONE);
            getSenseToolbarTextView().setVisibility(View.VISIBLE);
            getSenseToolbarTextView().setText(resId);
        } catch (NullPointerException e) {
            Logger.e(TOOLBAR_IS_NULL_ERROR_MESSAGE);
        }
    }

    /**
     * Same as the resource-id overload, but it takes the text directly.
     */
    @SuppressWarnings("all")
    public void setSenseToolbarTitle(CharSequence pageTitle) {
        try {
            getSenseToolbarImageView().setVisibility(View.GONE);
            getSenseToolbarTextView().setVisibility(View.VISIBLE);
            getSenseToolbarTextView().setText(pageTitle);
        } catch (NullPointerException e) {
            Logger.e(TOOLBAR_IS_NULL_ERROR_MESSAGE);
        }
    }

    /**
     * The action bar's own title is disabled so the custom title view is used instead; navigation
     * clicks go through onBackPressed, which reaches the registered callback through the
     * dispatcher.
     */
    protected void setupToolbar() {
        Toolbar toolbar = getSenseToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(getToolbarNavigationIcon());

            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayShowTitleEnabled(false);

            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * Like setupToolbar, but navigation calls the dispatcher directly, the title is styled as an
     * action-bar title at 18 dp, and the icon is hidden.
     */
    protected void setupToolbarTextView() {
        Toolbar toolbar = getSenseToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(getToolbarNavigationIcon());

            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayShowTitleEnabled(false);

            toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

            TextView textView = getSenseToolbarTextView();
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                textView.setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
            }

            if (getSenseToolbarImageView() != null) {
                getSenseToolbarImageView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Slides the banner down from one height above to its resting place over 200 ms; it is made
     * visible and clickable before the animation starts, and fillAfter keeps the final position.
     */
    private void showAppBarBanner(AppBarLayout appBarLayout) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        animation.setDuration(200);
        animation.setFillAfter(true);

        appBarLayout.setVisibility(View.VISIBLE);
        appBarLayout.setClickable(true);
        appBarLayout.startAnimation(animation);
    }

    /**
     * Acts only when the banner exists and is GONE, so a call while it is showing is ignored
     * rather than restarting the timer: two calls one second apart display the first text, which
     * hides at three seconds.
     */
    public void showAppBarBannerWithAnimation(@NonNull String textToDisplay) {
        final AppBarLayout appBarLayout = getAppBarBannerLayout(false);
        if (appBarLayout != null && appBarLayout.getVisibility() == View.GONE) {
            TextView textView = appBarLayout.findViewById(R.id.app_bar_banner_tv);
            textView.setText(textToDisplay);
            showAppBarBanner(appBarLayout);
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> hideAppBarBanner(appBarLayout),
                    3000L
            );
        }
    }

    public void showNavigation() {

    }

    /**
     * The analytics event is recorded on every call, whichever UI follows; the snackbar replaces
     * the banner when shouldShowNoInternetSnackBar holds, and the banner otherwise hides after
     * 3300 ms.
     */
    public void showNoInternetConnectionAnimation() {
        // Record the internet connectivity error event
        MainApp.getAnalyticsInstance().trackAnalyticEventSource(
                getString(R.string.internet_error_category),
                getString(R.string.displayed_action),
                1L,
                null
        );

        if (shouldShowNoInternetSnackBar()) {
            CustomSnackBarUtilityKt.showCustomSnackBar(this,
                    getString(R.string.no_internet_connection),
                    R.drawable.coh_snackbar_background,
                    R.color.red_offline_color);

        } else {
            final AppBarLayout appBarLayout = getAppBarBannerLayout(true);
            if (appBarLayout != null && appBarLayout.getVisibility() == View.GONE) {
                showAppBarBanner(appBarLayout);
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> hideAppBarBanner(appBarLayout),
                        3300L
                );
            }
        }
    }

    public void showSenseToolbar() {
        if (getSupportActionBar() != null) getSupportActionBar().show();
    }

    /**
     * Restores the back icon that hideNavigation removes.
     */
    public void showToolBarNavigation() {
        Toolbar toolbar = getSenseToolbar();
        if (toolbar != null) toolbar.setNavigationIcon(getToolbarNavigationIcon());
    }

    /**
     * True only when the current fragment is one of the two kebab-menu fragments and the previous
     * fragment's name equals "DefaultHomeViewFragment"; for example, HomeKebabMenuFragment opened
     * from any other fragment gives false, so the banner is used.
     */
    private boolean shouldShowNoInternetSnackBar() {
        Fragment currentFragment = fragmentHandler.currentFragmentOf(this);
        String previousFragmentName = fragmentHandler.getPreviousFragmentName(this);
        String homeFragment = "DefaultHomeViewFragment";
        boolean cohLockNativeKebabMenu = currentFragment instanceof COHLockKebabMenuFragment;
        boolean homeNativeKebabMenu = currentFragment instanceof HomeKebabMenuFragment;
        boolean isHomeFragmentPresent = homeFragment.equals(previousFragmentName);
        return (cohLockNativeKebabMenu || homeNativeKebabMenu) && isHomeFragmentPresent;
    }
}
