/*
 * Declares the views of one past-trip row and one PastRidesResult variable named partTripItem. The
 * views are the booking id, the source and destination addresses, the amount, the date, a service
 * icon, a source-destination image and the parent layout. A subclass supplies setPartTripItem and
 * any writing of these views. Callers create a row with inflate or wrap an existing one with bind,
 * then set the item.
 */
package com.evdanix.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.R;
import com.evdanix.partner.model.pojo.PastRidesResult;

public abstract class HistoryListItemBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected PastRidesResult mPartTripItem;
    @NonNull
    public final android.widget.TextView bookingId;
    @NonNull
    public final android.widget.TextView destinationAddress;
    @NonNull
    public final android.widget.RelativeLayout lytParent;
    @NonNull
    public final android.widget.ImageView serviceIcon;
    @NonNull
    public final android.widget.TextView sourceAddress;
    @NonNull
    public final android.widget.ImageView sourceDestinationImage;
    @NonNull
    public final android.widget.TextView tripAmount;
    @NonNull
    public final android.widget.TextView tripDate;

    /**
     * All eight views arrive already located by the subclass and stay fixed for the life of the
     * binding.
     */
    protected HistoryListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView bookingId
        , android.widget.TextView destinationAddress
        , android.widget.RelativeLayout lytParent
        , android.widget.ImageView serviceIcon
        , android.widget.TextView sourceAddress
        , android.widget.ImageView sourceDestinationImage
        , android.widget.TextView tripAmount
        , android.widget.TextView tripDate
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookingId = bookingId;
        this.destinationAddress = destinationAddress;
        this.lytParent = lytParent;
        this.serviceIcon = serviceIcon;
        this.sourceAddress = sourceAddress;
        this.sourceDestinationImage = sourceDestinationImage;
        this.tripAmount = tripAmount;
        this.tripDate = tripDate;
    }
    /**
     * The subclass decides how the item's values reach the views.
     */
    public abstract void setPartTripItem(@Nullable com.evdanix.partner.model.pojo.PastRidesResult partTripItem);

    /**
     * Returns the item last stored by setPartTripItem, which may be null.
     */
    @Nullable
    public com.evdanix.partner.model.pojo.PastRidesResult getPartTripItem() {
        return mPartTripItem;
    }

    /**
     * Uses the given component and attaches under root only when attachToRoot is true. Passing a
     * root with false still lets the inflater take layout parameters from root.
     */
    @NonNull
    @Deprecated
    public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (HistoryListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.history_list_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Same as above, using DataBindingUtil's default component.
     */
    @NonNull
    public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no layout parameters come from a container.
     */
    @NonNull
    public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (HistoryListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.history_list_item, null, false, bindingComponent);
    }
    @NonNull
    public static HistoryListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from history_list_item instead of creating a new one.
     */
    @Deprecated
    @NonNull
    public static HistoryListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (HistoryListItemBinding)bind(bindingComponent, view, R.layout.history_list_item);
    }
}
