/*
 * Paged RecyclerView adapter for cancelled rides, with an optional loading row at the end. Pages
 * are appended through add or addAll. addLoadingFooter appends a blank CancelledRidesResult and
 * sets isLoadingAdded, which makes getItemViewType report the last position as LOADING.
 * removeLoadingFooter clears the flag and drops the last item, so it has to be called before the
 * next page is added; otherwise the blank row stays in the middle and the new last row is typed
 * LOADING. Tapping a row passes the ride and its position to the listener, if one is set.
 */
package com.evdanix.partner.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evdanix.partner.R;
import com.evdanix.partner.model.pojo.CancelledRidesResult;
import com.evdanix.partner.apisserver.ServerUrl;

import java.util.ArrayList;
import java.util.List;

public class CancelledTripsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    // Define listener member variable
    OnItemClickListener onItemClickListener;
    // Define the listener interface
    public interface OnItemClickListener {
        /**
         * Receives the tapped row's view, the ride bound to it and the position it had when it was
         * bound.
         */
        void onItemClick(View itemView, CancelledRidesResult cancelledRidesResult, int position);
    }


    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    List<CancelledRidesResult> cancelledRidesResults;
    Context context;
    /**
     * True only between addLoadingFooter and the next removeLoadingFooter or clear; while set, the
     * last list entry is the placeholder row.
     */
    private boolean isLoadingAdded = false;

    public CancelledTripsAdapter(Context context) {
        this.context = context;
        cancelledRidesResults = new ArrayList<>();
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than ITEM or LOADING; getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View loadingView = inflater.inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingViewHolder(loadingView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM && holder instanceof MyViewHolder) {
            // The booking id is shown with a "Bur" prefix, the fare with "Rs. ", and the date
            // comes from the end time. Some of these fields are overwritten further down.
            final CancelledRidesResult cancelledRidesResult = cancelledRidesResults.get(position);

            ((MyViewHolder) holder).bookingID.setText("Bur" + cancelledRidesResult.getId());
            ((MyViewHolder) holder).destinationAddress.setText(cancelledRidesResult.getDropoff_location());
            ((MyViewHolder) holder).sourceAddress.setText(cancelledRidesResult.getPickup_location());
            ((MyViewHolder) holder).tripAmount.setText("Rs. " + cancelledRidesResult.getFares());
            ((MyViewHolder) holder).tripDate.setText(cancelledRidesResult.getEnd_time());
            ((MyViewHolder) holder).btn_cancelled_by.setText("Cancelled By " + cancelledRidesResult.getCancelled_by());

            // Icon values containing "buraakimages" are used as full URLs. Any other value is
            // treated as a file name under a fixed images path. Both cases, and a missing icon,
            // fall back to ic_suv.
            if (cancelledRidesResult.getService_icon() == null || cancelledRidesResult.getService_icon().contains("buraakimages")) {
                Glide.with(context).load(cancelledRidesResult.getService_icon()).placeholder(R.drawable.ic_suv).error(R.drawable.ic_suv).centerCrop().into(((MyViewHolder) holder).service_icon);
            } else {
                Glide.with(context).load(ServerUrl.IMAGE_URL + cancelledRidesResult.getService_icon()).placeholder(R.drawable.ic_suv).error(R.drawable.ic_suv).centerCrop().into(((MyViewHolder) holder).service_icon);
            }

            // This runs after the address was already set, so a drop-off that is null, blank or
            // the literal text "null" replaces it with "Guided By User".
            if (cancelledRidesResult.getDropoff_location() == null || cancelledRidesResult.getDropoff_location().trim().equals("") || cancelledRidesResult.getDropoff_location().trim().equals("null")) {
                ((MyViewHolder) holder).destinationAddress.setText("Guided By User");
            }

            ((MyViewHolder) holder).lytParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // position is the value captured at bind time and is not refreshed if rows
                        // shift without being rebound.
                        onItemClickListener.onItemClick(v, cancelledRidesResult, position);
                    }
                }
            });

            // Without this override a null fare would display as "Rs. null". Unlike the drop-off
            // check, the fare is not trimmed, so a value of only spaces is kept.
            if (cancelledRidesResult.getFares() == null || cancelledRidesResult.getFares().equals("")) {
                ((MyViewHolder) holder).tripAmount.setText("Rs. 0");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 items.
        return cancelledRidesResults == null ? 0 : cancelledRidesResults.size();
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View itemView = inflater.inflate(R.layout.histroy_list_cancelled_item, parent, false);
        viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 entries and the footer added, positions 0 to 3 are ITEM and 4 is
        // LOADING; with the flag false, all 5 are ITEM.
        return (position == cancelledRidesResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(CancelledRidesResult cancelledRidesResult) {
        cancelledRidesResults.add(cancelledRidesResult);
        // Notifies only the appended index, so addAll issues one insert notification for each
        // item.
        notifyItemInserted(cancelledRidesResults.size() - 1);
    }

    public void addAll(List<CancelledRidesResult> cancelledRidesResultList) {
        for (CancelledRidesResult result : cancelledRidesResultList) {
            add(result);
        }
    }

    public void remove(CancelledRidesResult cancelledRidesResult) {
        // indexOf compares with equals and finds the first match, so only that one entry is
        // removed.
        int position = cancelledRidesResults.indexOf(cancelledRidesResult);
        if (position > -1) {
            cancelledRidesResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared before emptying the list so that no remaining row is typed LOADING
        // while rows are removed.
        isLoadingAdded = false;
        // Removes from the front one at a time, each with its own notifyItemRemoved(0).
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The blank result only occupies the last slot; getItemViewType turns that slot into the
        // loading row.
        add(new CancelledRidesResult());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Assumes the list is non-empty; on an empty list the index is -1 and getItem throws
        // IndexOutOfBoundsException. A null last entry is kept in the list.
        int position = cancelledRidesResults.size() - 1;
        CancelledRidesResult item = getItem(position);

        if (item != null) {
            cancelledRidesResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public CancelledRidesResult getItem(int position) {
        return cancelledRidesResults.get(position);
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tripDate, sourceAddress, destinationAddress, tripAmount, bookingID;
        Button btn_cancelled_by;
        RelativeLayout lytParent;
        ImageView service_icon;

        public MyViewHolder(View view) {
            super(view);
            tripDate = view.findViewById(R.id.tripDate);
            sourceAddress = view.findViewById(R.id.source_address);
            destinationAddress = view.findViewById(R.id.destination__address);
            tripAmount = view.findViewById(R.id.tripAmount);
            bookingID = view.findViewById(R.id.booking_id);
            btn_cancelled_by = view.findViewById(R.id.btn_cancelled_by);
            lytParent = view.findViewById(R.id.lyt_parent);
            service_icon = view.findViewById(R.id.service_icon);
        }
    }
}
