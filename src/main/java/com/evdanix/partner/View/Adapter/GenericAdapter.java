/*
 * Base RecyclerView adapter that inflates one data-binding layout, chosen by the subclass through
 * getLayoutResId, for every row and hands each item with its binding to the subclass.
 * onCreateViewHolder wraps the inflated binding in an ItemViewHolder. onBindViewHolder casts that
 * binding to the subclass's type D, calls onBind, then routes a tap on the row root to
 * onItemClick. The adapter and its caller share the list reference: addItems swaps it, clearList
 * empties it, and both redraw every row.
 */
package com.evdanix.partner.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericAdapter<T, D> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> arrayList;
    private Context context;

    public GenericAdapter(Context context,List<T> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ViewDataBinding mBinding;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // All rows use the same layout, so viewType is ignored. attachToParent is false because
        // RecyclerView adds the row to the parent itself.
        mBinding = DataBindingUtil.inflate(layoutInflater, getLayoutResId(), viewGroup, false);
        return new ItemViewHolder(mBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        T t = arrayList.get(position);
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // The cast to D is unchecked. D must be the binding class generated for getLayoutResId, or
        // onBind fails as soon as it uses d.
        onBind(t, position, (D) holder.dataBinding, holder);
        ((ViewDataBinding) holder.dataBinding).getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up again when tapped, using the position captured when the
                // row was bound.
                onItemClick(arrayList.get(position), position, holder.dataBinding);
            }
        });
    }
    public T getItem(int position) {
        return arrayList.get(position);
    }

    public void addItems(final ArrayList<T> arrayList) {
        // Keeps the given list itself rather than a copy, then redraws all rows because nothing
        // tells which ones changed.
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }
    public void clearList(){
        // Clears the very list object held here, so the list the caller passed to the constructor
        // or to addItems is emptied as well.
        arrayList.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public abstract int getLayoutResId();

    public abstract void onBind(T t, int position, D d, ItemViewHolder holder);

    public abstract void onItemClick(T t, int position, D d);

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        protected D dataBinding;

        public ItemViewHolder(ViewDataBinding dataBinding) {
            super(dataBinding.getRoot());
            this.dataBinding = (D) dataBinding;
        }
    }
}
