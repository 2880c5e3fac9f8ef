/*
 * Shows lock access codes in a RecyclerView, mixing section header rows and code rows from one
 * list of AccessCodeList items. getItemViewType picks the header type for AccessCodeTitle entries
 * and the code type for everything else, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then fills either the header title and top padding or the code's name and click
 * handler. A tap on a code row reports its AccessCode to the listener given at construction.
 */
package com.telmetia.leopard.ui.fragments.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.accesscode.AccessCodeList;
import com.telmetia.leopard.utilities.extension.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class LockAccessCodesRecyclerViewAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private List<AccessCodeList> mAccessCodes;
    private final OnItemClickListener mItemClickListener;

    /**
     * These view type ids are returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. Headers use 0 and every other item uses 1.
     */
    private static final int ACCESS_CODE_VIEW_TYPE = 1;
    private static final int IL_HEADER_ITEM_VIEW_TYPE = 0;

    public LockAccessCodesRecyclerViewAdapter(List<AccessCodeList> accessCodes,
                                              OnItemClickListener clickListener) {
        // A null list becomes an empty one, so getItemCount and the bind methods can use the list
        // without a null check.
        if (accessCodes != null) {
            mAccessCodes = accessCodes;
        } else {
            mAccessCodes = new ArrayList<>();
        }
        mItemClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than the header id gets the code-row layout.
        if(viewType == IL_HEADER_ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.access_code_header_list_items, parent, false);
            return new MatterAccessCodeViewHolder(view);
        } else {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_user_access_code_list_item_refreshed, parent, false);
        return new AccessCodeViewHolder(view);
    }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == IL_HEADER_ITEM_VIEW_TYPE) {
            MatterAccessCodeViewHolder headerHolder = (MatterAccessCodeViewHolder)holder;
            // The item here is an AccessCodeTitle, because getItemViewType returned the header id
            // only for that class.
            setHeaderSectionUI(mAccessCodes.get(position), headerHolder, position);
        } else {
            AccessCodeViewHolder accessCodeViewHolder = (AccessCodeViewHolder) holder;
            final AccessCodeList accessCodeAsset = mAccessCodes.get(position);
            // Items that are neither a title nor an AccessCodeBody reach this branch but are left
            // unbound, so the row keeps whatever text and click handler a recycled holder last
            // had.
            if (accessCodeAsset instanceof AccessCodeList.AccessCodeBody) {
                final AccessCodeList.AccessCodeBody body = (AccessCodeList.AccessCodeBody) accessCodeAsset;
                String userName = body.getAccessCode().getName();
                // For a blocked code, the name becomes the argument of the disabled-label format
                // string, so the row shows the formatted label rather than the bare name.
                if (body.getAccessCode().isBlocked()){
                    userName = accessCodeViewHolder.mTitleView.getContext()
                            .getString(R.string.disabled_access_code_label_format, userName);
                }

                accessCodeViewHolder.mTitleView.setText(userName);
                // The new listener replaces the one from any earlier bind of this recycled holder
                // and captures this bind's body. The null check runs at click time, so with a null
                // listener a tap does nothing.
                accessCodeViewHolder.mView.setOnClickListener(v -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(body.getAccessCode());
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        AccessCodeList accessCodeAsset = mAccessCodes.get(position);
        if(accessCodeAsset instanceof AccessCodeList.AccessCodeTitle) {
            return IL_HEADER_ITEM_VIEW_TYPE;
        }else{
            return ACCESS_CODE_VIEW_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        return mAccessCodes.size();
    }

    /**
     * The list is stored as given, with no null substitution, and the whole list is redrawn.
     * getItemCount calls size() on it.
     */
    public void setAccessCodes(List<AccessCodeList> accessCodes) {
        mAccessCodes = accessCodes;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it appear only after the
     * adapter is notified.
     */
    public List<AccessCodeList> getItems() {
        return mAccessCodes;
    }

    private void setHeaderSectionUI(AccessCodeList codeAsset, MatterAccessCodeViewHolder holder, int position) {

        // Headers after the first get a top padding of 16 converted by toPixel, which separates
        // them from the rows above.
        int topPadding = ViewExtensionsKt.toPixel(16);

        if(codeAsset instanceof AccessCodeList.AccessCodeTitle) {
            holder.setTitle(((AccessCodeList.AccessCodeTitle) codeAsset).getTitle());

            // Retreive paddings from XML Layout
            if(position == 0) {
                topPadding = 0;
            }
            // Padding is set on every bind, so a holder recycled from position 0 to a later
            // position gets its top padding back. Left, right and bottom keep the view's current
            // values.
            holder.headerText.setPadding(holder.headerText.getPaddingLeft(), topPadding, holder.headerText.getPaddingRight(), holder.headerText.getPaddingBottom());
        }
    }

    /**
     * Holder for a code row. mTitleView is the access_code_name text that onBindViewHolder fills.
     */
    static class AccessCodeViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mTitleView;
        AccessCode mAccessCode;

        public AccessCodeViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = view.findViewById(R.id.access_code_name);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + "Access Code Name:" + mTitleView.getText() + "'";
        }
    }

    /**
     * Holder for a section header. setTitle writes into headerText, whose top padding
     * setHeaderSectionUI adjusts.
     */
    static class MatterAccessCodeViewHolder extends RecyclerView.ViewHolder {

        final View mView;
        final TextView headerText;

        public MatterAccessCodeViewHolder(View view) {
            super(view);
            mView = view;
            headerText = view.findViewById(R.id.access_code_header_name);
        }

        public void setTitle(String title) {
            headerText.setText(title);
        }
    }

    /**
     * Callback for taps on code rows, receiving the tapped row's AccessCode. Header rows get no
     * click handler.
     */
    public interface OnItemClickListener {
        void onItemClick(AccessCode item);
    }
}
