/*
 * Wraps a ConstraintLayout tree holding a Button, a RecyclerView and a title TextView. inflate
 * builds fragment_show_and_add_entryways and passes the root to a binder helper. bind looks up the
 * three children in a fixed order and hands them, with the root cast to ConstraintLayout, to a
 * helper that creates the binding; the first failed lookup ends the block and is reported by its
 * resource name.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ShowAndAddEntrywaysBindingConstructor;
import app.reflect.ShowAndAddEntrywaysInflater;
import app.reflect.ShowAndAddEntrywaysBinder;

import com.telmetia.leopard.R;

public final class FragmentShowAndAddEntrywaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addEntrywayBt;

  @NonNull
  public final RecyclerView selectEntrywayListRv;

  @NonNull
  public final TextView selectEntrywayTitleTv;

  private FragmentShowAndAddEntrywaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addEntrywayBt, @NonNull RecyclerView selectEntrywayListRv,
      @NonNull TextView selectEntrywayTitleTv) {
    this.rootView = rootView;
    this.addEntrywayBt = addEntrywayBt;
    this.selectEntrywayListRv = selectEntrywayListRv;
    this.selectEntrywayTitleTv = selectEntrywayTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowAndAddEntrywaysBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    // Passes a null parent with false, so nothing is attached and the parent is never
    // dereferenced.
    return ShowAndAddEntrywaysInflater.inflateShowAndAddEntryways(inflater, null, false);
  }

  @NonNull
  public static FragmentShowAndAddEntrywaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflating with false and adding the root by hand makes the binder receive the inflated root,
    // not parent; with attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_show_and_add_entryways, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ShowAndAddEntrywaysBinder.bindShowAndAddEntryways(root);
  }

  @NonNull
  public static FragmentShowAndAddEntrywaysBinding bind(@NonNull View rootView) throws Throwable {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one, starting
      // with add_entryway_bt, is named in the error.
      id = R.id.add_entryway_bt;
      Button addEntrywayBt = ViewBindings.findChildViewById(rootView, id);
      if (addEntrywayBt == null) {
        break missingId;
      }

      id = R.id.select_entryway_list_rv;
      RecyclerView selectEntrywayListRv = ViewBindings.findChildViewById(rootView, id);
      if (selectEntrywayListRv == null) {
        break missingId;
      }

      id = R.id.select_entryway_title_tv;
      TextView selectEntrywayTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (selectEntrywayTitleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even
      // though all three children were found.
      return ShowAndAddEntrywaysBindingConstructor.createShowAndAddEntrywaysBinding((ConstraintLayout) rootView, addEntrywayBt, selectEntrywayListRv, selectEntrywayTitleTv);
    }
    // getResourceName turns the id left in id into package:type/entry form, so a missing title
    // gives a message ending in id/select_entryway_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
