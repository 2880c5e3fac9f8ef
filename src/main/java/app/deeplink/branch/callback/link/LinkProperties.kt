/*
 * Gives AlLinkProperties an extension that returns a new Branch LinkProperties instance.
 */
package app.deeplink.branch.callback.link

import io.branch.referral.util.LinkProperties

fun AlLinkProperties.toLinkProperties(): LinkProperties = LinkProperties()
