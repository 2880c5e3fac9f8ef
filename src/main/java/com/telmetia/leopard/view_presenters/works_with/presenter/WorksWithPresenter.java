/*
 * Drives a works-with screen that lists third-party integrations. When the view is created it sets
 * the title and builds the list from the integration constants, adding the matter entry only when
 * the home repository shows an owned Walton lock. It then sorts the list by displayed title and
 * hands it to the view. Tapping an entry calls openIntegration with its id, which pushes a
 * learn-more page built from string and drawable resources, or for matter a list fragment.
 * setHomeRepository must run before onViewCreated, because building the list reads the repository.
 */
package com.telmetia.leopard.view_presenters.works_with.presenter;

import android.content.pm.PackageManager;

import app.reflect.ListsOfCaller;
import app.reflect.FragmentTransitionFactory;
import app.reflect.ThirdPartyTitleBridge;
import app.reflect.SenseDeviceLockListAccessor;

import com.telmetia.leopard.R;
import com.telmetia.leopard.data_store.repository.home.IHomeRepository;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.ui.fragments.works_with.OtherIntegrationListFragment;
import com.telmetia.leopard.ui.fragments.works_with.ThirdPartyLearnMoreFragment;
import com.telmetia.leopard.utilities.ThirdPartyIntegration;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.view_presenters.generic.presenter.BasePresenter;
import com.telmetia.leopard.view_presenters.works_with.view.WorksWithView;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import app.loader.FunctionDelegateComparator;

public class WorksWithPresenter extends BasePresenter<WorksWithView> {

    /**
     * Each entry's last constructor argument matches the openIntegration case that opens its page,
     * for example alexa passes 1 and case 1 launches the Alexa page, so a new entry needs a
     * matching case.
     */
    private static final ThirdPartyIntegration ringAppKey = new ThirdPartyIntegration(R.string.ring_app_title, R.string.ring_app_message_refreshed, R.drawable.ring_app_icon, 0);
    private static final ThirdPartyIntegration alexa = new ThirdPartyIntegration(R.string.amazon_alexa_title, R.string.amazon_alexa_message_refreshed, R.drawable.amazon_alexa, 1);
    private static final ThirdPartyIntegration googleAssistant = new ThirdPartyIntegration(R.string.google_assistant_title, R.string.google_assistant_message_refreshed, R.drawable.google_assistant, 2);
    private static final ThirdPartyIntegration airbnb = new ThirdPartyIntegration(R.string.airbnb_header_text, R.string.airbnb_description_text_connect_your_lock, R.drawable.airbnb_icon, 3);
    private static final ThirdPartyIntegration matter = new ThirdPartyIntegration(R.string.title_matter, R.string.matter_enable_description_message, R.drawable.icon_works_with_matter, 4);

    /**
     * Injected through setHomeRepository and read by isWaltonEligible; nothing else sets it, so it
     * must be set before the list is built.
     */
    IHomeRepository homeRepository;

    /**
     * Both factories return a new presenter with no repository set.
     */
    public static WorksWithPresenter from() {
        return new WorksWithPresenter();
    }

    public static WorksWithPresenter presenter() {
        return new WorksWithPresenter();
    }

    /**
     * Pushes a learn-more page with the Airbnb title, banner, description, content message and one
     * button, whose target is the Airbnb setup link string.
     */
    private void launchAirbnbLearnMore() {
        int airbnb_sub_content_message = R.string.learn_more_airbnb_content_message;
        view().ifPresent(view ->
                view.pushFragment(new ThirdPartyLearnMoreFragment.Builder()
                        .withFragmentHandler(view.fragmentHandler())
                        .withPageTitle(getStringSafely(R.string.airbnb_header_text))
                        .withBannerImage(R.drawable.banner_airbnb_learn_more)
                        .withThirdPartyDescription(getStringSafely(R.string.about_airbnb))
                        .withContentMessage(getStringSafely(airbnb_sub_content_message))
                        .withButton1Title(getStringSafely(R.string.learn_more_button_title))
                        .withThirdPartyUrl(getStringSafely(R.string.learn_more_airbnb_setup_link))
                        .build(), FragmentTransitionFactory.slidingTransition()));
    }

    /**
     * Unlike the other entries, matter opens a list fragment pushed through the view's fragment
     * handler with the view's activity, instead of a learn-more page.
     */
    private void launchMatterModeLearnMore() {
        view().ifPresent((view -> view.fragmentHandler().push(view.getActivity(),
                OtherIntegrationListFragment.newInstance(view.fragmentHandler()), FragmentTransitionFactory.slidingTransition())));
    }

    /** It checks if the Ring App is installed, if it's not, then it redirects to the play store page. **/
    private void launchRingLearnMore() {
        // The button target depends on isRingAppPresent: the setup link string when the Ring
        // package is installed, otherwise the Play Store link string.
        int ringAppSubContentMessage = R.string.learn_more_ring_app_content_message;
            view().ifPresent(view ->
                    view.pushFragment(new ThirdPartyLearnMoreFragment.Builder()
                            .withFragmentHandler(view.fragmentHandler())
                            .withPageTitle(getStringSafely(R.string.learn_more_ring_app_title))
                            .withBannerImage(R.drawable.banner_ring_app_learn_more)
                            .withThirdPartyDescription(getStringSafely(R.string.learn_more_ring_app_content_title))
                            .withContentMessage(getStringSafely(ringAppSubContentMessage))
                            .withButton1Title(getStringSafely(R.string.ring_app_learn_more_button_title))
                            .withThirdPartyUrl(isRingAppPresent(view) ?
                                    getStringSafely(R.string.learn_more_ring_app_setup_link) :
                                    getStringSafely(R.string.learn_more_ring_app_setup_link_playstore))
                            .build(), FragmentTransitionFactory.slidingTransition()));
    }

    /**
     * This is the only page that sets a second button, with its own title and content message for
     * enabling unlocking; its note text comes from getGoogleRequirement.
     */
    private void launchGoogleAssistantLearnMore() {
        view().ifPresent(view ->
                view.pushFragment(new ThirdPartyLearnMoreFragment.Builder()
                        .withFragmentHandler(view.fragmentHandler())
                        .withPageTitle(getStringSafely(R.string.learn_more_google_assistant_title))
                        .withBannerImage(R.drawable.banner_google_assistant_learn_more)
                        .withThirdPartyDescription(getStringSafely(R.string.learn_more_google_assistant_content_title))
                        .withContentMessage(getStringSafely(getGoogleRequirement()))
                        .withButton2ContentMessage(getStringSafely(R.string.enable_unlocking_content))
                        .withButton1Title(getStringSafely(R.string.learn_more_button_title))
                        .withButton2Title(getStringSafely(R.string.enable_unlocking))
                        .withThirdPartyUrl(getStringSafely(R.string.learn_more_google_assistant_setup_link))
                        .build(), FragmentTransitionFactory.slidingTransition()));
    }

    /**
     * Uses the same single-button layout as the Airbnb page, with its note text taken from
     * getAlexaRequirement.
     */
    private void launchAlexaLearnMore() {
        view().ifPresent(view ->
                view.pushFragment(new ThirdPartyLearnMoreFragment.Builder()
                        .withFragmentHandler(view.fragmentHandler())
                        .withPageTitle(getStringSafely(R.string.learn_more_alexa_title))
                        .withBannerImage(R.drawable.banner_amazon_alexa_learn_more)
                        .withThirdPartyDescription(getStringSafely(R.string.learn_more_alexa_content_title))
                        .withContentMessage(getStringSafely(getAlexaRequirement()))
                        .withButton1Title(getStringSafely(R.string.learn_more_button_title))
                        .withThirdPartyUrl(getStringSafely(R.string.learn_more_amazon_alexa_setup_link))
                        .build(), FragmentTransitionFactory.slidingTransition()));
    }

    /**
     * Returns a string resource id, not text; the caller resolves it through getStringSafely.
     */
    public int getAlexaRequirement() {
            return R.string.learn_more_alexa_content_note_message;
    }

    public int getGoogleRequirement() {
        return R.string.learn_more_google_assistant_content_note_message;
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package with the name held in the
     * learn_more_ring_app_package_name string is installed, and that maps to false; any successful
     * lookup means the app is present.
     */
    protected boolean isRingAppPresent (WorksWithView view){
        android.content.pm.PackageManager packageManager = view.getContext().getPackageManager();
        try {
            packageManager.getPackageInfo(getStringSafely(R.string.learn_more_ring_app_package_name), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
            return true;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        view()
                .ifPresent(view -> view.setTitle(R.string.drawer_works_with))
                .ifPresent(this::updateIntegrationList);
    }

    private void updateIntegrationList(WorksWithView worksWithView) {
        worksWithView.showWorksWith(this.sortIntegrationList());
    }

    private List<ThirdPartyIntegration> sortIntegrationList() {
        List<ThirdPartyIntegration> locales = integrationBasedOnLocale();
        // Sorts in place by comparing each pair's title strings, resolved through
        // ThirdPartyTitleBridge and getStringSafely, with FunctionDelegateComparator, so display
        // order follows the titles rather than the ids of the constants.
        locales.sort((integration1, integration2) -> view()
                .mapIfPresent(view -> FunctionDelegateComparator.compare(getStringSafely(ThirdPartyTitleBridge.getTitle(integration1)), getStringSafely(ThirdPartyTitleBridge.getTitle(integration2))))
                .get());
        return locales;
    }

    /**
     * An id outside 0 to 4 matches no case and does nothing.
     */
    public void openIntegration(int id) {
        switch (id) {
            case 0:
                launchRingLearnMore();
                break;
            case 1:
                launchAlexaLearnMore();
                break;
            case 2:
                launchGoogleAssistantLearnMore();
                break;
            case 3:
                launchAirbnbLearnMore();
                break;
            case 4:
                launchMatterModeLearnMore();
                break;
        }
    }

    public void setHomeRepository(IHomeRepository homeRepository) {
        this.homeRepository = homeRepository;
    }

    private List<ThirdPartyIntegration> integrationBasedOnLocale() {
        // The eligible list is the same four entries plus matter, so only owners of a Walton lock
        // see the matter entry.
        return isWaltonEligible() ? ListsOfCaller.listOf(new ThirdPartyIntegration[]{ringAppKey, alexa, googleAssistant, airbnb, matter}) :
                ListsOfCaller.listOf(new ThirdPartyIntegration[]{ringAppKey, alexa, googleAssistant, airbnb});
    }

    private boolean isWaltonEligible () {
        // Combines the lock and home data subjects into all locks, drops null devices and devices
        // with a null type, and keeps Walton-type locks the user owns. For example, two Walton
        // locks with neither owned leave an empty list, so the result is false.
        List<SenseDevice> locks = SenseDeviceLockListAccessor.getAllLocks(homeRepository.getLocksListDataSubject(), homeRepository.getHomesListDataSubject()).stream()
                .filter(Objects::nonNull)
                .filter(device -> device.deviceType() != null && DeviceTypeUtilityKt.isWaltonLock(device.deviceType()))
                .filter(SenseDevice::isOwner)
                .collect(Collectors.toList());
        return !locks.isEmpty();
    }
}
