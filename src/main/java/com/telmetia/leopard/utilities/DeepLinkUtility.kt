package com.telmetia.leopard.utilities

import android.content.Intent
import android.net.Uri
import com.telmetia.logging.AlLog
import kotlin.jvm.JvmStatic

/**
 * Various utility functions dealing with deeplinks
 */
object DeepLinkUtility {

    /**
     * Determine if the provided intent represents a valid deeplink. The deeplink must match
     * the provided scheme and authority parameters.
     *
     * @param scheme - The deeplink scheme.  Not allowed to be empty.
     * @param authority - The deeplink authority.  May be empty.
     *
     * @return <True> if the deeplink is valid
     */
    @JvmStatic
    fun isValidDeepLink(activityIntent: Intent?, scheme: String, authority: String):Boolean {
        if (activityIntent == null || activityIntent.data == null)
            return false
        val deepLink: Uri? = activityIntent.data
        // An empty scheme is always rejected. The comparison is case-sensitive.
        if (deepLink == null || scheme.isEmpty() ||
            deepLink.scheme == null ||
            !deepLink.scheme.equals(scheme))
            return false
        AlLog.d("ExampleAppDeepLink:%s", deepLink)
        // fine if authority is not provided or the link has none, otherwise
        // make sure it is the authority that matches
        return authority.isEmpty() || deepLink.authority == null ||
                deepLink.authority.equals(authority)
    }

    /**
     * Get the deeplink path, with non-alphanumeric characters (other than whitespace) removed
     *
     * @return Deeplink path if valid
     */
    @JvmStatic
    fun getDeepLinkPath(activityIntent: Intent?): String? {

        var path: String? = null
        val link:Uri? = activityIntent?.data
        if (link != null && link.toString().isNotEmpty()) {
            val deepPath = link.path

            // Path is what appears after the scheme and authority
            if (deepPath != null) {
                // Remove non-alphanumerics
                path = "[^\\w\\s]".toRegex().replace(deepPath, "")
            }

            // If everything is filtered, then path is invalid
            if (path?.isEmpty() == true)
                // A path made only of separators, such as "/", yields null rather than "".
                path = null
        }
        return path
    }

    /**
     * Returns the link's query parameter names, or an empty set when the intent has no data.
     */
    @JvmStatic
    fun getQueryParameterNames(activityIntent: Intent?): Set<String> {
        val link: Uri? = activityIntent?.data
        return if (link != null && link.toString().isNotEmpty()) {
            link.queryParameterNames
        } else {
            setOf()
        }
    }

    /**
     * Get the value of the query parameter [key1] from the deeplink.
     *
     * @param key1 A parameter name in the deeplink that is expected.
     * @return The value of the requested key.  If the key is not found but another parameter
     * exists, return an empty string, otherwise null
     */
    @JvmStatic
    fun getQueryParameter(activityIntent: Intent?, key1: String?): String? {

        var queryParameter: String? = null
        val link: Uri? = activityIntent?.data
        if (link != null && link.toString().isNotEmpty()) {
            if (key1 != null) {
                queryParameter = link.getQueryParameter(key1)
                // Key not found: fall back to an empty string if another parameter is present
                if (queryParameter == null && link.queryParameterNames.isNotEmpty()) {
                    // Returns "" only when the first parameter name is non-empty. For example,
                    // "?a=1" asked for "b" gives "", while a link with no query gives null.
                    queryParameter = if (link.queryParameterNames?.first()?.isNotEmpty() == true) {
                        ""
                    } else {
                        null
                    }
                }
            }
        }
        return queryParameter
    }

    /**
     * Validate that the lock id is a valid form.
     * Alpha numeric numbers and dash are only valid
     *
     * @return True if valid, otherwise False
     */
    @JvmStatic
    fun isLockIdAlphaNumeric(lockId: String?): Boolean {

        // The + rejects the empty string, and a null id gives false.
        val expression = "^[-a-zA-Z0-9]+\$"
        return lockId?.matches(expression.toRegex()) ?: false
    }
}
