/*
 * Immutable holder of four Android resource ids: two strings, a drawable and a view id. The
 * constructor sets them once and same-named accessors read them back, while the resource
 * annotations let lint flag a wrong kind of id at call sites.
 */
package com.telmetia.leopard.utilities;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

public class ThirdPartyIntegration {

    private final int title;
    private final int message;
    private final int icon;
    private final int id;

    public ThirdPartyIntegration(@StringRes int title,
                                 @StringRes int message,
                                 @DrawableRes int icon,
                                 @IdRes int id) {
        this.title = title;
        this.message = message;
        this.icon = icon;
        this.id = id;
    }

    @DrawableRes
    public int icon() {
        return icon;
    }

    @IdRes
    public int id() {
        return id;
    }

    @StringRes
    public int message() {
        return message;
    }

    @StringRes
    public int title() {
        return title;
    }
}
