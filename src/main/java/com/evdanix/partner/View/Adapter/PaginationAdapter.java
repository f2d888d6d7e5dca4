/*
 * Paged list of NotificationData with an optional loading row at the end. getItemViewType makes
 * the last row a LOADING row while isLoadingAdded is true. The caller brackets each page load with
 * addLoadingFooter and removeLoadingFooter, and then appends the real items with addAll. Normal
 * rows show the title, the message, and the day and month parsed from created_date. Taps go to the
 * optional OnItemClickListener. Every change goes through add and remove, which send single-row
 * insert and remove notifications.
 */
package com.evdanix.partner.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.R;
import com.evdanix.partner.model.pojo.NotificationData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NotificationData> notificationDataList;
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 0;

    private static final int LOADING = 1;

    /**
     * True only between addLoadingFooter and removeLoadingFooter, or until clear. While true, the
     * last list entry is the blank footer item.
     */
    private boolean isLoadingAdded = false;
    private OnItemClickListener mOnItemClickListener;
    public PaginationAdapter(Context context) {
        notificationDataList = new ArrayList<>();

    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public List<NotificationData> getNotificationDataList() {
        return notificationDataList;
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller must trigger a redraw.
     */
    public void setNotificationDataList(List<NotificationData> notificationDataList) {
        this.notificationDataList = notificationDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Only ITEM and LOADING are ever produced by getItemViewType, so any other value would
        // return null.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, layoutInflater);
                break;
            case LOADING:
                View loadingView = layoutInflater.inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingVH(loadingView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item is fetched before the type is known. This works for the footer too, because the
        // footer row is a real, blank NotificationData in the list.
        NotificationData notificationData = notificationDataList.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final NotificationVH notificationVH = (NotificationVH) holder;
                notificationVH.Title.setText(notificationData.getTitle());
                notificationVH.Desception.setText(notificationData.getMessage());
                String[] dataStr = null;
                try {
                    // getDate produces text of the form " MMM ,d, yyyy", so splitting on commas
                    // gives the month with spaces around it, then the day without a leading zero,
                    // then the year with a leading space.
                    dataStr = getDate(notificationData.created_date).split(",");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                assert dataStr != null;
                String mont = dataStr[0];
                String day = dataStr[1];
                String year = dataStr[2];
                // Only the day and the month are shown, each in its own view.
                notificationVH.date_tv.setText(day);
                notificationVH.month_tv.setText(mont);
                notificationVH.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            // The item is read from the list when tapped, at the position captured
                            // when the row was bound.
                            mOnItemClickListener.onItemClick(view, notificationDataList.get(position), position);
                        }
                    }
                });
                break;

            case LOADING:
//                Nothing to bind for the loading footer

                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list set through setNotificationDataList counts as empty instead of throwing.
        return (notificationDataList == null) ? 0 : notificationDataList.size();
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View itemView = inflater.inflate(R.layout.item_notification, parent, false);
        viewHolder = new NotificationVH(itemView);
        return viewHolder;
    }

    /**
     * The following method decides the type of ViewHolder to display in the RecyclerView
     */

    @Override
    public int getItemViewType(int position) {
        // The loading row is the last position, and only while the flag is set. For example, 5
        // entries with a footer make position 4 LOADING and positions 0 to 3 ITEM.
        return (position == notificationDataList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*

          Helpers - Pagination

     _________________________________________________________________________________________________


     */


    public void add(NotificationData r) {
        notificationDataList.add(r);
        // The new entry is always last, so its index is size - 1.
        notifyItemInserted(notificationDataList.size() - 1);
    }

    public void addAll(List<NotificationData> results) {
        // Each entry is inserted and notified on its own. An empty list changes nothing.
        for (NotificationData result : results) {
            add(result);
        }
    }

    public void remove(NotificationData r) {
        // indexOf finds the first entry equal to r, so with duplicates only the first one goes. An
        // item not in the list is ignored.
        int position = notificationDataList.indexOf(r);
        if (position > -1) {
            notificationDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset first so that getItemViewType stops treating the last row as the
        // footer while the rows are removed from the front one at a time.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The footer is a blank NotificationData added as a normal last entry. The next page must
        // be added only after removeLoadingFooter, so that the footer stays last.
        add(new NotificationData());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Removes whatever entry is last, whatever it is, so it expects a footer to be there. An
        // empty list gives position -1, which get rejects with an exception.
        int position = notificationDataList.size() - 1;
        NotificationData result = getItem(position);

        // Only a null entry added directly through add is skipped here.
        if (result != null) {
            notificationDataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public NotificationData getItem(int position) {
        return notificationDataList.get(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, NotificationData result, int position);
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Main list's content ViewHolder
     */
    protected class NotificationVH extends RecyclerView.ViewHolder {

        private TextView Title, Desception, date_tv, month_tv;
       public  View lyt_parent;


        public NotificationVH(View itemView) {
            super(itemView);
            Title = itemView.findViewById(R.id.name);
            Desception = itemView.findViewById(R.id.description);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            date_tv = itemView.findViewById(R.id.date_id);
            month_tv = itemView.findViewById(R.id.month_id);
        }
    }


    private String getDate(String dateTime) throws ParseException {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // Parses created_date in the form year-month-day hour:minute:second with an English
        // locale, so the text must follow that form or ParseException is thrown.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        Date date = format.parse(dateTime);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The output uses the default locale, so the month abbreviation follows the device
        // language.
        return new SimpleDateFormat(" MMM ,d, yyyy").format(cal.getTime());
    }


}
