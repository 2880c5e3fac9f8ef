/*
 * Decides whether a lock meets all the requirements for the Google Assistant integration, and
 * supplies the button text, image, title and setup link shown for it. The list of rules depends on
 * the lock's device type, and fulfilled checks every rule in that list.
 */
package com.telmetia.leopard.utilities;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoogleAssistantIntegrationRulesChecker extends IntegrationRule implements Serializable {

    public static GoogleAssistantIntegrationRulesChecker getGoogleAssistantIntegrationRulesChecker() {
        return new GoogleAssistantIntegrationRulesChecker();
    }

    @Override
    public boolean fulfilled(SenseDevice lock) {
        // Returns true only when no rule reports false, and the rules are checked synchronously
        // through blockingGet.
        return Observable.fromIterable(rulesFor(lock))
                .map(rule -> rule.fulfilled(lock))
                .contains(false)
                .map(containsFalse -> !containsFalse)
                .blockingGet();
    }

    @Override
    public List<IntegrationRule> rulesFor(SenseDevice lock) {
        ArrayList<IntegrationRule> rules = new ArrayList<>();
        rules.add(SupportedFirmwareVersionRule.isSupportedFirmwareVersion());
        rules.add(SchlageAccountUserRule.isSchlageAccountUser());
        // Every lock needs supported firmware and an account user. A SENSE lock also needs a
        // paired WiFi adapter, a DENALI lock needs WiFi enabled, and any other type gets only the
        // first two rules.
        if(lock.deviceType().is(SenseDevice.DeviceType.SENSE))
            rules.add(WiFiAdapterPairedRule.isWiFiAdapterPaired());
        else if(lock.deviceType().is(SenseDevice.DeviceType.DENALI))
            rules.add(WifiEnabledRule.isWifiEnabled());

        return rules;
    }

    @Override
    @StringRes
    public int buttonText(SenseDevice senseDevice) {
        return R.string.integration_req_link_button_title;
    }

    @Override
    @DrawableRes
    public int image(SenseDevice senseDevice) {
        return R.drawable.integration_req_assistant;
    }

    @Override
    @StringRes
    public int name(SenseDevice senseDevice) {
        return R.string.google_assistant_title;
    }

    @Override
    @StringRes
    public int registrationLink() {
        return R.string.learn_more_google_assistant_setup_link;
    }

}
