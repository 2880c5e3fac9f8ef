package com.telmetia.leopard.model.factory

import android.content.Context
import app.deeplink.branch.callback.link.IndexingMode
import app.deeplink.branch.callback.link.AlLinkProperties
import com.telmetia.leopard.utilities.Text

/**
 * Holds a Context because every Text is resolved to a string here.
 */
class AlLinkPropertiesFactory(
    private val context: Context,
) {

    /**
     * create Alink properties
     * @param title of the link
     * @param canonicalIdentifier identifier of the deep link
     * @param indexingMode deep link indexing mode
     * @param contentData content list of link.
     */
    fun createAlLinkProperties(
        title: Text?,
        canonicalIdentifier: Text?,
        indexingMode: IndexingMode = IndexingMode.PRIVATE,
        contentData: List<Pair<Text, Text>>
    ): AlLinkProperties {
        // A null title or canonicalIdentifier becomes the literal string "null", since toString()
        // on null returns it.
        return AlLinkProperties(
            title?.getText(context).toString(),
            canonicalIdentifier?.getText(context).toString(),
            indexingMode,
            contentData.map {
                // Both sides of each pair are resolved with the same context, keeping list order.
                Pair(it.first.getText(context).toString(), it.second.getText(context).toString())
            }
        )
    }
}
