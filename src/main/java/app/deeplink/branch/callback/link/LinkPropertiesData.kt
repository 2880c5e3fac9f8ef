package app.deeplink.branch.callback.link

/** The link properties under the name their builders and the share delegate use. */
typealias LinkPropertiesData = AlLinkProperties
