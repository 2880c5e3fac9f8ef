/*
 * Presenter typed to the generic BaseView. It is created through a static factory that returns a
 * new instance on every call, and it has one handler for each of two user choices.
 */
package com.telmetia.leopard.view_presenters.login.presenter;

import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public class GoogleFlipAccountLinkPresenter extends BasePresenter<BaseView> {

    public static GoogleFlipAccountLinkPresenter newInstance() {
        return new GoogleFlipAccountLinkPresenter();
    }

    public void onContinue() {
    }

    public void onNotNow() {
    }
}
