package com.telmetia.leopard.analytics.addhome

import android.content.Context
import android.os.Bundle
import app.reflect.FormattedAddressGetter
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.view_presenters.generic.view.BaseView
import java.lang.ref.WeakReference

/**
 * @Description This class holds the analytics events for Add home category.
 */
class AddHomeAnalytics(baseView: BaseView) : BaseAnalytics() {

    /**
     * Held weakly so this object does not keep the view reachable. Once the view is collected,
     * getView() is empty and every track call sends nothing.
     */
    private var baseView: WeakReference<BaseView>? = WeakReference(baseView)

    /**
     * Returns the referenced [BaseView] wrapped in an [RxOptional]
     */
    fun getView(): RxOptional<BaseView> = RxOptional.maybe(baseView?.get())

    /**
     * Triggers analytics event for Add home category based on the category and action
     */
    fun trackAddHomeAnalyticsEvents(category: Int, action: Int) {
        getView().ifPresent { view ->
            trackAnalyticsEvent(view?.context, category, action)
        }
    }


    /**
     * Triggers analytics event when create home is successful.
     */
    fun trackAddHomeSuccess(homeDomainModel: HomeDomainModel, comeFromPreviewOrAddHome: Int) {
        getView().ifPresent { view ->
            trackSuccessAndFailureEvent {
                // apiType is null on success, so the api_type key is left out of the bundle.
                getAnalyticsAttributes(
                    view?.context,
                    null,
                    homeDomainModel,
                    comeFromPreviewOrAddHome,
                    R.string.true_label
                )
            }
        }
    }

    /**
     * Triggers analytics event when create home has failed.
     */
    fun trackCreateHomeFailedEvent(
        homeDomainModel: HomeDomainModel,
        apiType: Int,
        comeFromPreviewOrAddHome: Int
    ) {
        getView().ifPresent { view ->
            trackSuccessAndFailureEvent {
                // On failure apiType is passed, so api_type is added as the string of that
                // resource ID.
                getAnalyticsAttributes(
                    view?.context,
                    apiType,
                    homeDomainModel,
                    comeFromPreviewOrAddHome,
                    R.string.false_label
                )
            }
        }
    }

    /**
     * This method is used to track single attributes for add home event.
     */
    private fun trackPreviewHomeEventWithBundleData(
        category: Int,
        action: Int,
        attribute: Int,
        attributeValue: Int
    ) {
        getView().ifPresent { view ->
            trackAnalyticsEventBundleData(view?.context, category, action) { bundle ->
                bundle.putString(
                    view?.context?.getString(attribute),
                    view?.context?.getString(attributeValue)
                )
                bundle
            }
        }
    }

    /**
     * This method is used to track attributes for success and failure analytics event of Add home
     */
    private fun trackSuccessAndFailureEvent(bundle: (Bundle) -> Bundle) {
        // Every success and failure event uses add_home_category and home_creation_action. Only
        // the attributes come from the caller.
        getView().ifPresent { view ->
            trackAnalyticsEventBundleData(
                view?.context,
                R.string.add_home_category,
                R.string.home_creation_action
            ) { bundle(it) }
        }
    }

    /**
     * Triggers analytics event when user updates the image either from gallery or camera
     */
    fun trackImageAnalyticEvents(imageActionType: Int) {
        // Sent under the update_image_label action with a single "action" attribute. Its value is
        // the string of the imageActionType resource.
        trackPreviewHomeEventWithBundleData(
            R.string.add_home_category,
            R.string.update_image_label,
            R.string.action,
            imageActionType
        )
    }

    /**
     * This method is used to track attributes of retry clicked event
     */
    fun trackRetryClickedEvents(isSuccess: Int) {
        // The source attribute is always preview_home for retries.
        getView().ifPresent { view ->
            trackAnalyticsEventBundleData(
                view?.context,
                R.string.add_home_category,
                R.string.retry_clicked_action
            ) { bundle ->
                bundle.putString(
                    view?.context?.getString(R.string.source),
                    view?.context?.getString(R.string.preview_home)
                )
                // isSuccess is a string resource ID (for example true_label or false_label), not a
                // boolean.
                bundle.putString(
                    view?.context?.getString(R.string.successful_label),
                    view?.context?.getString(isSuccess)
                )
                bundle
            }
        }
    }

    /**
     * Getter function for set the attributes of Add home analytics and track event
     */
    private fun getAnalyticsAttributes(
        context: Context?,
        apiType: Int?,
        homeDomainModel: HomeDomainModel,
        comeFromPreviewOrAddHomeScreen: Int,
        isHomeCreatedResourceId: Int
    ): Bundle {
        // A new Bundle is built here. The bundle handed to the lambda in
        // trackSuccessAndFailureEvent is ignored.
        val bundle = Bundle()
        // A null address or an empty formatted address both count as not included.
        val address: CharSequence? =
            homeDomainModel.address?.run { FormattedAddressGetter.getFormattedAddress(this) as CharSequence? }
        // Only whether an address exists is reported, never the address text.
        val addressIncluded = if (address.isNullOrEmpty()) R.string.false_label else R.string.true_label
        bundle.putString(
            context?.getString(R.string.source),
            context?.getString(comeFromPreviewOrAddHomeScreen)
        )
        // Sent as text, for example 3 entryways gives "3"; no entryways gives "0".
        bundle.putString(
            context?.getString(R.string.entryways_count_label),
            homeDomainModel.entryways.size.toString()
        )
        bundle.putString(
            context?.getString(R.string.address_label),
            context?.getString(addressIncluded)
        )
        bundle.putString(
            context?.getString(R.string.successful_label),
            context?.getString(isHomeCreatedResourceId)
        )

        // Null check as, no need to send API Type for successful achievement of Add home.
        apiType?.let { api_type ->
            bundle.putString(
                context?.getString(R.string.api_type_label),
                context?.getString(api_type)
            )
        }
        return bundle
    }
}
