/*
 * Binds a list of SenseDevice objects to rows that show each device's text form and whether an
 * IntegrationRule is fulfilled for it. A tap on a row passes that device to a click listener.
 * onCreateViewHolder inflates the row layout and wraps it in a LockListViewHolder, which looks up
 * its two text views once. onBindViewHolder then fills those views for a position. The item count
 * always comes straight from the list given to the constructor.
 */
package com.telmetia.leopard.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.IntegrationRule;

import java.util.List;

public class ChooseLockToConfigureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context mContext;
    /**
     * Stored as passed, not copied, so getItemCount and binding always read the caller's current
     * list contents.
     */
    public final List<SenseDevice> mLocks;
    public final IntegrationRule integrationRule;
    /**
     * May be null; the row click handler checks before calling it.
     */
    public final OnItemClickListener mItemClickListener;

    public ChooseLockToConfigureAdapter(Context context, List<SenseDevice> locks, IntegrationRule integrationRule, OnItemClickListener itemClickListener) {
        mContext = context;
        mLocks = locks;
        this.integrationRule = integrationRule;
        mItemClickListener = itemClickListener;
    }

    @Override public int getItemCount() {
        return mLocks.size();
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns a LockListViewHolder.
        LockListViewHolder vh = (LockListViewHolder) holder;

        // Concatenating with an empty string uses String.valueOf, so the row shows the device's
        // toString() and a null entry shows "null".
        vh.mLockName.setText(mLocks.get(position) + "");

        // The rule alone picks both label and colour: "compatible" when fulfilled, otherwise "need
        // setup".
        if (integrationRule.fulfilled(mLocks.get(position))) {
            vh.mLockCompatibility.setText(mContext.getString(R.string.integration_status_compatible));
            vh.mLockCompatibility.setTextColor(mContext.getResources().getColor(R.color.integration_status_compatible));
        } else {
            vh.mLockCompatibility.setText(mContext.getString(R.string.integration_status_need_setup));
            vh.mLockCompatibility.setTextColor(mContext.getResources().getColor(R.color.integration_status_need_setup));
        }

        // The listener goes on the whole row view, so a tap anywhere in the row reports the device
        // at this position.
        vh.mView.setOnClickListener(view -> {
            if (null != mItemClickListener) {
                mItemClickListener.onItemClick(mLocks.get(position));
            }
        });
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params come from it.
        final View view = layoutInflater.inflate(R.layout.configure_lock_list_item, parent, false);
        return new LockListViewHolder(view);
    }

    /**
     * The interface Item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param item object of the click item.
         */
        void onItemClick(SenseDevice item);
    }

    /**
     * Keeps the row view and its two text views so binding does not repeat findViewById for each
     * row.
     */
    public static class LockListViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mLockName;
        public final TextView mLockCompatibility;

        /**
         * The view holder to hold all views for item.
         *
         * @param view view of the item.
         */
        public LockListViewHolder(final View view) {
            super(view);
            mView = view;
            mLockName = view.findViewById(R.id.lock_name);
            mLockCompatibility = view.findViewById(R.id.lock_compatibility);
        }

        @Override public String toString() {
            // Debug text that joins the base holder string with the name and compatibility texts
            // currently shown.
            return super.toString() + " '" + "lock name:" + mLockName.getText() + ", compatibility:'" + mLockCompatibility.getText();
        }
    }
}
