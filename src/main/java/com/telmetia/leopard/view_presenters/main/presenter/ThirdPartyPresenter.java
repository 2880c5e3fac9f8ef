/*
 * Drives a third-party integration page. It shows fixed page content, delegates the two buttons to
 * a ThirdPartyLearnMoreButtonBehavior, and decides what a link click does. On a click, pageTitle,
 * lock ownership and a compliance tag taken from the cached locks choose one of three outcomes: a
 * PIN dialog, an external app or link, or an error dialog. Opening an external target stores a
 * linked flag in Settings under a key derived from pageTitle. That is the same key handed to the
 * button behavior at construction. Instances come from with() or from() and then withButton().
 * saveState writes back exactly the keys that from() reads.
 */
package com.telmetia.leopard.view_presenters.main.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.reflect.AlexaAppSupportChecker;
import app.reflect.FragmentTransitionInvoker;
import app.reflect.ThirdPartyLearnMoreButtonFactory;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.ThirdPartyLearnMoreButtonBehavior;
import com.telmetia.leopard.ui.fragments.works_with.RequirePinFragment;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;
import com.telmetia.leopard.view_presenters.main.view.ThirdPartyView;

import java.util.List;
import java.util.stream.Collectors;

import app.logging.core.Logger;

public class ThirdPartyPresenter extends BasePresenter<ThirdPartyView> {

    /**
     * These Bundle keys are shared by saveState and from(), so renaming one breaks restoring the
     * page.
     */
    private static final String PAGE_TITLE = "pageTitle";
    private static final String BANNER_IMAGE = "bannerImage";
    private static final String CONTENT_TITLE = "contentTitle";
    private static final String CONTENT_MSG = "contentMessage";
    private static final String BUTTON_1_TITLE = "button1Title";
    private static final String BUTTON_2_TITLE = "button2Title";
    private static final String BUTTON_2_CONTENT_MESSAGE = "button2ContentMessage";
    private static final String THIRD_PARTY_URI = "thirdPartyUri";

    private static final String SENSE_WIFI = "SENSE_WIFI";
    private static final String NOT_COMPLIANT = "NOT_COMPLIANT";

    private final String pageTitle;
    private final int bannerImage;
    private final String contentTitle;
    private final String contentMessage;
    /**
     * The three button fields are not final because they are filled by withButton after
     * construction.
     */
    private String button1Title;
    private String button2Title;
    private String button2ContentMessage;
    private final String thirdPartyUri;

    private final ThirdPartyLearnMoreButtonBehavior thirdPartyLearnMoreButtonBehavior;

    /**
     * This is a thin static entry point for the private constructor, and the result still needs
     * withButton to set the button texts.
     */
    public static ThirdPartyPresenter with(
            final String pageTitle,
            final int bannerImage,
            final String contentTitle,
            final String contentMessage,
            final String thirdPartyUri,
            final Settings settings) {
        return new ThirdPartyPresenter(
                pageTitle,
                bannerImage,
                contentTitle,
                contentMessage,
                thirdPartyUri,
                settings);
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void onSetButton1BackgroundColor(final int backgroundColorId) {
        // Does nothing when view() holds no view. The same applies to every view() call in this
        // class.
        view().ifPresent(ThirdPartyView -> ThirdPartyView.onSetButton1BackgroundColor(backgroundColorId));
    }

    public void onSetButton1Title(final int stringId) {
        // Receives a string resource id rather than text, and resolves it through getStringSafely
        // before passing it to the view. The button-2 variant below works the same way.
        view().ifPresent(ThirdPartyView -> ThirdPartyView.onSetButton1Title(getStringSafely(stringId)));
    }

    public void onSetButton2Title(final int stringId) {
        view().ifPresent(ThirdPartyView -> ThirdPartyView.onSetButton2Title(getStringSafely(stringId)));
    }

    public void onSetUpdateButton2ContentMessage() {
        view().ifPresent(thirdPartyView -> {
            // A null or empty message leaves the view's current content untouched. from() turns a
            // missing key into "", so a restored page with no message skips this step.
            if(button2ContentMessage != null && !button2ContentMessage.isEmpty()) {
                thirdPartyView.onSetButton2ContentMessage(button2ContentMessage);
            }
        });
    }

    public void handleEnableUnlockingClick() {
        // lock must be owned
        if (!MainApp.getSettingsInstance().hasOwnerLocks()) {
            // Without an owned lock, the click does nothing and shows no dialog.
            return;
        }

        goToRequirePinFragment(RequirePinFragment.ButtonAction.ENABLE_UNLOCKING);
    }

    public void handleThirdPartyClick(final String complianceTag) {
        // The whole decision runs only while a view is attached. A Google Assistant page without
        // an owned lock is not rejected here. It falls through to the compliance check like any
        // other page.
        view().ifPresent(thirdPartyView -> {

            // Check if Google Assistant & lock is owned
            if (pageTitle.equalsIgnoreCase(getStringSafely(R.string.learn_more_google_assistant_title))
                    && MainApp.getSettingsInstance().hasOwnerLocks()) {
                goToRequirePinFragment(RequirePinFragment.ButtonAction.LINK_ACCOUNT);
            } else {
                // handleClickBasedOnCompliance decides between launching a target and showing an
                // error. The fragment is popped only after a launch, so on an error the page stays
                // open behind the dialog.
                if (handleClickBasedOnCompliance(complianceTag)) {
                    // Launch to other apps
                    if (pageTitle.equalsIgnoreCase(getStringSafely(R.string.learn_more_alexa_title))) {
                        goToAmazonAlexa(thirdPartyView);
                    } else {
                        goToThirdParty(thirdPartyView);
                    }
                    thirdPartyView.popFragment();
                } else {       // Launch error dialog
                    launchErrorDialog(thirdPartyView);
                }
            }
        });
    }

    public void onButton1Tapped() {
        thirdPartyLearnMoreButtonBehavior.onButton1Tapped();
    }

    public void onButton2Tapped() {
        thirdPartyLearnMoreButtonBehavior.onButton2Tapped();
    }

    public String getThirdPartyComplianceTag() {
        // An empty cache returns NOT_COMPLIANT at once, without streaming.
        final List<SenseDevice> cachedLocks = MainApp.getSettingsInstance().getAllCachedLocks();
        if (cachedLocks.isEmpty()) {
            return NOT_COMPLIANT;
        }

        // Ring is not compliant if there is no Encode Lock or Sense with an Encode Gateway/Bridge
        // Choosing the first result, so multiple compatible devices will not create duplicate entries.
        final String encodeFamily = cachedLocks.stream()
                .filter(DeviceTypeUtilityKt::isEncodeFamilyWifiLock)
                .limit(1)
                .map(senseDevice -> senseDevice.deviceType().name())
                .collect(Collectors.joining());
        if (!encodeFamily.isEmpty()) {
            return encodeFamily;
        }

        // Check for Sense with Encode Bridge/Gateway
        final String anySenseWithBridgeFamily = cachedLocks.stream()
                .filter(senseDevice ->
                        (senseDevice.deviceType() == SenseDevice.DeviceType.SENSE)
                                && senseDevice.hasRelatedDevices())
                .limit(1)
                .map(senseDevice -> SENSE_WIFI)
                .collect(Collectors.joining());
        if (!anySenseWithBridgeFamily.isEmpty()) {
            return anySenseWithBridgeFamily;
        }

        // Not compliant
        return NOT_COMPLIANT;
    }

    private void goToAmazonAlexa(final BaseView view) {
        final String alexaAppLink = getStringSafely(R.string.learn_more_alexa_app_link);
        final String alexaFallbackappLink = getStringSafely(R.string.learn_more_alexa_fallback_link);

        openAlexaAppToAppUrl(view, alexaAppLink, alexaFallbackappLink);

        final Settings settings = MainApp.getSettingsInstance();
        // The flag is set right after startActivity returns, whether or not the user finishes
        // linking in the other app.
        settings.setThirdPartyLinked(settings.thirdPartyLinkedKey(pageTitle), true);
    }

    private void goToThirdParty(final BaseView view) {
        // thirdPartyUri is parsed as given. from() turns a missing value into "", which Uri.parse
        // accepts.
        view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(thirdPartyUri)));

        final Settings settings = MainApp.getSettingsInstance();
        settings.setThirdPartyLinked(settings.thirdPartyLinkedKey(pageTitle), true);
    }

    private void goToRequirePinFragment(RequirePinFragment.ButtonAction buttonAction) {
        view().ifPresent(thirdPartyView -> {
            final RequirePinFragment requirePinFragment = RequirePinFragment.Companion.newInstance(
                    thirdPartyView.fragmentHandler(),
                    buttonAction,
                    thirdPartyUri,
                    pageTitle);

            // newInstance can return null. In that case nothing is shown and no error is raised.
            if (requirePinFragment != null) {
                Logger.v("Showing Require Google Pin Fragment");
                thirdPartyView.fragmentHandler().pushDialog(
                        thirdPartyView.getActivity(),
                        requirePinFragment,
                        FragmentTransitionInvoker.getAppearTransition());
            }
        });
    }

    public void displayCannotLinkUnlessLockOwnerDialog() {
        view().ifPresent(thirdPartyView ->
                thirdPartyView.showActionRequired(
                        getStringSafely(R.string.attention),
                        getStringSafely(R.string.cannot_link_account_no_compatible_lock),
                        getStringSafely(R.string.generic_ok),
                        null));
    }

    private void launchErrorDialog(final BaseView view) {
        // The lock_requirements_message resource is formatted with pageTitle as its argument, so
        // the dialog names the page the user tried to link.
        view.showActionRequired(getStringSafely(R.string.attention),
                String.format(getStringSafely(R.string.lock_requirements_message), pageTitle),
                getStringSafely(R.string.generic_ok),
                null);
    }

    private boolean handleClickBasedOnCompliance(final String complianceTag) {
        // Returns true unless the tag is NOT_COMPLIANT, or the tag is SENSE_WIFI on the page
        // titled learn_more_ring_app_title. For example, SENSE_WIFI on that page gives false and
        // leads to the error dialog, while SENSE_WIFI on any other page gives true. The tag checks
        // ignore case, but the title check is exact.
        return !complianceTag.equalsIgnoreCase(NOT_COMPLIANT)
                && (!complianceTag.equalsIgnoreCase(SENSE_WIFI)
                || !pageTitle.equals(getStringSafely(R.string.learn_more_ring_app_title)));
    }

    private void openAlexaAppToAppUrl(final BaseView view,
                                      final String alexaAppLink,
                                      final String alexaFallbackappLink) {

        // Use the app-to-app link when the Alexa app supports it, otherwise the fallback link
        if (AlexaAppSupportChecker.supportsAppToApp(view.getContext())) {
            // Both branches build the same kind of ACTION_VIEW intent. Only the link string
            // differs, chosen by whether the installed app supports app-to-app links.
            view.startActivity(getAppToAppIntent(alexaAppLink));
        } else {
            view.startActivity(getAppToAppIntent(alexaFallbackappLink));
        }
    }

    private Intent getAppToAppIntent(final String fallbackLink) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackLink));
    }

    public static ThirdPartyPresenter from(Bundle bun) {
        // Missing keys fall back to "" for text and 0 for the banner image. Settings is not stored
        // in the Bundle and is taken again from MainApp.
        return with(bun.getString(PAGE_TITLE, ""),
                bun.getInt(BANNER_IMAGE, 0),
                bun.getString(CONTENT_TITLE, ""),
                bun.getString(CONTENT_MSG, ""),
                bun.getString(THIRD_PARTY_URI, ""),
                MainApp.getSettingsInstance())
                .withButton(bun.getString(BUTTON_1_TITLE, ""),
                        bun.getString(BUTTON_2_TITLE, ""),
                        bun.getString(BUTTON_2_CONTENT_MESSAGE, ""));
    }

    private ThirdPartyPresenter(final String pageTitle,
                                final int bannerImage,
                                final String contentTitle,
                                final String contentMessage,
                                final String thirdPartyUri,
                                final Settings settings) {
        this.pageTitle = pageTitle;
        this.bannerImage = bannerImage;
        this.contentTitle = contentTitle;
        this.contentMessage = contentMessage;
        this.thirdPartyUri = thirdPartyUri;

        // The behavior receives this presenter while it is still being built, when the button
        // fields are still null. It also receives the linked-flag key and the two string
        // resources. settings is used only here and is not kept as a field.
        thirdPartyLearnMoreButtonBehavior =
                ThirdPartyLearnMoreButtonFactory.newThirdPartyLearnMoreButtonBehavior().makeThirdPartyLearnMoreButton1Behavior(
                    settings,
                    this,
                    settings.thirdPartyLinkedKey(pageTitle),
                    R.string.re_link_account,
                    R.string.enable_unlocking);
    }

    public ThirdPartyPresenter withButton(String button1Title,
                                          String button2Title,
                                          String button2ContentMessage) {
        this.button1Title = button1Title;
        this.button2Title = button2Title;
        this.button2ContentMessage = button2ContentMessage;

        // Returning this lets from() chain the call onto with().
        return this;
    }

    private void maybeUpdateButton1Title() {
        // Button 1 is always handed to the behavior. The button-2 steps below run only when their
        // text is non-empty.
        thirdPartyLearnMoreButtonBehavior.setButton1Title();
    }

    private void maybeUpdateButton1BackgroundColor() {
        thirdPartyLearnMoreButtonBehavior.setButton1BackgroundColor();
    }

    private void maybeUpdateButton2Title() {
        if(button2Title != null && !button2Title.isEmpty()) {
            thirdPartyLearnMoreButtonBehavior.setButton2Title();
        }
    }

    private void maybeUpdateButton2ContentMessage() {
        if(button2ContentMessage != null && !button2ContentMessage.isEmpty()) {
            thirdPartyLearnMoreButtonBehavior.setButton2ContentMessage();
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // Fixed content and the raw button1Title go to the view first. The behavior calls that
        // follow can then replace button 1's title and color.
        view().ifPresent(thirdPartyView -> {
            thirdPartyView.setTitle(pageTitle);
            thirdPartyView.onSetContentTitle(contentTitle);
            thirdPartyView.onSetBannerImage(bannerImage);
            thirdPartyView.onSetContentMessage(contentMessage);
            thirdPartyView.onSetButton1Title(button1Title);
        });

        maybeUpdateButton1BackgroundColor();
        maybeUpdateButton1Title();
        maybeUpdateButton2Title();
        maybeUpdateButton2ContentMessage();
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();

        Logger.v("ThirdPartyPresenter.onViewResumed()");

        // Runs again on every resume. Any change in the settings the behavior was given since the
        // view was created can then show up. One such change is the linked flag that
        // goToThirdParty or goToAmazonAlexa sets before leaving the app.
        maybeUpdateButton1Title();
        maybeUpdateButton1BackgroundColor();
        maybeUpdateButton2Title();
        maybeUpdateButton2ContentMessage();
    }

    @Override
    public void saveState(Bundle bun) {
        super.saveState(bun);

        // Every key written here is read back by from(). A field added to the page needs a
        // matching put here and a get there.
        bun.putString(PAGE_TITLE, pageTitle);
        bun.putInt(BANNER_IMAGE, bannerImage);
        bun.putString(CONTENT_TITLE, contentTitle);
        bun.putString(CONTENT_MSG, contentMessage);
        bun.putString(BUTTON_1_TITLE, button1Title);
        bun.putString(BUTTON_2_TITLE, button2Title);
        bun.putString(BUTTON_2_CONTENT_MESSAGE, button2ContentMessage);
        bun.putString(THIRD_PARTY_URI, thirdPartyUri);
    }
}
