/*
 * A ViewModelProvider factory that passes the analytics instance into a new UserFeedbackViewModel,
 * because that view model has no no-argument constructor.
 */
package com.telmetia.leopard.view_model.user_feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.analytics.user_feedback.UserFeedbackAnalytics

class UserFeedbackViewModelFactory(private val analytics: UserFeedbackAnalytics) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UserFeedbackViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return UserFeedbackViewModel(analytics) as T
        }
        // Any class that UserFeedbackViewModel is not assignable to is rejected.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
