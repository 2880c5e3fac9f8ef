/*
 * Shows a device's integration rules as a gated checklist, in list order. Each row shows the
 * rule's name and image for the device. A row is unlocked only when every rule above it is
 * fulfilled. An unlocked row is drawn at full alpha. If its own rule is still unfulfilled, it gets
 * an arrow and a click handler that passes the rule to the listener; if the rule is fulfilled, it
 * shows a completion image instead. Locked rows keep the alpha and arrow from the inflated layout,
 * which the holder records when it is created.
 */
package com.telmetia.leopard.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.utilities.IntegrationRule;

import java.util.List;

public class IntegrationRequirementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final List<IntegrationRule> integrationRules;
  public final SenseDevice device;
  public final OnItemClickListener itemClickListener;

  public IntegrationRequirementAdapter(List<IntegrationRule> integrationRules, SenseDevice device, OnItemClickListener itemClickListener) {
    this.integrationRules = integrationRules;
    this.device = device;
    this.itemClickListener = itemClickListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.integration_requirement_list_item, parent, false);
    return new IntegrationRequirementListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final IntegrationRequirementListViewHolder viewHolder = (IntegrationRequirementListViewHolder) holder;
    viewHolder.name.setText(integrationRules.get(position).name(device));
    viewHolder.statusImageView.setImageResource(integrationRules.get(position).image(device));
    // A rule is unlocked only once every earlier rule is fulfilled.
    boolean unlocked = false;
    // The first rule has no earlier rules to wait on, so it is always unlocked.
    if (position == 0) {
      unlocked = true;
    } else {
      // The loop stops at the first unfulfilled earlier rule. For example, at position 3 with
      // rules 0 and 1 fulfilled and rule 2 not, unlocked goes true, true, false and the row stays
      // locked. Each bind checks every earlier rule, so the work grows with position.
      for (int i = 0; i < position; i++) {
        unlocked = integrationRules.get(i).fulfilled(device);
        if (!unlocked) {
          break;
        }
      }
    }
    // Every row starts from the layout's alpha and arrow with no click listener; unlocked rows
    // change these below.
    viewHolder.requirementLayout.setAlpha(viewHolder.defaultAlpha);
    viewHolder.arrowImageView.setImageDrawable(viewHolder.defaultArrow);
    viewHolder.mView.setOnClickListener(null);
    if (unlocked) {
      viewHolder.requirementLayout.setAlpha(1.0f);
      // An unlocked but unfulfilled rule is the one the user can act on next, so only that kind of
      // row gets the arrow and the click handler.
      if (!integrationRules.get(position).fulfilled(device)) {
        viewHolder.arrowImageView.setImageResource(R.drawable.integration_req_arrow);
        viewHolder.mView.setOnClickListener(view -> {
          if (itemClickListener != null) {
            itemClickListener.onItemClick(integrationRules.get(position));
          }
        });
      } else {
        // This replaces the rule's own image, set earlier in this method, with the completion
        // image.
        viewHolder.statusImageView.setImageResource(R.drawable.integration_req_complete);
      }
    }
  }

  @Override
  public int getItemCount() {
    return integrationRules.size();
  }

  /**
   * Being static, the holder keeps no reference to the adapter; it only caches the row's views and
   * their initial looks.
   */
  public static class IntegrationRequirementListViewHolder extends RecyclerView.ViewHolder {

    public final View mView;
    public final RelativeLayout requirementLayout;
    public final TextView name;
    public final ImageView statusImageView;
    public final ImageView arrowImageView;
    /**
     * Both defaults are read from the freshly inflated layout before any bind changes them, so the
     * reset in onBindViewHolder restores the layout's values rather than those left by a row bound
     * earlier.
     */
    private final float defaultAlpha;
    private final Drawable defaultArrow;

    public IntegrationRequirementListViewHolder(View view) {
      super(view);
      mView = view;
      requirementLayout = view.findViewById(R.id.integration_req_layout);
      name = view.findViewById(R.id.integration_req_name);
      statusImageView = view.findViewById(R.id.integration_req_status_image);
      arrowImageView = view.findViewById(R.id.integration_req_status_arrow);
      defaultAlpha = requirementLayout.getAlpha();
      defaultArrow = arrowImageView.getDrawable();
    }

    @Override
    public String toString() {
      return super.toString() + " lock name:" + name.getText();
    }
  }

  public interface OnItemClickListener {
    void onItemClick(IntegrationRule rule);
  }
}
