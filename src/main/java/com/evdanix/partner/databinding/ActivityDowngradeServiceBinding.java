/*
 * Typed view holder for the activity_downgrade_service layout. The inflate and bind factories
 * create an instance through ViewDataBinding, and the constructor stores five views from that
 * layout as public final fields. A single bindable ClickHandler variable is kept in mClickHandler
 * for the concrete subclass to push into the views. Callers inflate or bind first, then call
 * setClickHandler; the getter only reads back what the setter stored, so it returns null until
 * then.
 */
package com.evdanix.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.R;
import com.evdanix.partner.utils.ClickHandler;
import com.suke.widget.SwitchButton;

public abstract class ActivityDowngradeServiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final RelativeLayout toolbarId;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStatus;

  /**
   * Bindable, so that setting it can fire a property change under the clickHandler binding id;
   * only the subclass setter writes it.
   */
  @Bindable
  protected ClickHandler mClickHandler;

  protected ActivityDowngradeServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backArrow, SwitchButton switchButton,
      RelativeLayout toolbarId, TextView tvDescription, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrow = backArrow;
    this.switchButton = switchButton;
    this.toolbarId = toolbarId;
    this.tvDescription = tvDescription;
    this.tvStatus = tvStatus;
  }

  /**
   * Implemented by the subclass, which stores the handler, marks it dirty and schedules a rebind.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  @Nullable
  public ClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Uses the default binding component; passing attachToRoot true also adds the inflated tree to
   * root.
   */
  @NonNull
  public static ActivityDowngradeServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDowngradeServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDowngradeServiceBinding>inflateInternal(inflater, R.layout.activity_downgrade_service, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root element's layout parameters are not resolved against
   * any container.
   */
  @NonNull
  public static ActivityDowngradeServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDowngradeServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDowngradeServiceBinding>inflateInternal(inflater, R.layout.activity_downgrade_service, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_downgrade_service instead of inflating a new tree.
   */
  public static ActivityDowngradeServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDowngradeServiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDowngradeServiceBinding)bind(component, view, R.layout.activity_downgrade_service);
  }
}
