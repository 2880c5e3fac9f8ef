/*
 * Lists access codes in a RecyclerView, one row per code, showing the code's name. A blocked
 * code's name is wrapped in the disabled label format. The adapter keeps the caller's list by
 * reference, or an empty list when given null, and getItems returns that same list, so callers who
 * change it must notify the adapter themselves. onCreateViewHolder inflates each row into an
 * AccessCodeViewHolder. onBindViewHolder stores the bound code on the holder, and a tap on the row
 * hands that code to the optional OnItemClickListener.
 */
package com.telmetia.leopard.fragments.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.AccessCode;

import java.util.ArrayList;
import java.util.List;

public class LockAccessCodesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The access codes to display in this adapter. This list can be read/writable.
     */
    @NonNull
    public final List<AccessCode> mAccessCodes;

    /**
     * An interface for listening to relevant interactions with the contents of this adapter.
     */
    public final OnItemClickListener mItemClickListener;

    /**
     * The list is stored, not copied, so changes made through either reference show up here. A
     * null list becomes an empty one, which keeps getItemCount at 0 instead of failing.
     */
    public LockAccessCodesRecyclerViewAdapter(
            List<AccessCode> scheduleItems, OnItemClickListener listener) {
        if (scheduleItems != null) {
            mAccessCodes = scheduleItems;
        } else {
            mAccessCodes = new ArrayList<>();
        }
        mItemClickListener = listener;
    }

    @NonNull
    public List<AccessCode> getItems() {
        // Returns the live backing list, not a snapshot.
        return mAccessCodes;
    }

    @Override
    public int getItemCount() {
        return mAccessCodes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_user_access_code_list_item, parent, false);

        return new AccessCodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only AccessCodeViewHolder, whatever
        // the viewType.
        final AccessCodeViewHolder accessCodeHolder = (AccessCodeViewHolder) holder;
        // The click lambda reads mAccessCode when the tap happens, so rebinding a recycled holder
        // switches both the text and the reported code.
        accessCodeHolder.mAccessCode = mAccessCodes.get(position);

        String accessCodeName = mAccessCodes.get(position).getName();

        if(mAccessCodes.get(position).isBlocked()){
            // For a blocked code, the plain name is passed as the format argument of the disabled
            // label string.
            accessCodeName = accessCodeHolder.mTitleView.getContext().getString(R.string.disabled_access_code_label_format, accessCodeName);
        }

        accessCodeHolder.mTitleView.setText(accessCodeName);

        // Item specific listeners.
        accessCodeHolder.mView.setOnClickListener(view -> {
            // The listener may be null, and taps then do nothing.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(accessCodeHolder.mAccessCode);
            }
        });
    }

    // The view holder that can be bound to display an AccessCode object
    public static class AccessCodeViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTitleView;

        public AccessCode mAccessCode;

        public AccessCodeViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = view.findViewById(R.id.access_code_name);
        }

        @Override
        public String toString() {
            return super.toString() + " 'Access Code Name:" + mTitleView.getText() + "'";
        }
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull AccessCode accessCode);
    }
}
