/*
 * Stand-in for the Branch SDK's BranchUniversalObject (io.branch.sdk.android:library, not
 * served here). Branch's servers, which make and resolve short links, can't be reached: this
 * stand-in makes the link itself, on the host that the setting "branch.link.domain" names (the
 * app's Branch link domain), a short id for its path and the link's data (its custom metadata,
 * canonical identifier and title) in its query, where a session started with the link reads it
 * back (Branch.initSession). With no domain set, no link is made: no URL and Branch's "no
 * connectivity" error. Only the members the app calls (getters where Kotlin uses property syntax).
 */
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE { PUBLIC, PRIVATE }

    private String title;
    private String canonicalIdentifier;
    private CONTENT_INDEX_MODE contentIndexingMode = CONTENT_INDEX_MODE.PUBLIC;
    private ContentMetadata contentMetadata = new ContentMetadata();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCanonicalIdentifier() {
        return canonicalIdentifier;
    }

    public void setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
    }

    public CONTENT_INDEX_MODE getContentIndexingMode() {
        return contentIndexingMode;
    }

    public void setContentIndexingMode(CONTENT_INDEX_MODE mode) {
        this.contentIndexingMode = mode;
    }

    public ContentMetadata getContentMetadata() {
        return contentMetadata;
    }

    public void setContentMetadata(ContentMetadata metadata) {
        this.contentMetadata = metadata;
    }

    public void generateShortUrl(Context context, LinkProperties properties, Branch.BranchLinkCreateListener callback) {
        String domain = System.getProperty("branch.link.domain", "");
        if (domain.isEmpty()) {
            if (callback != null) {
                callback.onLinkCreate(null, new BranchError("Trouble creating a URL: no connection to the link server",
                        BranchError.ERR_BRANCH_NO_CONNECTIVITY));
            }
            return;
        }
        Uri.Builder link = new Uri.Builder().scheme("https").authority(domain)
                .appendPath(String.format("%08x", new java.security.SecureRandom().nextInt()));
        contentMetadata.getCustomMetadata().forEach(link::appendQueryParameter);
        if (canonicalIdentifier != null) link.appendQueryParameter("$canonical_identifier", canonicalIdentifier);
        if (title != null) link.appendQueryParameter("$og_title", title);
        if (callback != null) callback.onLinkCreate(link.build().toString(), null);
    }
}
