/*
 * Gathers the feedback layout's root and its fourteen named views into one object with final
 * fields. bind looks up a fixed sequence of child ids under a given root. It stops at the first id
 * it cannot find and throws a NullPointerException naming that id; when every lookup succeeds it
 * builds the instance. The three-argument inflate creates R.layout.fragment_user_feedback without
 * attaching it, optionally adds it to the given group, and passes the root to
 * UserFeedbackBinder.bindFragment. The one-argument inflate delegates to
 * UserFeedbackInflater.inflateFragment with a null group and false.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.UserFeedbackBinder;
import app.reflect.UserFeedbackInflater;

import com.telmetia.leopard.R;
import com.google.android.material.chip.ChipGroup;

/**
 * The type Fragment user feedback binding.
 */
public final class FragmentUserFeedbackBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy, returned by getRoot; bind passes the same object here and as
     * userFeedbackLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout userFeedbackAddFileButton;

    @NonNull
    public final TextView userFeedbackAddFileTxt;

    @NonNull
    public final TextView userFeedbackBoxTitleTxt;

    @NonNull
    public final ChipGroup userFeedbackChipGroup;

    @NonNull
    public final TextView userFeedbackChipTitleTxt;

    /**
     * Found under the root by R.id.userFeedbackDescriptionEditText; like every public view field
     * here it is non-null once bind returns, because bind rejects any null lookup.
     */
    @NonNull
    public final EditText userFeedbackDescriptionEditText;

    @NonNull
    public final TextView userFeedbackDescriptionTextCountTxt;

    @NonNull
    public final TextView userFeedbackHeaderTxt;

    @NonNull
    public final TextView userFeedbackImageUploadTitle;

    /**
     * Not looked up by id: bind casts the root itself to ConstraintLayout, so this field and
     * rootView refer to one object.
     */
    @NonNull
    public final ConstraintLayout userFeedbackLayout;

    @NonNull
    public final Button userFeedbackSubmitBtn;

    @NonNull
    public final ListView userFeedbackUploadedImageListView;

    /**
     * Private, and within this class only bind calls it; it assigns each argument without checks,
     * relying on bind having already rejected nulls.
     */
    private FragmentUserFeedbackBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView, @NonNull NestedScrollView scrollView,
            @NonNull LinearLayout userFeedbackAddFileButton,
            @NonNull TextView userFeedbackAddFileTxt,
            @NonNull TextView userFeedbackBoxTitleTxt,
            @NonNull ChipGroup userFeedbackChipGroup,
            @NonNull TextView userFeedbackChipTitleTxt,
            @NonNull EditText userFeedbackDescriptionEditText,
            @NonNull TextView userFeedbackDescriptionTextCountTxt,
            @NonNull TextView userFeedbackHeaderTxt, @NonNull TextView userFeedbackImageUploadTitle,
            @NonNull ConstraintLayout userFeedbackLayout, @NonNull Button userFeedbackSubmitBtn,
            @NonNull ListView userFeedbackUploadedImageListView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.scrollView = scrollView;
        this.userFeedbackAddFileButton = userFeedbackAddFileButton;
        this.userFeedbackAddFileTxt = userFeedbackAddFileTxt;
        this.userFeedbackBoxTitleTxt = userFeedbackBoxTitleTxt;
        this.userFeedbackChipGroup = userFeedbackChipGroup;
        this.userFeedbackChipTitleTxt = userFeedbackChipTitleTxt;
        this.userFeedbackDescriptionEditText = userFeedbackDescriptionEditText;
        this.userFeedbackDescriptionTextCountTxt = userFeedbackDescriptionTextCountTxt;
        this.userFeedbackHeaderTxt = userFeedbackHeaderTxt;
        this.userFeedbackImageUploadTitle = userFeedbackImageUploadTitle;
        this.userFeedbackLayout = userFeedbackLayout;
        this.userFeedbackSubmitBtn = userFeedbackSubmitBtn;
        this.userFeedbackUploadedImageListView = userFeedbackUploadedImageListView;
    }

    /**
     * Narrows ViewBinding.getRoot's View return type to ConstraintLayout, so callers get the
     * layout type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate fragment user feedback binding.
     *
     * @param inflater the inflater
     * @return the fragment user feedback binding
     */
    @NonNull
    public static FragmentUserFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null group and false to UserFeedbackInflater.inflateFragment; unlike the
        // three-argument overload, this one declares no checked exception.
        return UserFeedbackInflater.inflateFragment(inflater, null, false);
    }
    /**
     * Inflate fragment user feedback binding.
     *
     * @param inflater   the inflater
     * @param viewGroup  the view group
     * @param remoteLeft whether to attach the inflated view to the view group
     * @return the fragment user feedback binding
     */
    @NonNull
    public static FragmentUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean remoteLeft) throws Throwable {
        // Inflating with attachToRoot false makes the returned View the layout root itself rather
        // than viewGroup, which is what binding needs; a non-null viewGroup still supplies layout
        // params for the root.
        final View rootView = inflater.inflate(R.layout.fragment_user_feedback, viewGroup, false);
        // Attaching is done by hand instead; remoteLeft true requires a non-null viewGroup, since
        // addView is called on it directly.
        if (remoteLeft) {
            viewGroup.addView(rootView);
        }
        return UserFeedbackBinder.bindFragment(rootView);
    }

    /**
     * Bind fragment user feedback binding.
     *
     * @param rootView the root view
     * @return the fragment user feedback binding
     */
    @NonNull
    public static FragmentUserFeedbackBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed, which the error message reads.
        int id;
        // Each step sets id first and then breaks out on null, so the first missing view in this
        // order is the one reported; the block returns on success, so the code after it runs only
        // on failure.
        missingId: {
            id = R.id.imageView;
            // ViewBindings.findChildViewById searches below rootView for the id and returns null
            // when nothing matches; the result type is inferred from the variable it is assigned
            // to.
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            // Example: a root with imageView and scrollView but no userFeedbackAddFileButton
            // passes the first two checks and breaks here, with id left at
            // R.id.userFeedbackAddFileButton.
            id = R.id.userFeedbackAddFileButton;
            LinearLayout userFeedbackAddFileButton = ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackAddFileButton == null) {
                break missingId;
            }
            id = R.id.userFeedbackAddFileTxt;
            TextView userFeedbackAddFileTxt = ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackAddFileTxt == null) {
                break missingId;
            }
            id = R.id.userFeedbackBoxTitleTxt;
            TextView userFeedbackBoxTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackBoxTitleTxt == null) {
                break missingId;
            }
            id = R.id.userFeedbackChipGroup;
            ChipGroup userFeedbackChipGroup = ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackChipGroup == null) {
                break missingId;
            }
            id = R.id.userFeedbackChipTitleTxt;
            TextView userFeedbackChipTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackChipTitleTxt == null) {
                break missingId;
            }
            id = R.id.userFeedbackDescriptionEditText;
            EditText userFeedbackDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackDescriptionEditText == null) {
                break missingId;
            }
            id = R.id.userFeedbackDescriptionTextCountTxt;
            TextView userFeedbackDescriptionTextCountTxt = ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackDescriptionTextCountTxt == null) {
                break missingId;
            }
            id = R.id.userFeedbackHeaderTxt;
            TextView userFeedbackHeaderTxt = ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackHeaderTxt == null) {
                break missingId;
            }
            id = R.id.userFeedbackImageUploadTitle;
            TextView userFeedbackImageUploadTitle = ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackImageUploadTitle == null) {
                break missingId;
            }
            // The root is used for this field instead of a lookup; the cast throws
            // ClassCastException if the root is not a ConstraintLayout, and because it runs before
            // the last two lookups, such a root fails here even if those views are also missing.
            ConstraintLayout userFeedbackLayout = (ConstraintLayout) rootView;

            id = R.id.userFeedbackSubmitBtn;
            Button userFeedbackSubmitBtn = ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackSubmitBtn == null) {
                break missingId;
            }
            id = R.id.userFeedbackUploadedImageListView;
            ListView userFeedbackUploadedImageListView = ViewBindings.findChildViewById(rootView, id);
            if (userFeedbackUploadedImageListView == null) {
                break missingId;
            }

            // The cast root goes in twice, first as rootView and again as userFeedbackLayout.
            return new FragmentUserFeedbackBinding(userFeedbackLayout, imageView, scrollView,
                    userFeedbackAddFileButton, userFeedbackAddFileTxt, userFeedbackBoxTitleTxt,
                    userFeedbackChipGroup, userFeedbackChipTitleTxt, userFeedbackDescriptionEditText,
                    userFeedbackDescriptionTextCountTxt, userFeedbackHeaderTxt,
                    userFeedbackImageUploadTitle, userFeedbackLayout, userFeedbackSubmitBtn,
                    userFeedbackUploadedImageListView);
        }
        // This is reached only through a break. getResourceName yields the full name, e.g.
        // "com.telmetia.leopard:id/scrollView". It throws Resources.NotFoundException if id is
        // unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Because this is thrown from bind, a missing view surfaces when the binding is built
        // rather than later, when one of its fields is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
