/*
 * Declares what the tour presenter needs from its screen: showing or hiding controls by View
 * visibility constants, setting labels and the page indicator, scrolling by a View focus
 * direction, checking the back stack, closing the tour and supplying a context.
 */
package com.telmetia.leopard.view_presenters.quick_tour.view;

import android.content.Context;

import androidx.fragment.app.Fragment;

public interface QuickTourView {

    void setPageIndicatorView(boolean visibleLeftCaret, boolean visibleRightCaret, int currentPageNumber, int maxTutorialPageNumber);
    void setBottomControlViewVisibility(int visibility);
    void scrollPage(int direction);
    void setSkipTourButtonVisibility(int visibility);
    void setDoneButtonVisibility(int visibility);
    void navigateToAddAHomeFragment();
    void setCreateHomeButtonVisibility(int visibility);
    void goToCloseTourPage();
    void setGetStartedButtonVisibility(int visibility);
    void setCreateHomeButtonText(String text);
    void setDoneButtonText(String text);
    boolean isFragmentInBackStack(Class<? extends Fragment> backStackFragmentClass);
    void closeQuickTourDialog();
    Context getContext();
}
