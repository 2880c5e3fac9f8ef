/*
 * Adapts a list of LockLog entries to a RecyclerView, optionally followed by one footer row whose
 * taps go to a ClickListener. Whether the footer exists depends only on mFooterLayoutResource, and
 * while it does the log rows are capped at mRequestedLogCount; getItemCount and getItemViewType
 * apply that same rule. Changes through the setters take effect on the next layout or data-change
 * notification.
 */
package com.telmetia.leopard.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock_logs.LockLog;
import com.telmetia.leopard.model.lock_logs.LockLogsMessageParser;
import com.telmetia.leopard.utilities.DateUtility;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link LockLog} and makes a call to the
 * specified {@link ClickListener}.
 */
public class LockLogRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Ordinals serve as the view-type ints; INVALID, returned for positions outside both ranges,
     * is inflated as a normal log row.
     */
    public enum ViewType {INVALID, LOGS, FOOTER}

    /**
     * The list passed in is stored as is, so later changes the caller makes to it show up here.
     */
    public final List<LockLog> mLogs;
    public final ClickListener mMoreLogsClickListener;
    public final Context mContext;

    /**
     * -1 means no footer; any other value is the layout id inflated for the footer row.
     */
    public int mFooterLayoutResource = -1;
    /**
     * Consulted only while a footer is set; if it stays at its initial 0, the list shows the
     * footer alone.
     */
    public int mRequestedLogCount;

    public LockLogRecyclerViewAdapter(Context context, List<LockLog> logs, ClickListener listener) {
        mContext = context;
        mLogs = logs;
        mMoreLogsClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.FOOTER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mFooterLayoutResource, parent, false);
            // Only footer views get this adapter as click listener, so onClick always comes from a
            // footer tap.
            view.setOnClickListener(LockLogRecyclerViewAdapter.this);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_locklog, parent, false);
            return new NormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder.getItemViewType() == LockLogRecyclerViewAdapter.ViewType.FOOTER.ordinal()) {
            FooterViewHolder footerViewHolder = FooterViewHolder.class.cast(holder);
            footerViewHolder.mFooterTextView.setText(mContext.getString(R.string.more_history));
        } else if (holder.getItemViewType() == LockLogRecyclerViewAdapter.ViewType.LOGS.ordinal()) {
            // Positions past the list are hidden rather than bound.
            if (position >= mLogs.size()) {
                if (holder.itemView != null) {
                    holder.itemView.setVisibility(View.GONE);
                }
            } else {
                NormalViewHolder logViewHolder = NormalViewHolder.class.cast(holder);
                if (logViewHolder != null) {
                    logViewHolder.itemView.setVisibility(View.VISIBLE);
                    logViewHolder.mLog = mLogs.get(position);
                    // A log without a message gets the default one, stored back on the log so
                    // later binds reuse it.
                    if (logViewHolder.mLog.getLogMessage() == null) {
                        logViewHolder.mLog.setLogMessage(LockLogsMessageParser.defaultMessage());
                    }

                    Drawable logIcon = logViewHolder.mLog.getLogMessage().getIcon();
                    // The icon is tinted with the message's own tint color before display.
                    logIcon.setTint(logViewHolder.mLog.getLogMessage().getIconTint());
                    logViewHolder.mIconView.setImageDrawable(logIcon);

                    String getUserName = logViewHolder.mLog.getUserName();
                    String logMessage;
                    // The message is a format string filled with the user name; when that is empty
                    // it gets the unknown keypad-access user for keypad events and the unknown
                    // virtual user otherwise.
                    if (!TextUtils.isEmpty(getUserName)) {
                        logMessage = String.format(logViewHolder.mLog.getLogMessage().getMessage(), getUserName);
                        logViewHolder.mMessageView.setText(logMessage);
                    } else {
                        logMessage = String
                                .format(logViewHolder.mLog.getLogMessage().getMessage(), logViewHolder.mLog.getLogMessage().isKeyPadAccessorEvent() ? mContext.getString(R.string.generic_unknown_access_user) : mContext.getString(R.string.generic_unknown_virtual_user));
                        logViewHolder.mMessageView.setText(logMessage);
                    }
                    String time;
                    // The time is formatted with the lock_log_time_format pattern.
                    time = DateUtility.getDateString(logViewHolder.mLog.getTime(), mContext.getString(R.string.lock_log_time_format));
                    logViewHolder.mTimeView.setText(time);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mFooterLayoutResource != -1) {
            // With a footer, rows are the smaller of logs held and logs requested plus one: 25
            // held and 10 requested give 11 rows, 4 held and 10 requested give 5.
            return Math.min(mLogs.size(), mRequestedLogCount) + 1;
        } else {
            return mLogs.size();
        }
    }

    @Override
    public void onClick(View v) {
        if (mMoreLogsClickListener != null) {
            mMoreLogsClickListener.onMoreButtonClicked(LockLogRecyclerViewAdapter.this);
        }
    }

    public void removeFooter() {
        mFooterLayoutResource = -1;
    }

    public void setFooterLayout(int footerLayout) {
        mFooterLayoutResource = footerLayout;
    }

    public void setRequestedLogCount(int requestedLogCount) {
        mRequestedLogCount = requestedLogCount;
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = mFooterLayoutResource != -1 ? Math.min(mLogs.size(), mRequestedLogCount) : mLogs.size();
        // Any position below the shown row count is typed LOGS.
        if (position >= 0 && position < itemCount) {
            return LockLogRecyclerViewAdapter.ViewType.LOGS.ordinal();
        } else if (position >= (itemCount) && mFooterLayoutResource != -1) {
            return LockLogRecyclerViewAdapter.ViewType.FOOTER.ordinal();
        } else {
            return LockLogRecyclerViewAdapter.ViewType.INVALID.ordinal();
        }
    }

    /**
     * Counts all logs held, not just those shown, so the caller can tell whether more are already
     * present; a null list counts as 0.
     */
    public int getTotalLogCount() {
        if (mLogs != null) {
            return mLogs.size();
        } else {
            return 0;
        }
    }

    /**
     * The caller receives the adapter so it can read its total log count.
     */
    public interface ClickListener {
        void onMoreButtonClicked(LockLogRecyclerViewAdapter caller);
    }

    /**
     * View holder for a single log row
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public LockLog mLog;
        public final TextView mMessageView;
        public final TextView mTimeView;
        public final ImageView mIconView;

        public NormalViewHolder(View view) {
            super(view);
            mIconView = view.findViewById(R.id.log_icon);
            mMessageView = view.findViewById(R.id.log_message);
            mTimeView = view.findViewById(R.id.log_time);
        }

        @Override
        public String toString() {
            return super.toString() + " 'Message:" + mMessageView.getText() + ", Time:'" + mTimeView.getText();
        }
    }

    /**
     * View holder for the "more history" footer row
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public final TextView mFooterTextView;

        public FooterViewHolder(View view) {
            super(view);
            mFooterTextView = view.findViewById(R.id.footer);
        }

        @Override
        public String toString() {
            return "FOOTER VIEW HOLDER:" + mFooterTextView.getText();
        }
    }
}
