/*
 * Declares the binding for the activity_referral layout with three nullable String variables: the
 * referral id and two referral links. Each variable has a protected @Bindable field and a public
 * getter here. Its setter is abstract and is left to the concrete binding class, which passes the
 * values to the views. The static inflate and bind methods all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_referral. The overloads that take
 * no component pass DataBindingUtil.getDefaultComponent().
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

/**
 * Binding for the activity_referral layout. It holds the driver's referral id and the two referral
 * links (driver app and user app) as String variables, each shown in its own TextView.
 */
public abstract class ActivityReferralBinding extends ViewDataBinding {
  @Bindable
  protected String mReferral_id;

  @Bindable
  protected String mDriver_app_ref_url;

  @Bindable
  protected String mUser_app_ref_url;

  /**
   * _localFieldCount is the number of observable fields the concrete binding watches.
   */
  protected ActivityReferralBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setReferral_id(@Nullable String referral_id);

  @Nullable
  public String getReferral_id() {
    return mReferral_id;
  }

  public abstract void setDriver_app_ref_url(@Nullable String driver_app_ref_url);

  @Nullable
  public String getDriver_app_ref_url() {
    return mDriver_app_ref_url;
  }

  public abstract void setUser_app_ref_url(@Nullable String user_app_ref_url);

  @Nullable
  public String getUser_app_ref_url() {
    return mUser_app_ref_url;
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityReferralBinding>inflateInternal(inflater, R.layout.activity_referral, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a hierarchy itself.
    return ViewDataBinding.<ActivityReferralBinding>inflateInternal(inflater, R.layout.activity_referral, null, false, component);
  }

  /**
   * Binds to a view that is already inflated, such as one set through setContentView, using the
   * default component.
   */
  public static ActivityReferralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReferralBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_referral layout, or the cast fails.
    return (ActivityReferralBinding)bind(component, view, R.layout.activity_referral);
  }
}
