/*
 * Declares the past-trips screen's list, error panel and error image, plus a ClickHandler
 * variable. It provides ways to inflate the fragment_past_trips layout or to wrap an existing view
 * of it. The subclass decides what setClickEvent does, and the views are reached through public
 * final fields set once in the constructor.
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
import com.evdanix.partner.utils.ClickHandler;

public abstract class FragmentPastTripsBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected ClickHandler mClickEvent;
    @NonNull
    public final android.widget.ImageView errorImage;
    @NonNull
    public final android.widget.RelativeLayout errorLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The views arrive already located by the subclass, in the order error image, error layout,
     * list.
     */
    protected FragmentPastTripsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView errorImage
        , android.widget.RelativeLayout errorLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorImage = errorImage;
        this.errorLayout = errorLayout;
        this.recyclerView = recyclerView;
    }
    public abstract void setClickEvent(@Nullable com.evdanix.partner.utils.ClickHandler ClickEvent);

    /**
     * Returns the handler last stored by setClickEvent, or null if none was set.
     */
    @Nullable
    public com.evdanix.partner.utils.ClickHandler getClickEvent() {
        return mClickEvent;
    }

    /**
     * Inflates with the given component and attaches under root only when attachToRoot is true.
     */
    @NonNull
    @Deprecated
    public static FragmentPastTripsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentPastTripsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_past_trips, root, attachToRoot, bindingComponent);
    }
    /**
     * Same as above, using DataBindingUtil's default component.
     */
    @NonNull
    public static FragmentPastTripsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the root view is not attached until the caller adds it.
     */
    @NonNull
    public static FragmentPastTripsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPastTripsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentPastTripsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_past_trips, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentPastTripsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from fragment_past_trips instead of creating a new one.
     */
    @Deprecated
    @NonNull
    public static FragmentPastTripsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentPastTripsBinding)bind(bindingComponent, view, R.layout.fragment_past_trips);
    }
}
