/*
 * Shows a paged quick tour inside a bottom sheet dialog and acts as the passive view for
 * QuickTourPresenter, which makes the navigation decisions. onCreateView binds the controls,
 * creates the presenter with the pager, and sends page selections and button clicks to it. The
 * presenter answers through the QuickTourView methods below to show or hide controls, update the
 * carets and page text, scroll, jump to the last page, or close. The fragment handler and finish
 * listener that closing and navigation rely on are set only by newInstance, so the dialog should
 * be built through it.
 */
package com.telmetia.leopard.fragments.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.telmetia.leopard.R
import com.telmetia.leopard.fragments.WorksWithFragment
import com.telmetia.leopard.fragments.manager.FragmentHandler
import com.telmetia.leopard.fragments.manager.FragmentTransition
import com.telmetia.leopard.interfaces.FinishTourListener
import com.telmetia.leopard.utilities.ControlSwipeableViewPager
import com.telmetia.leopard.view_presenters.quick_tour.QuickTourPresenter
import com.telmetia.leopard.view_presenters.quick_tour.QuickTourView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import timber.log.Timber

class QuickTourDialogFragment : BottomSheetDialogFragment(), QuickTourView {

    /**
     * Assigned in onCreateView; until then every forwarded event is dropped by the safe calls.
     */
    private var presenter: QuickTourPresenter<QuickTourView>? = null
    private var tourViewPager: ControlSwipeableViewPager? = null

    private var pageIndicatorTextView: TextView? = null
    private var forwardCaret: ImageButton? = null
    private var backCaret: ImageButton? = null
    private var skipTourButton: TextView? = null
    private var cancelTourButton: ImageButton? = null
    private var bottomControlView: RelativeLayout? = null
    /**
     * This field and finishTourListener are assigned only in newInstance.
     */
    private var fragmentHandler: FragmentHandler? = null
    private var finishTourListener: FinishTourListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_quick_tour, container, false)

        tourViewPager =
                rootView.findViewById<ControlSwipeableViewPager>(R.id.onboarding_view_pager_container)
        val pagerIndicator = rootView.findViewById<LinearLayout>(R.id.tutorial_page_indicator)
        bottomControlView =
                rootView.findViewById<RelativeLayout>(R.id.tutorial_page_bottom_control)
        forwardCaret = rootView.findViewById<ImageButton>(R.id.tour_forward_caret)
        backCaret = rootView.findViewById<ImageButton>(R.id.tour_back_caret)
        pageIndicatorTextView = rootView.findViewById<TextView>(R.id.tour_page_indicator_text)
        skipTourButton = rootView.findViewById<TextView>(R.id.tour_button_skip_tour)
        cancelTourButton = rootView.findViewById<ImageButton>(R.id.tour_action_close)

        // Only page selection is reported to the presenter; the scroll callbacks are deliberately
        // empty.
        tourViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                presenter?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        presenter = QuickTourPresenter.newInstance(activity)
        // The presenter gets this fragment as its view together with the pager it controls.
        presenter?.onCreateView(this, tourViewPager)

        forwardCaret?.setOnClickListener { v -> presenter?.onForwardCaretClicked() }
        backCaret?.setOnClickListener { v -> presenter?.onBackCaretClicked() }
        // The current index is read at click time, so skip reports the page the user is actually
        // on; a null pager makes the click do nothing.
        skipTourButton?.setOnClickListener { v ->
            tourViewPager?.currentItem?.let { currentPageIndex ->
                presenter?.onSkipTourButtonClicked(
                    currentPageIndex
                )
            }
        }
        cancelTourButton?.setOnClickListener { v -> presenter?.onCancelButtonClicked() }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewPager does not fire onPageSelected for the initial page, so page 0 is reported by
        // hand to set up the carets, indicator and buttons.
        presenter?.onPageSelected(0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // Together with isCancelable = false in newInstance, this keeps the tour open until the
        // presenter decides to close it.
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        // Every key event is consumed; the back key is handed to the presenter instead of closing the dialog
        bottomSheetDialog.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                // Only ACTION_DOWN is handled, so a single press reaches the presenter once rather
                // than twice (down and up).
                tourViewPager?.currentItem?.let { currentPage -> presenter?.onBackKeyPressed(currentPage) }
            }
            true
        }
        // The safe cast skips expanding if the dialog is not a BottomSheetDialog; otherwise the
        // sheet opens fully instead of at its peek height.
        val bottomSheetView = (bottomSheetDialog as? BottomSheetDialog)
        val behavior = bottomSheetView?.behavior
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheetDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setBottomControlViewVisibility(visibility: Int) {
        bottomControlView?.let { bottomControlView -> bottomControlView.visibility = visibility }
    }

    override fun setSkipTourButtonVisibility(visibility: Int) {
        skipTourButton?.let { skipTourButton -> skipTourButton.visibility = visibility }
    }

    override fun setCancelTourButtonVisibility(visibility: Int) {
        cancelTourButton?.let { cancelTourButton -> cancelTourButton.visibility = visibility }
    }

    /**
     * A disabled caret keeps its click listener but gets the disabled image and is made
     * unclickable. The indices are formatted exactly as the presenter passes them; for example, 2
     * and 5 fill the resource's two placeholders with 2 and 5, with no offset added here.
     */
    override fun setPageIndicatorView(
        forwardCaretEnable: Boolean,
        backCaretEnable: Boolean,
        currentPageIndex: Int,
        maxPageNumber: Int
    ) {
        forwardCaret?.run {
            if (forwardCaretEnable) {
                setImageResource(R.drawable.forward_caret_enabled)

            } else {
                setImageResource(R.drawable.forward_caret_disabled)
            }
            isClickable = forwardCaretEnable
        }

        backCaret?.run {
            if (backCaretEnable) {
                setImageResource(R.drawable.back_caret_enabled)
            } else {
                setImageResource(R.drawable.back_caret_disabled)
            }
            isClickable = backCaretEnable
        }

        pageIndicatorTextView?.text =
            getString(R.string.tour_page_indicator, currentPageIndex, maxPageNumber)
    }

    /**
     * Goes to the last index with animation; with 5 pages that is index 4. Nothing happens while
     * the pager has no adapter.
     */
    override fun goToCloseTourPage() {
        tourViewPager?.adapter?.let { adapter ->
            adapter.count.let { totalPageNumber ->
                tourViewPager?.setCurrentItem(totalPageNumber - 1, true)
            }
        }
    }

    /**
     * Requires onCreateView to have run, because the non-null assertion throws while the pager is
     * null.
     */
    override fun getCurrentPageIndex(): Int = tourViewPager!!.currentItem

    override fun isFragmentInBackStack(fragment: Class<out Fragment>): Boolean {
        // Reports false when no handler was supplied.
        return fragmentHandler?.containsFragment(activity, fragment) ?: false
    }

    /**
     * The listener is notified even when there is no activity to pop against.
     */
    override fun closeQuickTourDialog() {
        activity?.let { activity -> fragmentHandler?.pop(activity) }
        finishTourListener?.onTourFinished()
    }

    /**
     * The tour closes first. If WorksWithFragment is already stacked, the handler pops back to it
     * with the EXCLUSIVE strategy. Otherwise the stack is cleared and a new instance is pushed.
     */
    override fun navigateToWorksWith() {
        closeQuickTourDialog()
        if (fragmentHandler?.inBackStack(activity, WorksWithFragment::class.java)!!) {
            activity?.let { activity ->
                fragmentHandler?.popTo(
                    activity, WorksWithFragment::class.java, FragmentHandler.POP_STRATEGY.EXCLUSIVE
                )
            }
        } else {
            activity?.let { activity ->
                fragmentHandler?.run {
                    // push runs only when popAll returns a non-null result. Inside run, this is
                    // the handler, which is handed to the new WorksWithFragment.
                    popAll(activity)?.push(
                        activity, WorksWithFragment.newInstance(this),
                        FragmentTransition.appear()
                    )
                }
            }
        }
    }

    /**
     * The direction goes straight to ViewPager.arrowScroll, which expects focus direction
     * constants such as View.FOCUS_LEFT or View.FOCUS_RIGHT.
     */
    override fun scrollPage(direction: Int) {
        tourViewPager?.arrowScroll(direction)
    }

    /**
     * Answers with the hosting activity, so the result is null while the fragment is detached.
     */
    override fun getContext(): Context? = activity

    companion object {

        /**
         * The return type is nullable, but this always returns a new instance. It is
         * non-cancelable and uses the bottom sheet theme.
         */
        fun newInstance(
            fragmentHandler: FragmentHandler,
            listener: FinishTourListener
        ): QuickTourDialogFragment? {
            Timber.v("App Tour: Dialog NewInstance")
            val dialogFragment = QuickTourDialogFragment()
            dialogFragment.apply {
                this.fragmentHandler = fragmentHandler
                this.finishTourListener = listener
                setStyle(
                    DialogFragment.STYLE_NORMAL,
                    R.style.TelmetiaBottomSheetDialogTheme
                )

                isCancelable = false
            }
            return dialogFragment
        }
    }
}
