/*
 * Hand-fed, paged list of past rides with an optional loading row at the end. It works the same
 * way as PaginationAdapter: getItemViewType makes the last row LOADING while isLoadingAdded is
 * true, and the caller brackets page loads with addLoadingFooter and removeLoadingFooter. Normal
 * rows show pickup, drop-off, fare, booking id, end time and a service icon. Missing drop-off and
 * fare values are replaced by fixed text. Taps go to the optional OnItemClickListener.
 */
package com.evdanix.partner.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evdanix.partner.R;
import com.evdanix.partner.model.pojo.PastRidesResult;
import com.evdanix.partner.apisserver.ServerUrl;

import java.util.ArrayList;
import java.util.List;

public class PastTripsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PastRidesResult> pastRidesResults;
    Context context;
    /**
     * View types shared by getItemViewType and onCreateViewHolder.
     */
    private static final int ITEM = 0;
    OnItemClickListener mOnItemClickListener;
    private static final int LOADING = 1;
    /**
     * True while the blank footer entry is the last item in pastRidesResults.
     */
    private boolean isLoadingAdded = false;

    public interface OnItemClickListener {
        void onItemClick(View view, PastRidesResult result, int position);
    }

    public PastTripsAdapter(Context context) {
        this.context = context;
        pastRidesResults = new ArrayList<>();
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public List<PastRidesResult> getResult() {
        return pastRidesResults;
    }

    /**
     * Replaces the list without any notify call, so the caller must redraw.
     */
    public void setResult(List<PastRidesResult> pastRidesResults) {
        this.pastRidesResults = pastRidesResults;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // getItemViewType only returns ITEM or LOADING, so no other case is needed.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, layoutInflater);
                break;
            case LOADING:
                View loadingView = layoutInflater.inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingViewHolder(loadingView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer rows are left as inflated. The instanceof check keeps a mismatched holder from
        // being cast.
        if (getItemViewType(position) == ITEM && holder instanceof TripViewHolder) {
            PastRidesResult result = pastRidesResults.get(position);
            TripViewHolder tripViewHolder = (TripViewHolder) holder;
            tripViewHolder.sourceAddress.setText(result.getPickup_location());
            tripViewHolder.destinationAddress.setText(result.getDropoff_location());
            // A null fare first shows as "Rs. null" here and is replaced with "Rs. 0" further
            // down.
            tripViewHolder.tripAmount.setText("Rs. " + result.getFares());
            // The booking id is shown as the fixed prefix "Bur" followed by the ride id.
            tripViewHolder.bookingID.setText("Bur" + result.getId());
            tripViewHolder.tripDate.setText(result.getEnd_time());
            // Icons containing "appimages" are used as given, others are prefixed with the fixed
            // host path. A null icon is given as is and shows ic_suv.
            if (result.getService_icon() == null || result.getService_icon().contains("appimages")) {
                Glide.with(context).load(result.getService_icon()).
                        placeholder(R.drawable.ic_suv).
                        error(R.drawable.ic_suv).centerCrop().into(tripViewHolder.service_icon);
            } else {
                Glide.with(context).load(ServerUrl.IMAGE_URL + result.getService_icon()).
                        placeholder(R.drawable.ic_suv).
                        error(R.drawable.ic_suv).centerCrop().into(tripViewHolder.service_icon);
            }
            // A drop-off that is null, blank after trimming, or the literal text "null" is
            // replaced with "Guided By User", overwriting the text set above.
            if (result.getDropoff_location() == null ||
                    result.getDropoff_location().trim().equals("") ||
                    result.getDropoff_location().trim().equals("null")) {
                tripViewHolder.destinationAddress.setText("Guided By User");

            }
            tripViewHolder.lytParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // The item is read from the list when tapped, at the position captured
                        // when the row was bound.
                        mOnItemClickListener.onItemClick(view, pastRidesResults.get(position), position);
                    }
                }
            });
            // Checked after the fare was already shown. For example, a null or empty fare ends as
            // "Rs. 0".
            if (result.getFares()==null||result.getFares().equals("")){
               tripViewHolder.tripAmount.setText("Rs. " + 0);
            }
        }


    }


    @Override
    public int getItemCount() {
        // A null list from setResult counts as zero rows.
        return (pastRidesResults == null) ? 0 : pastRidesResults.size();
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View itemView = inflater.inflate(R.layout.history_list_item, parent, false);
        viewHolder = new TripViewHolder(itemView);
        return viewHolder;
    }

    /**
     * The following method decides the type of ViewHolder to display in the RecyclerView
     */

    @Override
    public int getItemViewType(int position) {
        // For example, with 10 entries and the footer added, position 9 is LOADING.
        return (position == pastRidesResults.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /*

          Helpers - Pagination

     _________________________________________________________________________________________________


     */


    public void add(PastRidesResult r) {
        pastRidesResults.add(r);
        // A new entry always lands last, at index size - 1.
        notifyItemInserted(pastRidesResults.size() - 1);
    }

    public void addAll(List<PastRidesResult> results) {
        // Entries are added and notified one by one. An empty list leaves the adapter unchanged.
        for (PastRidesResult result : results) {
            add(result);
        }
    }

    public void remove(PastRidesResult r) {
        // Removes only the first entry equal to r. A missing item is ignored.
        int position = pastRidesResults.indexOf(r);
        if (position > -1) {
            pastRidesResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset before emptying so that the shrinking last row is never typed as the
        // footer.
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
        // The footer is a blank PastRidesResult, so it must be removed before real items are
        // appended after it.
        add(new PastRidesResult());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Takes the last entry as the footer. An empty list gives index -1, which get rejects with
        // an exception.
        int position = pastRidesResults.size() - 1;
        PastRidesResult result = getItem(position);

        // Null only if a null was added through add; such an entry stays in the list.
        if (result != null) {
            pastRidesResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public PastRidesResult getItem(int position) {
        return pastRidesResults.get(position);
    }

    public class TripViewHolder extends RecyclerView.ViewHolder {

        TextView tripDate;
        TextView sourceAddress;
        TextView destinationAddress;
        TextView tripAmount;
        TextView bookingID;
        RelativeLayout lytParent;
        ImageView service_icon;

        public TripViewHolder(View itemView) {
            super(itemView);

            tripDate = itemView.findViewById(R.id.tripDate);
            sourceAddress = itemView.findViewById(R.id.source_address);
            destinationAddress = itemView.findViewById(R.id.destination__address);
            tripAmount = itemView.findViewById(R.id.tripAmount);
            bookingID = itemView.findViewById(R.id.booking_id);
            lytParent = itemView.findViewById(R.id.lyt_parent);
            service_icon = itemView.findViewById(R.id.service_icon);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
