/*
 * Lists the two indexing modes; AlLinkProperties defaults to PRIVATE.
 */
package app.deeplink.branch.callback.link

enum class IndexingMode {
    PUBLIC,
    PRIVATE,
}
