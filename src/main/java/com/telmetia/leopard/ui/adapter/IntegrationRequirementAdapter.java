/*
 * Shows a device's integration rules as a checklist in a RecyclerView. Each bind sets the rule's
 * name and status image from the reflect helpers, then updateCurrentListItemView styles the row
 * according to whether the earlier rules are fulfilled. Only a row whose earlier rules all pass is
 * made fully opaque. If its own rule is still open it gets an arrow and hands its rule to the
 * click listener; otherwise its image is swapped for the completed drawable.
 */
package com.telmetia.leopard.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reflect.IntegrationRuleChecker;
import app.reflect.IntegrationRuleImageInvoker;
import app.reflect.IntegrationRuleNameReader;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.IntegrationRule;

import java.util.List;

public class IntegrationRequirementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final OnItemClickListener itemClickListener;
    private final List<IntegrationRule> integrationRules;
    /**
     * The same device is passed with every rule to the name, image and fulfilment helpers, so all
     * rows are judged against one device.
     */
    private final SenseDevice device;

    public IntegrationRequirementAdapter(List<IntegrationRule> integrationRules, SenseDevice genericDevice, OnItemClickListener itemClickListener) {
        this.integrationRules = integrationRules;
        this.device = genericDevice;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.integration_requirement_list_item, parent, false);
        return new IntegrationRequirementListViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return integrationRules.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntegrationRequirementListViewHolder viewHolder = (IntegrationRequirementListViewHolder) holder;
        // Name and image depend on both the rule and the device. The image set here is a default
        // that updateCurrentListItemView may replace, so this step has to run first.
        viewHolder.name.setText(IntegrationRuleNameReader.getRuleName(integrationRules.get(position), device));
        viewHolder.statusImageView.setImageResource(IntegrationRuleImageInvoker.invokeImage(integrationRules.get(position), device));
        updateCurrentListItemView(viewHolder, position);
    }

    /**
     * Scans rules 0 to position-1 and stops at the first one that is not fulfilled, so each bind
     * costs up to position checks. For example, with rules [fulfilled, open, open], rows 0 and 1
     * are styled and row 2 is not. Every row starts with no arrow and no click listener.
     */
    private void updateCurrentListItemView(IntegrationRequirementListViewHolder viewHolder, int position) {
        // Holders are recycled, so anything an earlier binding left must be cleared here.
        // Otherwise a row could keep another row's arrow, or open the wrong rule when tapped.
        viewHolder.arrowImageView.setImageDrawable(null);
        viewHolder.mView.setOnClickListener(null);
        boolean prior_requirements_complete = true;
        // Position 0 has no earlier rules, so it always counts as ready.
        if (position != 0) {
            for (int i = 0; i < position; i++) {
                if (!IntegrationRuleChecker.isFulfilled(integrationRules.get(i), device)) {
                    prior_requirements_complete = false;
                    break;
                }
            }
        }
        if (prior_requirements_complete) {
            viewHolder.requirementLayout.setAlpha((float)1);
            // With rules [fulfilled, open, open], row 0 reaches the else branch and shows the
            // completed image, while row 1 gets the arrow and the listener.
            if (!IntegrationRuleChecker.isFulfilled(integrationRules.get(position), device)) {
                viewHolder.arrowImageView.setImageResource(R.drawable.integration_req_arrow);
                viewHolder.mView.setOnClickListener(v -> {
                    // The constructor accepts a null listener, in which case tapping an open row
                    // does nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(integrationRules.get(position));
                    }
                });
            } else {
                viewHolder.statusImageView.setImageResource(R.drawable.integration_req_complete);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(IntegrationRule integrationRule);
    }

    /**
     * Looks up the row's four views once per inflated layout so that every later bind reuses them.
     * toString appends the displayed rule name to the holder's string form.
     */
    static class IntegrationRequirementListViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView name;
        final ImageView statusImageView;
        final ImageView arrowImageView;
        final RelativeLayout requirementLayout;

        public IntegrationRequirementListViewHolder(View view) {
            super(view);
            mView = view;
            requirementLayout = view.findViewById(R.id.integration_req_layout);
            name = mView.findViewById(R.id.integration_req_name);
            statusImageView = mView.findViewById(R.id.integration_req_status_image);
            arrowImageView = mView.findViewById(R.id.integration_req_status_arrow);
        }

        @Override
        public String toString() {
            return super.toString() + " lock name:" + name.getText();
        }
    }

}
