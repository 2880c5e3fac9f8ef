/*
 * Clears the linked flag of each third-party integration that Settings reports as linked. Four
 * title string resources are streamed, kept only when getThirdPartyLinked is true and then passed
 * to clearThirdPartyLinked, each under the key thirdPartyLinkedKey builds from the resolved title
 * text.
 */
package com.telmetia.leopard.utilities;

import android.content.Context;

import com.telmetia.leopard.R;

import io.reactivex.Observable;

import java.util.Arrays;

public class ThirdPartyIntegrationUtils {

    public static void clearThirdPartyIntegrations(final Context context, Settings settings) {
        // No scheduler is set, so the whole chain runs synchronously on the calling thread during
        // subscribe.
        getAvailableThirdPartyIntegrations(context, settings)
                .subscribe(integration -> settings.clearThirdPartyLinked(
                        settings.thirdPartyLinkedKey(context.getString(integration))));
    }

    private static Observable<Integer> getAvailableThirdPartyIntegrations(final Context context,
                                                                          final Settings settings) {
        // Keys come from the text context.getString returns, not from the resource id itself.
        return Observable.fromIterable(Arrays.asList(R.string.airbnb_header_text,
                R.string.learn_more_ring_app_title,
                R.string.learn_more_alexa_title,
                R.string.learn_more_google_assistant_title))
                .filter(integration ->
                        settings.getThirdPartyLinked(
                                settings.thirdPartyLinkedKey(context.getString(integration))));
    }

    public interface ClearThirdPartyIntegrations {

        void clearThirdPartyItems();
    }
}
