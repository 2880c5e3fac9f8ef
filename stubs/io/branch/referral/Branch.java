/*
 * Stand-in for the Branch deep-link SDK (io.branch.sdk.android:library), which no registry here
 * serves. Deep-link attribution is an outside service: this stand-in lets the app's code run
 * with no network. A session hands back the link it is started with: the link's query
 * parameters are its data (as a Branch link's data is what its maker gave it), with
 * "+clicked_branch_link" true; a session with no link starts with no referral (empty
 * parameters, no error).
 * Only the members the app calls.
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

public class Branch {
    private static Branch instance;
    private boolean trackingDisabled;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public static synchronized Branch getInstance() {
        return instance;
    }

    public static void enableLogging() {
    }

    public static void enableDebugMode() {
    }

    public void disableTracking(boolean disable) {
        trackingDisabled = disable;
    }

    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            if (data != null && data.isHierarchical()) {
                for (String name : data.getQueryParameterNames()) params.put(name, data.getQueryParameter(name));
                params.put("+clicked_branch_link", true);
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        if (callback != null) callback.onInitFinished(params, null);
        return true;
    }
}
