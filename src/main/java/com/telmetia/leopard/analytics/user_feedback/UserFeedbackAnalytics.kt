/*
 * Sends a customer feedback-form analytics event whose bundle holds the account email, each
 * feedback text, and the chosen issue categories and uploaded file name when they are given.
 * trackUserFeedback fixes the category and action resources and passes them to the private
 * builder. The builder reads the view through a weak reference and fills the bundle in a callback
 * handed to the inherited trackAnalyticsEventBundleData.
 */
package com.telmetia.leopard.analytics.user_feedback

import accounts.AccountEmails
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.view_presenters.generic.view.BaseView
import java.lang.ref.WeakReference

class UserFeedbackAnalytics(view: BaseView) : BaseAnalytics() {
    /**
     * Held weakly so this tracker does not keep the view alive; once the view is collected, events
     * are dropped.
     */
    private val view: WeakReference<BaseView> = WeakReference(view)
    private fun getView(): RxOptional<BaseView> {
        return RxOptional.maybe(if (view != null) view.get() else null)
    }

    private fun trackUserFeedbackWithBundleData(
        artifactCategory: Int,
        artifactAction: Int,
        selectedChipLabelList: String,
        zipFileName: String,
        feedbackTextList: List<String>
    ) {
        // Nothing is tracked when the view is gone, because the view's context supplies every
        // bundle key.
        getView().ifPresent { baseView ->
            trackAnalyticsEventBundleData(
                baseView?.getContext(),
                artifactCategory,
                artifactAction
            ) { bundle ->
                bundle.putString(
                    baseView?.getContext()?.getString(R.string.email_label),
                    AccountEmails.emailOf(MainApp.getSettingsInstance().schlageAccount)
                )
                // Each text gets its own key, the feedback label plus an index, so two texts get
                // the suffixes "_0" and "_1"; an empty list adds no feedback keys.
                var i = 0
                for (feedback in feedbackTextList) {
                    bundle.putString(
                        baseView?.getContext()?.getString(R.string.feedback_label) + "_" + i,
                        feedback
                    )
                    i++
                }
                // Optional values are only added when present
                if (selectedChipLabelList.isNotEmpty()) {
                    bundle.putString(
                        baseView?.getContext()?.getString(R.string.issue_category_label),
                        selectedChipLabelList
                    )
                }
                if (zipFileName.isNotEmpty()) {
                    bundle.putString(
                        baseView?.getContext()?.getString(R.string.upload_file_name),
                        zipFileName
                    )
                }
                // The lambda returns the filled bundle.
                bundle
            }
        }
    }

    fun trackUserFeedback(
        selectedChipLabelList: String,
        zipFileName: String,
        feedbackTextList: List<String>
    ) {
        trackUserFeedbackWithBundleData(
            R.string.customer,
            R.string.feedback_form,
            selectedChipLabelList,
            zipFileName,
            feedbackTextList
        )
    }

}
