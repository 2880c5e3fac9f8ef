/*
 * Runs a paged quick tour inside a full-height bottom-sheet dialog and acts as the passive view
 * for QuickTourPresenter. newInstance stores the fragment handler and finish listener, then
 * onCreateView binds the widgets, creates the presenter and hands it the pager. Page changes,
 * clicks and the back key are forwarded to the presenter, which calls back through the
 * QuickTourView methods here to show or hide buttons, move the pager and update the page
 * indicator. Every way out of the tour (Done, the create-home button, dragging the sheet to
 * hidden, or the presenter) goes through closeQuickTourDialog, which pops the dialog and then
 * notifies the listener.
 */
package com.telmetia.leopard.ui.fragments.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.reflect.ControlSwipeableViewPagerAdapterGetter
import app.reflect.ControlSwipeableViewPagerArrowScrollInvoker
import app.reflect.ControlSwipeableViewPagerCurrentItemGetter
import app.reflect.ControlSwipeableViewPagerCurrentItemSetter
import app.reflect.FragmentTransitionFactory
import app.reflect.GroupControlVisibilitySetter
import com.telmetia.leopard.enums.AddHomeFrom
import com.telmetia.leopard.interfaces.FinishTourListener
import com.telmetia.leopard.ui.fragments.home.AddAHomeFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.settings.HelpCenterFragment
import com.telmetia.leopard.utilities.ControlSwipeableViewPager
import com.telmetia.leopard.utilities.GroupControl
import com.telmetia.leopard.utilities.custom_views.CirclePageIndicator
import com.telmetia.leopard.view_presenters.quick_tour.presenter.QuickTourPresenter
import com.telmetia.leopard.view_presenters.quick_tour.view.QuickTourView
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.logging.core.Logger

/**
 * All view and collaborator fields are nullable and filled in by newInstance or onCreateView, so
 * view callbacks that arrive before the view exists do nothing.
 */
@AndroidEntryPoint
class QuickTourDialogFragment : Hilt_QuickTourDialogFragment(), QuickTourView {
      private var backCaret: Button? = null
      /**
       * Holds the forward caret, back caret and page indicator so that
       * setBottomControlViewVisibility can change all three with one call.
       */
      private var bottomGroupControl: GroupControl? = null
      private var createHomeButton: Button? = null
      private var doneButton: Button? = null
      /**
       * Notified at the end of closeQuickTourDialog, so it hears about every exit path.
       */
      private var finishTourListener: FinishTourListener? = null
      private var forwardCaret: Button? = null
      /**
       * Used to pop this dialog, push AddAHomeFragment and query the back stack. While it is null,
       * closing only notifies the listener and isFragmentInBackStack reports false.
       */
      private var fragmentHandler: FragmentHandler? = null
      private var getStartedButton: Button? = null
      private var pageIndicator: CirclePageIndicator? = null

      /**
       * Created in onCreateView. Events that arrive before then reach it through ?. calls and are
       * dropped.
       */
      private var presenter: QuickTourPresenter? = null
      private var skipTourButton: TextView? = null

      private var tourViewPager: ControlSwipeableViewPager? = null
      companion object {

            /**
             * The handler and listener are set in fields through with, not passed as constructor
             * arguments. Style 0 is DialogFragment.STYLE_NORMAL, combined with the bottom-sheet
             * theme. Making the dialog non-cancelable stops the framework from dismissing it, so
             * exits happen only through the paths this class wires up.
             */
            fun newInstance(fragmentHandler: FragmentHandler, listener: FinishTourListener): QuickTourDialogFragment {
                  Logger.v("App Tour: Dialog NewInstance")
                  val fragment = QuickTourDialogFragment().with(fragmentHandler, listener)
                  fragment.setStyle(0, com.telmetia.leopard.R.style.TelmetiaBottomSheetDialogTheme)
                  fragment.isCancelable = false
                  return fragment
            }
      }

      /**
       * Passes the current activity, which is null if the fragment is not attached when this runs.
       */
      private fun initializePresenter(): QuickTourDialogFragment {
            this.presenter = QuickTourPresenter.newInstance(activity)
            return this
      }

      /**
       * Returns this so that newInstance can chain it onto the constructor.
       */
      private fun with(fragmentHandler: FragmentHandler?, finishTourListener: FinishTourListener?): QuickTourDialogFragment {
            this.fragmentHandler = fragmentHandler
            this.finishTourListener = finishTourListener
            return this
      }

      /**
       * The pop is skipped when the fragment has no activity, but the listener is still notified,
       * so the tour counts as finished even without a pop.
       */
      override fun closeQuickTourDialog() {
            val activity = activity
            if (activity != null) {
                  this.fragmentHandler?.pop(activity)
            }

            finishTourListener?.onTourFinished()
      }

      /**
       * Reports the host activity as the context, so callers get null whenever the fragment is
       * detached.
       */
      override fun getContext(): Context? {
            return activity
      }

      /**
       * Smooth-scrolls to the last page, the index one less than the adapter count. For example, a
       * count of 6 selects item 5. Nothing happens if the pager or its adapter is missing.
       */
      override fun goToCloseTourPage() {
            val tourViewPager = this.tourViewPager
            if (tourViewPager != null) {
                  val adapter = ControlSwipeableViewPagerAdapterGetter.getAdapter(tourViewPager)
                  if (adapter != null) {
                        val count = adapter.count
                        this.tourViewPager?.let {
                              ControlSwipeableViewPagerCurrentItemSetter.setCurrentItem(it, count - 1, true)
                        }
                  }
            }
      }

      /**
       * Asks the handler whether a fragment of the given class is already stacked, falling back to
       * false when there is no handler.
       */
      override fun isFragmentInBackStack(fragment: Class<out Fragment>): Boolean {
            return this.fragmentHandler?.containsFragment(activity, fragment) ?: false
      }

      /**
       * Closes the tour first so that AddAHomeFragment is pushed after the tour has been popped.
       * requireActivity throws if the fragment is detached by this point.
       */
      override fun navigateToAddAHomeFragment() {
            closeQuickTourDialog()
            this.fragmentHandler?.push(
                  requireActivity(),
                  AddAHomeFragment.newInstance(this.fragmentHandler, AddHomeFrom.ADD_HOME_FLOW),
                  FragmentTransitionFactory.create()
            )
      }

      /**
       * Captures the fragment so that the dialog listeners below can reach its fields and the
       * presenter.
       */
      override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val fragment = this
            return super.onCreateDialog(savedInstanceState)
                  .apply {
                        // Outside touches would otherwise close the sheet without going through
                        // closeQuickTourDialog.
                        setCanceledOnTouchOutside(false)
                        // Every key event is reported as consumed, so Back never triggers the
                        // default dismissal. Only the ACTION_DOWN half of a Back press reaches the
                        // presenter, together with the current page index, so one press is handled
                        // once.
                        setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                              return@OnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                                    val tourViewPager = fragment.tourViewPager
                                    if (tourViewPager != null) {
                                          val currentItem = ControlSwipeableViewPagerCurrentItemGetter.getCurrentItem(tourViewPager)
                                          fragment.presenter?.onBackKeyPressed(currentItem)
                                    }
                                    true
                              } else {
                                    true
                              }
                        })
                        // Runs when the dialog appears, because the sheet view and its behavior
                        // are only reachable once the dialog is shown.
                        setOnShowListener(DialogInterface.OnShowListener { dialog ->
                              (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
                                    val sheet = bottomSheetDialog.findViewById<View?>(R.id.design_bottom_sheet)
                                    if (sheet != null) {
                                          // Clips the sheet's content to its outline.
                                          sheet.setClipToOutline(true)
                                          val sheetLayoutParams = sheet.layoutParams
                                          // A height of -1 is MATCH_PARENT, which together with
                                          // STATE_EXPANDED makes the sheet fill the screen.
                                          sheetLayoutParams.height = -1
                                          sheet.layoutParams = sheetLayoutParams
                                          BottomSheetBehavior.from(sheet).apply {
                                                state = BottomSheetBehavior.STATE_EXPANDED
                                                peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
                                                // Allows the user to drag the sheet away. The
                                                // callback below turns the resulting hidden state
                                                // into finishing the tour.
                                                isHideable = true
                                                isDraggable = true
                                          }
                                    }
                                    val behavior = bottomSheetDialog.behavior
                                    val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                                          override fun onSlide(bottomSheet: View, slideOffset: Float) {
                                          }
                                          override fun onStateChanged(bottomSheet: View, newState: Int) {
                                                // Only the hidden state matters here, because it
                                                // means the user swiped the sheet off screen. It is
                                                // treated the same as tapping Done.
                                                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                                      fragment.closeQuickTourDialog()
                                                }
                                          }
                                    }
                                    behavior.addBottomSheetCallback(bottomSheetCallback)
                              }
                        })
                  }
      }

      /**
       * Binds all widgets before creating the presenter, so that view callbacks made during
       * presenter.onCreateView can already reach them.
       */
      override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val fragment = this
            val view = inflater.inflate(com.telmetia.leopard.R.layout.fragment_quick_tour, container, false)
            this.tourViewPager = view.findViewById(com.telmetia.leopard.R.id.onboarding_view_pager_container) as ControlSwipeableViewPager?
            this.forwardCaret = view.findViewById(com.telmetia.leopard.R.id.quick_tour_next_button) as Button?
            this.backCaret = view.findViewById(com.telmetia.leopard.R.id.quick_tour_back_button) as Button?
            this.getStartedButton = view.findViewById(com.telmetia.leopard.R.id.get_started_button) as Button?
            this.createHomeButton = view.findViewById(com.telmetia.leopard.R.id.tutorial_button) as Button?
            this.doneButton = view.findViewById(com.telmetia.leopard.R.id.btn_done) as Button?
            this.pageIndicator = view.findViewById(com.telmetia.leopard.R.id.quick_tour_page_indicator) as CirclePageIndicator?
            this.skipTourButton = view.findViewById(com.telmetia.leopard.R.id.tour_button_skip_tour) as TextView?
            this.bottomGroupControl = GroupControl(listOf<View?>(this.forwardCaret, this.backCaret, this.pageIndicator))
            // Forwards only page selections. Scroll progress and scroll-state changes are ignored.
            this.tourViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                  override fun onPageScrollStateChanged(position: Int) {}

                  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                  override fun onPageSelected(position: Int) {
                        fragment.presenter?.onPageSelected(position)
                  }
            })
            // The presenter must exist before it receives the view and pager on the next line.
            initializePresenter()
            this.presenter?.onCreateView(this, this.tourViewPager)
            this.forwardCaret?.setOnClickListener(View.OnClickListener { v: View? ->
                  fragment.presenter?.onForwardCaretClicked()
            })
            this.backCaret?.setOnClickListener(View.OnClickListener { v: View? ->
                  fragment.presenter?.onBackCaretClicked()
            })
            // Get Started advances the pager exactly like the forward caret.
            this.getStartedButton?.setOnClickListener(View.OnClickListener { v: View? ->
                  fragment.presenter?.onForwardCaretClicked()
            })
            // When HelpCenterFragment is already on the back stack, the tour only closes.
            // Otherwise it closes and then opens the add-home flow.
            this.createHomeButton?.setOnClickListener(View.OnClickListener { v: View? ->
                  if (fragment.isFragmentInBackStack(HelpCenterFragment::class.java)) {
                        return@OnClickListener fragment.closeQuickTourDialog()
                  } else return@OnClickListener fragment.navigateToAddAHomeFragment()
            })
            this.doneButton?.setOnClickListener(View.OnClickListener { v: View? -> fragment.closeQuickTourDialog() })
            // Passes the current page to the presenter, which decides how to skip from there.
            this.skipTourButton?.setOnClickListener(View.OnClickListener { v: View? ->
                  val tourViewPager = fragment.tourViewPager
                  if (tourViewPager != null) {
                        val currentItem = ControlSwipeableViewPagerCurrentItemGetter.getCurrentItem(tourViewPager)
                        fragment.presenter?.onSkipTourButtonClicked(currentItem)
                  }
            })
            // Attaches the indicator last, after the presenter has received the pager.
            this.pageIndicator?.setViewPager(this.tourViewPager)
            return view
      }

      override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Reports page 0 through the same path as later page changes, so the first page's
            // buttons and indicator are set up by the presenter's normal logic.
            this.presenter?.onPageSelected(0)
      }

      /**
       * Moves the pager one page in the given direction through the pager's arrow-scroll behavior.
       * The direction comes from the presenter.
       */
      override fun scrollPage(direction: Int) {
            tourViewPager?.let { ControlSwipeableViewPagerArrowScrollInvoker.arrowScroll(it, direction) }
      }

      /**
       * Applies one visibility value to the carets and the indicator together through the group.
       */
      override fun setBottomControlViewVisibility(visibility: Int) {
            this.bottomGroupControl?.let { GroupControlVisibilitySetter.setVisibility(it, visibility) }
      }

      override fun setCreateHomeButtonText(buttonText: String) {
            val textView = this.createHomeButton
            if (textView != null) {
                  textView.text = buttonText
            }
      }

      override fun setCreateHomeButtonVisibility(visibility: Int) {
            val button = this.createHomeButton
            if (button != null) {
                  button.visibility = visibility
            }
      }


      override fun setDoneButtonText(buttonText: String) {
            this.doneButton?.text = buttonText
      }

      override fun setDoneButtonVisibility(visibility: Int) {
            this.doneButton?.visibility = visibility
      }

      override fun setGetStartedButtonVisibility(visibility: Int) {
            this.getStartedButton?.visibility = visibility
      }

      /**
       * The indicator appears only when currentPageIndex is strictly between 1 and maxPageNumber,
       * and then skips the first two pages. For example, with max 7 and index 4 it shows 5 dots
       * with dot 2 selected, while index 1 or index 7 hides it. The two caret flags are not read
       * here.
       */
      override fun setPageIndicatorView(forwardCaretEnable: Boolean, backCaretEnable: Boolean, currentPageIndex: Int, maxPageNumber: Int) {
            if (currentPageIndex > 1 && currentPageIndex < maxPageNumber) {
                  val indicator = this.pageIndicator
                  if (indicator != null) {
                        indicator.visibility = View.VISIBLE
                  }
                  val indicator2 = this.pageIndicator
                  if (indicator2 != null) {
                        indicator2.setCustomDotsCount(maxPageNumber - 2)
                  }
                  val indicator3 = this.pageIndicator
                  if (indicator3 != null) {
                        indicator3.setCustomSelectedDot(currentPageIndex - 2)
                  }
            } else {
                  // Hiding the indicator also clears the custom dot count and selection, so the
                  // next visible page starts from fresh values.
                  val indicator4 = this.pageIndicator
                  if (indicator4 != null) {
                        indicator4.visibility = View.GONE
                  }
                  val indicator5 = this.pageIndicator
                  if (indicator5 != null) {
                        indicator5.clearCustomDotsCount()
                  }
                  val indicator6 = this.pageIndicator
                  if (indicator6 != null) {
                        indicator6.clearCustomSelectedDot()
                  }
            }
      }

      /**
       * Shows or hides the skip link, which is a TextView rather than a Button.
       */
      override fun setSkipTourButtonVisibility(visibility: Int) {
            val textView = this.skipTourButton
            if (textView != null) {
                  textView.visibility = visibility
            }
      }
}
