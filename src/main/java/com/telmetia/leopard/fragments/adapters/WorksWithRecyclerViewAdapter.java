/*
 * Shows third-party integrations as rows, each with a title, a message and an icon, and reports
 * the integration's id when a row is tapped. The constructor keeps the application context, which
 * is used both to inflate rows and to resolve the string and drawable resources in
 * onBindViewHolder. The integrations list is held by reference and must not be null, since
 * getItemCount reads its size directly.
 */
package com.telmetia.leopard.fragments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.ResourceUtility;
import com.telmetia.leopard.view_presenters.login.presenter.ThirdPartyIntegration;

import java.util.List;

public class WorksWithRecyclerViewAdapter extends RecyclerView.Adapter<WorksWithRecyclerViewAdapter.WorksWithViewHolder>{
    public final List<ThirdPartyIntegration> integrations;
    public WorksWithRecyclerViewAdapter.OnItemClickListener itemClickListener;
    public final Context context;

    public WorksWithRecyclerViewAdapter(@NonNull Context context, @NonNull List<ThirdPartyIntegration> integrations, WorksWithRecyclerViewAdapter.OnItemClickListener itemClickListener){
        // Keeping the application context rather than the context passed in keeps a shorter-lived
        // context, such as an Activity, from being retained by the adapter.
        this.context = context.getApplicationContext();
        this.integrations = integrations;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return integrations.size();
    }

    @Override
    public void onBindViewHolder(WorksWithViewHolder holder, int position) {
        ThirdPartyIntegration integration = integrations.get(position);
        // A null entry skips binding, so a recycled holder keeps the text, icon and click listener
        // from its previous binding.
        if(integration == null){
            return;
        }

        holder.titleTv.setText(integration.title());
        // message() is a string resource id, and the resolved text passes through
        // ResourceUtility.htmlFrom before it is set.
        holder.messageTv.setText(ResourceUtility.htmlFrom(context.getString(integration.message())));
        // The icon is applied as the view's background, not as its image source.
        holder.iconIv.setBackground(ContextCompat.getDrawable(context, integration.icon()));

        holder.view.setOnClickListener(view -> {
            if (itemClickListener != null) {
                // Only the integration's id reaches the listener. The listener is a public,
                // reassignable field that may be null, and it is read at tap time.
                itemClickListener.onItemClick(integration.id());
            }
        });
    }

    @Override
    public WorksWithViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the stored application context is used instead of the parent's, theme attributes
        // resolve against the application's theme rather than the hosting activity's.
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_works_with, parent, false);
        return new WorksWithViewHolder(view);
    }

    public static class WorksWithViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final ImageView iconIv;
        public final TextView titleTv;
        public final TextView messageTv;

        public WorksWithViewHolder(View view) {
            super(view);
            this.view = view;
            titleTv = (TextView)view.findViewById(R.id.works_with_title);
            messageTv = (TextView)view.findViewById(R.id.works_with_message);
            iconIv = (ImageView)view.findViewById(R.id.works_with_icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int integrationId);
    }
}
