/*
 * Immutable value holder for one third-party integration entry. Title and message are string
 * resource ids, the icon is a drawable resource id, and the id is a plain integer. The data is
 * exposed both as public final fields and as matching accessor methods.
 */
package com.telmetia.leopard.view_presenters.login.presenter;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class ThirdPartyIntegration {

    @StringRes
    public final int title;

    @StringRes
    public final int message;

    @DrawableRes
    public final int icon;

    /**
     * Unlike the other three fields, id has no resource annotation, so Android lint does not check
     * it as a resource reference.
     */
    public final int id;

    public ThirdPartyIntegration(@StringRes int title, @StringRes int message, @DrawableRes int icon, int id) {
        this.title = title;
        this.message = message;
        this.icon = icon;
        this.id = id;
    }

    @StringRes
    public int title() {
        return title;
    }

    @StringRes
    public int message() {
        return message;
    }

    @DrawableRes
    public int icon() {
        return icon;
    }

    public int id() {
        return id;
    }
}
