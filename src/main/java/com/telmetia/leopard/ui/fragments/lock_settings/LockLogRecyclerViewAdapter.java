/*
 * Feeds a RecyclerView with lock log rows and an optional clickable footer. Row count and view
 * types both depend on whether a footer layout is set: with one, only the first min(log count,
 * requested count) logs show, followed by a single footer row; without one, every log in the list
 * shows. onCreateViewHolder inflates either the footer layout or the log row layout by view type,
 * and onBindViewHolder fills log rows from the shared list. Tapping the footer passes the adapter
 * back to the listener given at construction.
 */
package com.telmetia.leopard.ui.fragments.lock_settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reflect.DateUtilityBridge;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock_logs.LockLog;
import com.telmetia.leopard.model.lock_logs.LockLogsMessageParser;

import java.util.List;

/*
*   RecyclerViewAdapter for the Lock Log. Shows up to the requested number of
*   logs, optionally followed by a footer that asks for more logs.
*/
public class LockLogRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference as passed to the constructor; counts and binds always read this list as it
     * is at that moment.
     */
    private final List<LockLog> mLogs;
    private final Context mContext;
    private final ClickListener mMoreLogsClickListener;
    /**
     * View.NO_ID means no footer; any other value is a layout resource that getItemCount,
     * getItemViewType and onCreateViewHolder use to add and inflate the footer row.
     */
    private int mFooterLayoutResource = View.NO_ID;
    /**
     * Caps the number of log rows only while a footer is set; it starts at 0, so with a footer set
     * and no call to setRequestedLogCount only the footer row is shown.
     */
    private int mRequestedLogCount;

    public LockLogRecyclerViewAdapter(Context context, List<LockLog> logs, ClickListener moreLogsClickListener) {
        this.mContext = context;
        this.mLogs = logs;
        this.mMoreLogsClickListener = moreLogsClickListener;
    }

    private void bindLogs(RecyclerView.ViewHolder holder, int position) {
        // Positions past the end of the list reach the else branch, where the row is hidden
        // instead of bound.
        if (position < mLogs.size()) {

            NormalViewHolder normalViewHolder = NormalViewHolder.class.cast(holder);

            if (normalViewHolder == null) {
                return;
            }

            normalViewHolder.mView.setVisibility(View.VISIBLE);
            LockLog log = mLogs.get(position);
            normalViewHolder.mLog = log;
            // A log without a parsed message gets the parser's default message stored on it, so
            // the icon and tint lines below always have a message to read.
            if (null == log.getLogMessage()) {
                log.setLogMessage(LockLogsMessageParser.defaultMessage());
            }
            Drawable icon = log.getLogMessage().getIcon();
            icon.setTint(log.getLogMessage().getIconTint());
            normalViewHolder.mIconView.setImageDrawable(icon);
            normalViewHolder.mMessageView.setText(log.formatLogMessage(mContext));
            // The time text is formatted with the lock_log_time_format string resource as its
            // pattern.
            String time = DateUtilityBridge.formatDefaultLocalDate(log.getTime(), mContext.getString(R.string.lock_log_time_format));
            normalViewHolder.mTimeView.setText(time);
        } else {
            //attempted to bind something it shouldn't. Hide it.
            if (null != holder && null != holder.itemView) {
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    public int getItemCount() {
        if(mFooterLayoutResource != View.NO_ID) {
            // Example: 25 logs with 10 requested give 11 rows, ten logs plus the footer; 3 logs
            // with 10 requested give 4 rows.
            return Math.min(mLogs.size(), mRequestedLogCount) + 1;
        } else {
            return mLogs.size();
        }
    }

    /**
     * Positions before the shown row count are log rows. Later positions are footer rows when a
     * footer is set, otherwise INVALID.
     */
    public int getItemViewType(int position) {
        // Uses the same cap as getItemCount, so the footer type lands on the first position after
        // the last shown log.
        int numDisplayedLogs = mFooterLayoutResource != View.NO_ID ? Math.min(mLogs.size(), mRequestedLogCount) : mLogs.size();

        if (position >= 0 && position < numDisplayedLogs) {
            return ViewType.LOGS.ordinal();
        }

        if (position >= numDisplayedLogs) {
            if(mFooterLayoutResource != View.NO_ID) {
                return ViewType.FOOTER.ordinal();
            }
        }

        // Negative positions, and positions past the end when there is no footer, end here;
        // onBindViewHolder binds nothing for this type.
        return ViewType.INVALID.ordinal();
    }

    public int getTotalLogCount() {
        // Counts every log in the list, ignoring the requested cap that getItemCount applies.
        return mLogs != null ? mLogs.size() : 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the view type the holder was created with, which came from
        // getItemViewType.
        if (holder.getItemViewType() == ViewType.FOOTER.ordinal()) {
            FooterViewHolder footerHolder = FooterViewHolder.class.cast(holder);

            footerHolder.mFooterTextView.setText(mContext.getString(R.string.more_history));
        } else if (holder.getItemViewType() == ViewType.LOGS.ordinal()) {
            bindLogs(holder, position);
        }
    }

    public void onClick(View v) {
        // Only the footer view has this listener set.

        if (mMoreLogsClickListener != null) {

            // The listener receives this adapter, so it can call setRequestedLogCount or
            // removeFooter on it.
            mMoreLogsClickListener.onMoreButtonClicked(this);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int view) {

        if (view == ViewType.FOOTER.ordinal()) {
            // Reached only for the FOOTER type, so mFooterLayoutResource holds a real layout here;
            // this is the only view given the click listener.
            View v = LayoutInflater.from(parent.getContext()).inflate(mFooterLayoutResource, parent, false);
            v.setOnClickListener(this);
            return new FooterViewHolder(v);
        }

        // Every other type, INVALID included, gets a log row view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_locklog, parent, false);
        return new NormalViewHolder(v);
    }

    /*
     *  Removes the footer by setting its layout resource back to View.NO_ID.
     */
    public void removeFooter() {
        // The footer row disappears once the RecyclerView next asks for the item count and view
        // types.
        mFooterLayoutResource = View.NO_ID;
    }

    /*  @param footerIndex Layout resource used to inflate the footer.
     */
    public void setFooterLayout(int footerIndex) {
        mFooterLayoutResource = footerIndex;
    }

    public void setRequestedLogCount(int num) {
        mRequestedLogCount = num;
    }

    /**
     * The ordinals are the view type ints handed to RecyclerView, so reordering these constants
     * changes the values returned by getItemViewType.
     */
    private enum ViewType {
        INVALID,
        LOGS,
        FOOTER
    }

    /*
     *  ViewHolder for the footer of the Recyclerview. (KISS Pattern)
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mFooterTextView;

        public FooterViewHolder(View view) {
            super(view);
            this.mView = view;
            // The footer layout must contain a TextView with id footer, which onBindViewHolder
            // fills.
            this.mFooterTextView = this.mView.findViewById(R.id.footer);
        }

        public String toString() {
            return "FOOTER VIEW HOLDER:" + mFooterTextView.getText();
        }
    }

    /*
     *  ViewHolder for a set of standard row items in the Recyclerview. (KISS Pattern)
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final ImageView mIconView;
        final TextView mMessageView;
        final TextView mTimeView;

        /**
         * Holds the log most recently bound into this row.
         */
        LockLog mLog;

        public NormalViewHolder(View view) {
            super(view);

            this.mView = view;
            this.mIconView = this.mView.findViewById(R.id.log_icon);
            this.mMessageView = this.mView.findViewById(R.id.log_message);
            this.mTimeView = this.mView.findViewById(R.id.log_time);
        }

        public String toString() {
            return super.toString() + " 'Message:" + mMessageView.getText() + ", Time:'" + mTimeView.getText();
        }
    }


    /*
     *  Listener notified when the footer button is pressed.
     */
    interface ClickListener {
        /**
         * Receives the adapter whose footer row was clicked.
         */
        void onMoreButtonClicked(LockLogRecyclerViewAdapter logsRecyclerViewAdapter);
    }
}
