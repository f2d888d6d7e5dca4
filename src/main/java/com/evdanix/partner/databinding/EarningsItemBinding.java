/*
 * Declares the views and the single TodayEarning variable of the earnings row layout, and offers
 * factory methods that either inflate that layout or wrap an already inflated view. A subclass
 * supplies setEarnings and the writing of the three labels, and callers reach the labels through
 * the public fields.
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
import com.evdanix.partner.model.pojo.TodayEarning;

public abstract class EarningsItemBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected TodayEarning mEarnings;
    @NonNull
    public final android.widget.TextView lblAmount;
    @NonNull
    public final android.widget.TextView lblDistance;
    @NonNull
    public final android.widget.TextView lblTime;

    /**
     * The three labels are fixed when the binding is built; _localFieldCount tells the base class
     * how many observable objects may be listened to.
     */
    protected EarningsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView lblAmount
        , android.widget.TextView lblDistance
        , android.widget.TextView lblTime
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lblAmount = lblAmount;
        this.lblDistance = lblDistance;
        this.lblTime = lblTime;
    }
    public abstract void setEarnings(@Nullable com.evdanix.partner.model.pojo.TodayEarning Earnings);

    /**
     * Returns the TodayEarning last stored by setEarnings, which is null until one is set.
     */
    @Nullable
    public com.evdanix.partner.model.pojo.TodayEarning getEarnings() {
        return mEarnings;
    }

    /**
     * Inflates earnings_item with the given component and attaches it under root only when
     * attachToRoot is true.
     */
    @NonNull
    @Deprecated
    public static EarningsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (EarningsItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.earnings_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Same as above, using DataBindingUtil's default component.
     */
    @NonNull
    public static EarningsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, so the caller places the root view itself.
     */
    @NonNull
    public static EarningsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EarningsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (EarningsItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.earnings_item, null, false, bindingComponent);
    }
    @NonNull
    public static EarningsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from earnings_item instead of creating a new one.
     */
    @Deprecated
    @NonNull
    public static EarningsItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (EarningsItemBinding)bind(bindingComponent, view, R.layout.earnings_item);
    }
}
