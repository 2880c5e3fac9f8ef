/*
 * Holds typed references to the quick-tour layout: a ConstraintLayout root, six buttons, a
 * ControlSwipeableViewPager and a CirclePageIndicator. The three-argument inflate inflates the
 * layout resource, attaches it to the parent if asked, and passes the root to
 * QuickTourBinder.bind. The static bind method resolves eight children by ID in a fixed order and
 * calls the private constructor itself. A missing child makes bind throw NullPointerException
 * naming the first absent ID. getRoot returns the stored root directly.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.QuickTourBinder;
import app.reflect.QuickTourInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.ControlSwipeableViewPager;
import com.telmetia.leopard.utilities.custom_views.CirclePageIndicator;

public final class FragmentQuickTourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button getStartedButton;

  /**
   * Bound from R.id.onboarding_view_pager_container, and the view with that ID must be a
   * ControlSwipeableViewPager, or the typed lookup fails at runtime.
   */
  @NonNull
  public final ControlSwipeableViewPager onboardingViewPagerContainer;

  @NonNull
  public final Button quickTourBackButton;

  @NonNull
  public final Button quickTourNextButton;

  /**
   * The view with the quick_tour_page_indicator ID must be a CirclePageIndicator.
   */
  @NonNull
  public final CirclePageIndicator quickTourPageIndicator;

  @NonNull
  public final Button tourButtonSkipTour;

  @NonNull
  public final Button tutorialButton;

  private FragmentQuickTourBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDone,
      @NonNull Button getStartedButton,
      @NonNull ControlSwipeableViewPager onboardingViewPagerContainer,
      @NonNull Button quickTourBackButton, @NonNull Button quickTourNextButton,
      @NonNull CirclePageIndicator quickTourPageIndicator, @NonNull Button tourButtonSkipTour,
      @NonNull Button tutorialButton) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.getStartedButton = getStartedButton;
    this.onboardingViewPagerContainer = onboardingViewPagerContainer;
    this.quickTourBackButton = quickTourBackButton;
    this.quickTourNextButton = quickTourNextButton;
    this.quickTourPageIndicator = quickTourPageIndicator;
    this.tourButtonSkipTour = tourButtonSkipTour;
    this.tutorialButton = tutorialButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root as its own ConstraintLayout type, so no separate typed accessor
    // exists.
    return rootView;
  }

  @NonNull
  public static FragmentQuickTourBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // A null parent and false mean the root is inflated without parent layout parameters and is
    // not attached.
    return QuickTourInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Always inflates detached, so the parent contributes only layout parameters; attachment is
    // done explicitly below.
    View root = inflater.inflate(R.layout.fragment_quick_tour, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return QuickTourBinder.bind(root);
  }

  @NonNull
  public static FragmentQuickTourBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in this order, and each sets id before searching, so a break out of
    // this labeled block leaves id holding the first missing view's ID.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.get_started_button;
      Button getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      id = R.id.onboarding_view_pager_container;
      ControlSwipeableViewPager onboardingViewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingViewPagerContainer == null) {
        break missingId;
      }

      id = R.id.quick_tour_back_button;
      Button quickTourBackButton = ViewBindings.findChildViewById(rootView, id);
      if (quickTourBackButton == null) {
        break missingId;
      }

      id = R.id.quick_tour_next_button;
      Button quickTourNextButton = ViewBindings.findChildViewById(rootView, id);
      if (quickTourNextButton == null) {
        break missingId;
      }

      id = R.id.quick_tour_page_indicator;
      CirclePageIndicator quickTourPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (quickTourPageIndicator == null) {
        break missingId;
      }

      id = R.id.tour_button_skip_tour;
      Button tourButtonSkipTour = ViewBindings.findChildViewById(rootView, id);
      if (tourButtonSkipTour == null) {
        break missingId;
      }

      id = R.id.tutorial_button;
      Button tutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // after all eight children have been found.
      return new FragmentQuickTourBinding((ConstraintLayout) rootView, btnDone, getStartedButton,
          onboardingViewPagerContainer, quickTourBackButton, quickTourNextButton,
          quickTourPageIndicator, tourButtonSkipTour, tutorialButton);
    }
    // For example, if quick_tour_page_indicator and tutorial_button are both missing, the sixth
    // lookup breaks first, so the message carries only the page indicator's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
