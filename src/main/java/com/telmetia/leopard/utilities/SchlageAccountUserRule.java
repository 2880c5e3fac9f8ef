package com.telmetia.leopard.utilities;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;

/**
 * This class is used to determine if the user is a Schlage account user or not
 * during the lock integration flow.
 */
public class SchlageAccountUserRule extends IntegrationRule {

    /**
     * Returns a new instance on every call. The rule holds no state, so any instance behaves the
     * same.
     */
    public static SchlageAccountUserRule isSchlageAccountUser() {
        return new SchlageAccountUserRule();
    }

    /**
     * Ignores the lock, so this requirement never blocks the integration flow.
     */
    @Override
    public boolean fulfilled(SenseDevice lock) {
        // Always fulfilled.
        return true;
    }

    @Override
    @StringRes
    public int name(SenseDevice lock) {
        return R.string.integration_req_schlage_account;
    }

    @Override
    @DrawableRes
    public int image(SenseDevice lock) {
        return R.drawable.integration_req_progress_2;
    }
}
