/*
 * Connects LockAccessCodeUserListFragment to its inflated layout. The constructor looks up four
 * required views by id, stores them in the fragment's fields, and wires the delete-all button to
 * deleteAllAccessCodesOnClick through a debouncing click listener. The button is also kept in
 * view7f090081 so unbind can detach that listener. unbind may run only once; it clears the
 * fragment's view fields and the stored button.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;

public class LockAccessCodeUserListFragment_ViewBinding implements Unbinder {
  public LockAccessCodeUserListFragment target;

  public View view7f090081;

  @UiThread
  public LockAccessCodeUserListFragment_ViewBinding(final LockAccessCodeUserListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mAccessCodeCountTextView = Utils.findRequiredViewAsType(source, R.id.user_access_count, "field 'mAccessCodeCountTextView'", TextView.class);
    // One lookup serves both the button field and the click method, so the error text raised when
    // the id is missing names both.
    view = Utils.findRequiredView(source, R.id.btn_delete_all_access_code, "field 'mDeleteAllAccessCodes' and method 'deleteAllAccessCodesOnClick'");
    target.mDeleteAllAccessCodes = Utils.castView(view, R.id.btn_delete_all_access_code, "field 'mDeleteAllAccessCodes'", Button.class);
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteAllAccessCodesOnClick(clickedView);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mAccessCodeUserListRecyclerView = Utils.findRequiredViewAsType(source, R.id.lock_access_code_user_list_view, "field 'mAccessCodeUserListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockAccessCodeUserListFragment target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccessCodeCountTextView = null;
    target.mDeleteAllAccessCodes = null;
    target.mSwipeRefreshLayout = null;
    target.mAccessCodeUserListRecyclerView = null;

    // Removing the listener drops the button's reference back to this binding and the fragment.
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
  }
}
