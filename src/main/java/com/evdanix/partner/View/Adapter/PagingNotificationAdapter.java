/*
 * Paging-library adapter for notifications. PagedListAdapter supplies the items, and DIFF_CALLBACK
 * decides how rows map between successive PagedLists. Each row is an ItemNotificationBinding whose
 * notificationItem variable is set on bind. Taps go to the abstract onItemClick, which the
 * subclass implements.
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
import com.evdanix.partner.databinding.ItemNotificationBinding;
import com.evdanix.partner.model.pojo.NotificationData;

public abstract class PagingNotificationAdapter extends PagedListAdapter<NotificationData, PagingNotificationAdapter.MyViewHolder> {
    private Context context;

    public PagingNotificationAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.context = context;
    }

    /**
     * Shared by every instance of this adapter. Rows count as the same item when their ids compare
     * equal with ==.
     */
    private static DiffUtil.ItemCallback<NotificationData> DIFF_CALLBACK = new DiffUtil.ItemCallback<NotificationData>() {
        @Override
        public boolean areItemsTheSame(NotificationData oldNotificationResult, NotificationData newNotificationResult) {
            return oldNotificationResult.getId() == (newNotificationResult.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull NotificationData oldNotificationResult, @NonNull NotificationData newNotificationResult) {
            // Always false, so every matching row is rebound whenever a new PagedList is
            // submitted.
            return false;
        }
    };

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated through data binding so the layout's notificationItem variable can be set in
        // onBindViewHolder.
        ItemNotificationBinding itemNotificationBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext() ),
                R.layout.item_notification
                , parent
                , false);
        return new MyViewHolder(itemNotificationBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // getItem can be null while paging placeholders are in use. The binding then gets null.
        holder.itemNotificationBinding.setNotificationItem(getItem(position));
        // The position is read at click time, so a list that shifted without a rebind still opens
        // the tapped item.
        holder.itemNotificationBinding.lytParent.setOnClickListener(view -> {
            onItemClick(view, getItem(holder.getAdapterPosition()), holder.getAdapterPosition());
        });
    }

    /**
     * Receives the tapped view, the item at the current adapter position, and that position.
     */
    public abstract void onItemClick(View view, NotificationData result, int position);

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemNotificationBinding itemNotificationBinding;

        public MyViewHolder(@NonNull ItemNotificationBinding binding) {
            super(binding.getRoot());
            this.itemNotificationBinding = binding;
        }
    }

}
