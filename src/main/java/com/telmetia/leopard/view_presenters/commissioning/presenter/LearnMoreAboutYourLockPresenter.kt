/*
 * Sets this screen's title once its view is created and, when showWebView is called, pushes a web
 * view fragment showing the given URL and title with a sliding transition.
 */
package com.telmetia.leopard.view_presenters.commissioning.presenter

import app.reflect.FragmentTransitionFactory
import com.telmetia.leopard.R
import com.telmetia.leopard.ui.fragments.webviews.WebViewFragment
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter
import com.telmetia.leopard.view_presenters.generic.view.BaseView

class LearnMoreAboutYourLockPresenter : BasePresenter<BaseView>() {
    companion object {
        @JvmStatic fun from(): LearnMoreAboutYourLockPresenter { return LearnMoreAboutYourLockPresenter() }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        view().ifPresent { view -> view.setTitle(R.string.learn_more_about_your_lock_title) }
    }

    /**
     * The fragment gets a close option and no URL handler, and nothing is pushed unless view()
     * holds a view.
     */
    fun showWebView(url: String, title: String) {
        view().ifPresent { view ->
            view.pushFragment(
                    WebViewFragment.newInstance(
                            view.fragmentHandler(),
                            url,
                            title,
                            urlHandler = null,
                            showCloseOption = true
                    ),
                    FragmentTransitionFactory.slidingTransition()
            )
        }
    }

}
