/*
 * Launches Android share, email and dial screens from an Activity, building intents with
 * ShareCompat.IntentBuilder or plain Intents. The Text overloads resolve each Text to a String
 * against the activity first, while the String overloads pass their values straight through.
 */
package com.telmetia.leopard.utilities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ShareCompat;

import app.reflect.ShareUtilitySmsSharer;

/**
 * A utility class that assists with sharing functionality
 */
public final class ShareUtility {

    private static final String TYPE_TEXT_PLAIN = "text/plain";

    private ShareUtility() {
    }

    /**
     * Each Text is resolved with getText(activity).toString(), so a null argument throws before
     * any intent is built.
     */
    public static void shareEmailText(final Activity activity, final Text title, final Text subject, final Text email,
                                      final Text body) {
        new ShareCompat.IntentBuilder(activity)
                .setText(body.getText(activity).toString())
                .setSubject(subject.getText(activity).toString())
                .setEmailTo(new String[]{email.getText(activity).toString()})
                .setType(TYPE_TEXT_PLAIN)
                .setChooserTitle(title.getText(activity).toString())
                .startChooser();
    }

    public static void shareEmailText(final Activity activity, final String title, final String subject,
                                      final String email, final String body) {
        new ShareCompat.IntentBuilder(activity)
                .setText(body)
                .setSubject(subject)
                .setEmailTo(new String[]{email})
                .setType(TYPE_TEXT_PLAIN)
                .setChooserTitle(title)
                .startChooser();
    }

    public static void shareEmailTextWithDismissUpdate(final Activity activity, final Text title, final Text subject,
                                                       final Text email, final Text body) {

        // Uses getIntent() rather than startChooser() so the chooser can be wrapped with a
        // callback below; the title is applied in createChooser instead.
        Intent intent = new ShareCompat.IntentBuilder(activity)
                .setText(body.getText(activity).toString())
                .setSubject(subject.getText(activity).toString())
                .setEmailTo(new String[]{email.getText(activity).toString()})
                .setType(TYPE_TEXT_PLAIN)
                .getIntent();
        final Intent receiverIntent = new Intent(activity, ShareBroadcastReceiver.class);
        receiverIntent.setAction("com.telmetia.leopard.ACTION_SHARE_TARGET_SELECTED");
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
        // refresh its extras; newer Android releases require the explicit FLAG_IMMUTABLE
        // mutability flag.
        PendingIntent pendingReceiverIntent =
                PendingIntent.getBroadcast(activity, 0,
                        receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Passing the IntentSender makes the system send the broadcast to ShareBroadcastReceiver
        // once the user picks a target.
        activity.startActivity(Intent.createChooser(intent, title.getText(activity).toString(),
                pendingReceiverIntent.getIntentSender()));

    }

    /**
     * Resolves the Text values and hands them to ShareUtilitySmsSharer, while the String overload
     * below builds a plain-text chooser itself.
     */
    public static void shareSMSText(final Activity activity, final Text subject, final Text body, final Text title) {
        ShareUtilitySmsSharer.shareSmsText(activity, subject.getText(activity).toString(),
                body.getText(activity).toString(),
                title.getText(activity).toString());
    }

    public static void shareSMSText(final Activity activity, final String subject, final String body,
                                    final String title) {
        // No recipient is set, so the user picks both the app and the contact.
        new ShareCompat.IntentBuilder(activity)
                .setText(body)
                .setSubject(subject)
                .setType(TYPE_TEXT_PLAIN)
                .setChooserTitle(title)
                .startChooser();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call; the
     * exception is thrown when no app handles the intent.
     */
    public static void startDialActivity(final Activity activity, final String phoneNumber)
            throws ActivityNotFoundException {
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        // Uri.fromParts encodes the number as the scheme-specific part, so characters such as #
        // are escaped.
        intent.setData(Uri.fromParts("tel", phoneNumber, null));
        activity.startActivity(intent);
    }
}
