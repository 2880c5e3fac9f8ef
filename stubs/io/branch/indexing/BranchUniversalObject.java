/*
 * Stand-in for the Branch SDK's BranchUniversalObject (io.branch.sdk.android:library, not
 * served here). Short links are made by Branch's servers, which can't be reached: with no
 * network, generateShortUrl answers no URL and Branch's "no connectivity" error.
 * Only the members the app calls (getters where Kotlin uses property syntax).
 */
package io.branch.indexing;

import android.content.Context;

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
        if (callback != null) {
            callback.onLinkCreate(null, new BranchError("Trouble creating a URL: no connection to the link server",
                    BranchError.ERR_BRANCH_NO_CONNECTIVITY));
        }
    }
}
