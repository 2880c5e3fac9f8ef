/*
 * Wraps one inflated integration requirement list item row and holds typed references to its row
 * layout, name text, two status images and separator view. A binding comes from one of two paths.
 * inflate creates R.layout.integration_requirement_list_item and hands the root to an outside
 * binder. bind looks up each child by id itself, under a root that must be a RelativeLayout. All
 * fields are final and set once in the private constructor, so a binding keeps pointing at the
 * view tree it was built from.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.IntegrationRequirementListItemBinder;
import app.reflect.IntegrationRequirementListItemInflater;
import app.reflect.IntegrationRequirementListItemRootGetter;

import com.telmetia.leopard.R;

public final class IntegrationRequirementListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout integrationReqLayout;

  @NonNull
  public final TextView integrationReqName;

  @NonNull
  public final ImageView integrationReqStatusArrow;

  @NonNull
  public final ImageView integrationReqStatusImage;

  @NonNull
  public final View seprator;

  private IntegrationRequirementListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout integrationReqLayout, @NonNull TextView integrationReqName,
      @NonNull ImageView integrationReqStatusArrow, @NonNull ImageView integrationReqStatusImage,
      @NonNull View seprator) {
    this.rootView = rootView;
    this.integrationReqLayout = integrationReqLayout;
    this.integrationReqName = integrationReqName;
    this.integrationReqStatusArrow = integrationReqStatusArrow;
    this.integrationReqStatusImage = integrationReqStatusImage;
    this.seprator = seprator;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to an outside getter that receives this binding, so the View returned here comes
    // from that helper rather than straight from rootView.
    return IntegrationRequirementListItemRootGetter.getIntegrationRequirementListItemRoot(this);
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static IntegrationRequirementListItemBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Passes a null parent and false, so the helper has no parent to attach the row to.
    return IntegrationRequirementListItemInflater.inflateIntegrationRequirementListItem(inflater, null, false);
  }

  @NonNull
  public static IntegrationRequirementListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflates with attach forced to false, so the parent only supplies layout parameters and the
    // view is added by hand below.
    View root = inflater.inflate(R.layout.integration_requirement_list_item, parent, false);
    if (attachToParent) {
      // On this path parent must be non-null, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return IntegrationRequirementListItemBinder.bindIntegrationRequirementListItem(root);
  }

  @NonNull
  public static IntegrationRequirementListItemBinding bind(@NonNull View view) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found. For example, if integration_req_name is absent, id still holds
    // R.id.integration_req_name when control reaches the code after the block. Lookups run in this
    // order, so only the first absent view is reported.
    missingId: {
      id = R.id.integration_req_layout;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing matches.
      RelativeLayout integrationReqLayout = ViewBindings.findChildViewById(view, id);
      if (integrationReqLayout == null) {
        break missingId;
      }

      id = R.id.integration_req_name;
      TextView integrationReqName = ViewBindings.findChildViewById(view, id);
      if (integrationReqName == null) {
        break missingId;
      }

      id = R.id.integration_req_status_arrow;
      ImageView integrationReqStatusArrow = ViewBindings.findChildViewById(view, id);
      if (integrationReqStatusArrow == null) {
        break missingId;
      }

      id = R.id.integration_req_status_image;
      ImageView integrationReqStatusImage = ViewBindings.findChildViewById(view, id);
      if (integrationReqStatusImage == null) {
        break missingId;
      }

      id = R.id.seprator;
      View seprator = ViewBindings.findChildViewById(view, id);
      if (seprator == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new IntegrationRequirementListItemBinding((RelativeLayout) view, integrationReqLayout,
          integrationReqName, integrationReqStatusArrow, integrationReqStatusImage, seprator);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
