/*
 * Paging-library adapter for past rides. PagedListAdapter supplies PastRidesResult pages, and
 * DIFF_CALLBACK matches items by id. Each row is a HistoryListItemBinding whose partTripItem
 * variable is set on bind. Taps go to the abstract onItemClick, with the item read at the row's
 * current adapter position.
 */
package com.evdanix.partner.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.R;
import com.evdanix.partner.databinding.HistoryListItemBinding;
import com.evdanix.partner.model.pojo.PastRidesResult;

public abstract class PagingPastRidesAdapter extends PagedListAdapter<PastRidesResult, PagingPastRidesAdapter.MyViewHolder> {
    Context context;

    public PagingPastRidesAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.context = context;
    }

    /**
     * Rows count as the same item when their ids are equal by equals. A null id on the old item
     * throws.
     */
    private static DiffUtil.ItemCallback<PastRidesResult> DIFF_CALLBACK = new DiffUtil.ItemCallback<PastRidesResult>() {
        @Override
        public boolean areItemsTheSame(PastRidesResult oldPastRidesResult, PastRidesResult newPastRidesResult) {
            return oldPastRidesResult.getId().equals(newPastRidesResult.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull PastRidesResult oldPastRidesResult, @NonNull PastRidesResult newPastRidesResult) {
            // Always false, so every matching row is rebound on each new PagedList.
            return false;
        }
    };

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Context given to the constructor, not the parent's, so row theming
        // follows that context.
        HistoryListItemBinding historyListItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.history_list_item
                , parent
                , false);
        return new MyViewHolder(historyListItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.historyListItemBinding.setPartTripItem(getItem(position));
        holder.historyListItemBinding.lytParent.setOnClickListener(view -> {
            // The position is read when the row is tapped rather than taken from the bind, so a
            // shifted list still reports the tapped row.
            onItemClick(view, getItem(holder.getAdapterPosition()), holder.getAdapterPosition());
        });
    }

    public abstract void onItemClick(View view, PastRidesResult result, int position);

    public class MyViewHolder extends RecyclerView.ViewHolder {
        HistoryListItemBinding historyListItemBinding;

        public MyViewHolder(@NonNull HistoryListItemBinding binding) {
            super(binding.getRoot());
            this.historyListItemBinding = binding;
        }
    }
}
