/*
 * Decides whether a lock meets every requirement for Amazon Alexa linking and supplies the title,
 * image, button text and help-link resources for that integration. The requirement list is built
 * per device. Two rules apply to all devices, and the device type adds one more for SENSE and
 * DENALI. The device passes only if every rule in that list passes.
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

public class AmazonAlexaIntegrationRuleChecker extends IntegrationRule implements Serializable {

    /**
     * Returns a new instance on each call rather than a shared one.
     */
    public static AmazonAlexaIntegrationRuleChecker getAlexaIntegrationRuleChecker() {
   return new AmazonAlexaIntegrationRuleChecker();
    }

    @Override
    public boolean fulfilled (SenseDevice senseDevice){
        // Each rule's result is checked for a false value; contains emits true if any rule failed,
        // and the inversion turns that into true only when all pass. With an empty list it would
        // yield true. blockingGet runs the whole chain synchronously on the calling thread.
        return Observable.fromIterable(rulesFor(senseDevice)).map(rule -> rule.fulfilled(senseDevice))
                .contains(false)
                .map(invertedFulfillment -> !invertedFulfillment)
                .blockingGet();
    }

    @Override
    public List<IntegrationRule> rulesFor (SenseDevice senseDevice){
        List<IntegrationRule> integrationRules = new ArrayList<>();
        integrationRules.add(SupportedFirmwareVersionRule.isSupportedFirmwareVersion());
        integrationRules.add(SchlageAccountUserRule.isSchlageAccountUser());
        // SENSE devices also need a paired Wi-Fi adapter and DENALI devices need Wi-Fi enabled;
        // any other type is checked only against the two base rules.
        if (senseDevice.deviceType().is(SenseDevice.DeviceType.SENSE)) {
            integrationRules.add(WiFiAdapterPairedRule.isWiFiAdapterPaired());
        } else if (senseDevice.deviceType().is(SenseDevice.DeviceType.DENALI)) {
            integrationRules.add(WifiEnabledRule.isWifiEnabled());
        }
        return integrationRules;
    }

    @Override
    @StringRes
    public int buttonText (SenseDevice senseDevice){
        return R.string.integration_req_link_button_title;
    }

    @Override
    @DrawableRes
    public int image (SenseDevice senseDevice){
        return R.drawable.integration_req_alexa;
    }

    @Override
    @StringRes
    public int name (SenseDevice senseDevice){
        return R.string.amazon_alexa_title;
    }

    @Override
    @StringRes
    public int registrationLink () {
        return R.string.learn_more_amazon_alexa_setup_link;
    }
}
