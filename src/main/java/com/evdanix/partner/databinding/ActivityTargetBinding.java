/*
 * Declares the views and variables of the target screen's binding and the factory methods that
 * create it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_target, and bind attaches to an already inflated view. In both cases callers
 * get the generated subclass, which fills in the abstract setters.
 */
package com.evdanix.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.R;
import com.evdanix.partner.model.datamodel.TargetModel;
import com.evdanix.partner.utils.ClickHandler;

/**
 * Binding for the activity_target layout. It exposes the back arrow, the target list and the
 * error layout, and holds the click handler and the target model.
 */
public abstract class ActivityTargetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final RecyclerView rvShowTarget;

  /**
   * Assign only through setOnClickHandler, so the back arrow listener follows it.
   */
  @Bindable
  protected ClickHandler mOnClickHandler;

  /**
   * Held for the screen; no view reads it.
   */
  @Bindable
  protected TargetModel mTargetModel;

  /**
   * The subclass finds the three views before this constructor runs and passes the number of
   * observed local fields on to ViewDataBinding.
   */
  protected ActivityTargetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrow, RelativeLayout errorLayout, RecyclerView rvShowTarget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrow = backArrow;
    this.errorLayout = errorLayout;
    this.rvShowTarget = rvShowTarget;
  }

  /**
   * The subclass stores the handler and schedules a rebind; passing null leaves the back arrow
   * with no click listener after the next pass.
   */
  public abstract void setOnClickHandler(@Nullable ClickHandler onClickHandler);

  @Nullable
  public ClickHandler getOnClickHandler() {
    return mOnClickHandler;
  }

  public abstract void setTargetModel(@Nullable TargetModel targetModel);

  @Nullable
  public TargetModel getTargetModel() {
    return mTargetModel;
  }

  @NonNull
  public static ActivityTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless one was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with a null root, the layout
    // params of the layout's root element are not applied.
    return ViewDataBinding.<ActivityTargetBinding>inflateInternal(inflater, R.layout.activity_target, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, for callers such as setContentView that place
    // the root view themselves.
    return ViewDataBinding.<ActivityTargetBinding>inflateInternal(inflater, R.layout.activity_target, null, false, component);
  }

  public static ActivityTargetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTargetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_target layout, or the cast fails.
    return (ActivityTargetBinding)bind(component, view, R.layout.activity_target);
  }
}
