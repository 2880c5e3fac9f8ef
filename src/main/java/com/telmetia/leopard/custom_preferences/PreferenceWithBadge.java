/*
 * A Preference row that shows a numbered badge image for counts 1 to 4 and hides it for every
 * other count. setUpdateCount stores the count and calls notifyChanged, which leads the list to
 * rebind the row, so onBindViewHolder picks the badge drawable from updateCount.
 */
package com.telmetia.leopard.custom_preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.telmetia.leopard.R;

import timber.log.Timber;

public class PreferenceWithBadge extends Preference {

    /**
     * Zero, negative counts and anything above 4 all hide the badge.
     */
    public int updateCount = 0;

    public PreferenceWithBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceWithBadge(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.setDividerAllowedAbove(true);
        holder.setDividerAllowedBelow(true);

        // The badge exists only if the row layout contains R.id.update_badge; without it the count
        // is logged as an error and nothing is shown.
        ImageView imageView = (ImageView)holder.findViewById(R.id.update_badge);
        if (imageView != null) {
            Timber.d("PreferenceWithBadge :: setUpdateCount : updateCount: " + updateCount);
            switch (updateCount) {
                // Though listed first, default only catches values with no matching case, so a
                // count of 5 hides the badge.
                default:
                    imageView.setVisibility(View.GONE);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.badge_count_1);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.badge_count_2);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.badge_count_3);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.badge_count_4);
                    imageView.setVisibility(View.VISIBLE);
                    break;
            }
        }
        else
            Timber.e("PreferenceWithBadge :: setUpdateCount : badge view not available");
    }

    public void setUpdateCount(final int updateCount) {
        this.updateCount = updateCount;
        notifyChanged();
    }
}
