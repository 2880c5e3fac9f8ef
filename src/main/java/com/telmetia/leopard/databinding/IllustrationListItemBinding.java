/*
 * Holds typed references to one illustration tile: an image, a name label, a CardView that
 * contains the name, and the MaterialCardView root, which is also exposed as
 * illustrationItemContainer. bind looks up the three children by id and throws a
 * NullPointerException naming the first one it cannot find. The inflate overloads produce the root
 * view and pass it to helper classes instead of calling bind.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.IllustrationListItemBinder;
import app.reflect.IllustrationListItemInflater;

import com.telmetia.leopard.R;
import com.google.android.material.card.MaterialCardView;

public final class IllustrationListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView illustrationImageView;

  /**
   * The same object as rootView, because bind uses the cast root for both.
   */
  @NonNull
  public final MaterialCardView illustrationItemContainer;

  @NonNull
  public final TextView illustrationName;

  /**
   * A CardView from the androidx cardview library, distinct from the Material card type used for
   * the root.
   */
  @NonNull
  public final CardView illustrationNameContainer;

  /**
   * Private; bind calls it only after all three lookups have succeeded.
   */
  private IllustrationListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView illustrationImageView,
      @NonNull MaterialCardView illustrationItemContainer, @NonNull TextView illustrationName,
      @NonNull CardView illustrationNameContainer) {
    this.rootView = rootView;
    this.illustrationImageView = illustrationImageView;
    this.illustrationItemContainer = illustrationItemContainer;
    this.illustrationName = illustrationName;
    this.illustrationNameContainer = illustrationNameContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrationListItemBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Delegates with no parent and attachToParent false.
    return IllustrationListItemInflater.inflateIllustrationListItem(inflater, null, false);
  }

  @NonNull
  public static IllustrationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Always inflates detached and attaches below. Passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.illustration_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return IllustrationListItemBinder.bindIllustrationListItem(root);
  }

  @NonNull
  public static IllustrationListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view for the
    // message below.
    missingId: {
      id = R.id.illustrationImageView;
      ImageView illustrationImageView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationImageView == null) {
        break missingId;
      }

      // Needs no lookup because the container is the root. The cast throws ClassCastException if
      // the root is not a MaterialCardView.
      MaterialCardView illustrationItemContainer = (MaterialCardView) rootView;

      id = R.id.illustrationName;
      TextView illustrationName = ViewBindings.findChildViewById(rootView, id);
      if (illustrationName == null) {
        break missingId;
      }

      id = R.id.illustrationNameContainer;
      CardView illustrationNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (illustrationNameContainer == null) {
        break missingId;
      }

      return new IllustrationListItemBinding((MaterialCardView) rootView, illustrationImageView,
          illustrationItemContainer, illustrationName, illustrationNameContainer);
    }
    // For example, if the image is present but the name label is missing, id holds
    // R.id.illustrationName and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
