/*
 * Shows one row per third-party integration, each with a title, an HTML-formatted message and an
 * icon, all read from the integration through helper bridges. Every row is inflated from the same
 * layout. A tap reports the integration's integer id to the listener passed to the constructor.
 */
package com.telmetia.leopard.ui.fragments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.reflect.ResourceHtmlBridge;
import app.reflect.ThirdPartyIconGetter;
import app.reflect.ThirdPartyIdBridge;
import app.reflect.ThirdPartyMessageBridge;
import app.reflect.ThirdPartyTitleBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.ThirdPartyIntegration;

import java.util.List;

public class WorksWithRecyclerViewAdapter extends RecyclerView.Adapter<WorksWithRecyclerViewAdapter.WorksWithViewHolder>  {
    private final List<ThirdPartyIntegration> integrations;
    private OnItemClickListener itemClickListener;
    private final Context context;

    public WorksWithRecyclerViewAdapter(Context context, List<ThirdPartyIntegration> integrations,
                                        OnItemClickListener clickListener) {
        // Only the application context is kept. It serves the inflation, string lookup and
        // drawable lookup below for the adapter's whole life.
        this.context = context.getApplicationContext();
        this.integrations = integrations;
        itemClickListener = clickListener;
    }

    @Override
    public WorksWithViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.listitem_works_with_refreshed, parent, false);
            return new WorksWithViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WorksWithViewHolder holder, int position) {
        ThirdPartyIntegration integration = integrations.get(position);
        // A null entry is skipped, so a recycled holder keeps showing the previous row's text,
        // icon and click handler.
        if(integration == null) {
            return;
        }
        holder.titleTv.setText(ThirdPartyTitleBridge.getTitle(integration));
        // The message arrives as a string resource id, which is resolved to text and then parsed
        // as HTML before display.
        holder.messageTv.setText(ResourceHtmlBridge.htmlFrom(context.getString(ThirdPartyMessageBridge.getMessageResId(integration))));
        // The icon drawable is applied as the view's background, not as its image source.
        holder.iconIv.setBackground(ContextCompat.getDrawable(context, ThirdPartyIconGetter.getIcon(integration)));
        holder.view.setOnClickListener(v -> {
            // The null check runs at tap time, and the id is read from the integration only when
            // the row is tapped.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ThirdPartyIdBridge.getId(integration));
            }
        });
    }

    @Override
    public int getItemCount() {
        return integrations.size();
    }

    static class WorksWithViewHolder extends RecyclerView.ViewHolder {
        final View view;
        final TextView titleTv;
        final TextView messageTv;
        final ImageView iconIv;

        WorksWithViewHolder(View view){
            super(view);
            this.view = view;
            titleTv = view.findViewById(R.id.works_with_title);
            messageTv = view.findViewById(R.id.works_with_message);
            iconIv = view.findViewById(R.id.works_with_icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int item);
    }
}
