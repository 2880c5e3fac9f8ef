/*
 * Immutable link settings with Java-friendly overloaded constructors; every field has a default,
 * indexing private.
 */
package app.deeplink.branch.callback.link

data class AlLinkProperties @JvmOverloads constructor(
    val title: String? = null,
    val canonicalIdentifier: String? = null,
    val indexingMode: IndexingMode = IndexingMode.PRIVATE,
    val contentData: List<Pair<String, String>> = listOf()
) {
}
