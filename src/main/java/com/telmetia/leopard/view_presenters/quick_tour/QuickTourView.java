package com.telmetia.leopard.view_presenters.quick_tour;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Contract between the quick tour view and its presenter.
 * The view handles the UI interactions and navigation, while the presenter holds the business logic.
 */

public interface QuickTourView {

    /**
     * Navigate to "Works With" webpage
     */
    void navigateToWorksWith();

    /**
     * Get current page index being focused on
     */
    int getCurrentPageIndex();

    /**
     * Scroll to the direction of choices.
     * Can Scroll Right or Scroll Left
     */
    void scrollPage(int direction);

    /**
     * Close the quick tour dialog
     */
    void closeQuickTourDialog();

    /**
     * Set the Cancel Tour button visibility
     */
    void setCancelTourButtonVisibility(int visibility);

    /**
     * Check if the specific fragment is currently in the backstack
     */
    boolean isFragmentInBackStack(Class<? extends Fragment> fragmentClass);

    /**
     * Go to the close tour page
     */
    void goToCloseTourPage();

    /**
     * Set the Skip Tour button visibility
     * */
    void setSkipTourButtonVisibility(int visibility);

    /**
     * Set the page indicator: caret visibility and the current page out of the total pages
     */
    void setPageIndicatorView(boolean showForwardCaret,
                              boolean showBackCaret,
                              int currentPage,
                              int totalPages);

    /**
     * Set the Bottom Layout Visibility
     */
    void setBottomControlViewVisibility(int view);

    /**
     * Get the Context of the view
     */
    Context getContext();
}
