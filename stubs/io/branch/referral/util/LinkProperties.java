/*
 * Stand-in for the Branch SDK's LinkProperties (io.branch.sdk.android:library, not served
 * here). The app creates it empty. Only the members the app calls.
 */
package io.branch.referral.util;

public class LinkProperties {
}
