/*
 * Typed view holder for the activity_notifications layout. The inflate and bind factories create
 * an instance through ViewDataBinding, and the constructor stores five views as public final
 * fields, among them the back arrow, the notifications RecyclerView, the noDataId container and an
 * error image. The only bindable variable is a ClickHandler, set through the abstract
 * setClickHandler. getClickHandler reads it back unchanged and returns null before any handler has
 * been set.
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
import com.evdanix.partner.utils.ClickHandler;

public abstract class ActivityNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final RelativeLayout noDataId;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final RelativeLayout toolbarId;

  /**
   * Bindable, so the setter can announce a change under the clickHandler id.
   */
  @Bindable
  protected ClickHandler mClickHandler;

  /**
   * _localFieldCount is how many observable objects the subclass watches for changes.
   */
  protected ActivityNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backArrow, ImageView errorImage, RelativeLayout noDataId,
      RecyclerView rvNotifications, RelativeLayout toolbarId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrow = backArrow;
    this.errorImage = errorImage;
    this.noDataId = noDataId;
    this.rvNotifications = rvNotifications;
    this.toolbarId = toolbarId;
  }

  /**
   * Left to the subclass, which decides which views receive the handler.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  @Nullable
  public ClickHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Uses the default component; passing attachToRoot true also adds the tree to root.
   */
  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNotificationsBinding>inflateInternal(inflater, R.layout.activity_notifications, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view and no attachment.
   */
  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNotificationsBinding>inflateInternal(inflater, R.layout.activity_notifications, null, false, component);
  }

  /**
   * For a view already inflated from activity_notifications; no new tree is created.
   */
  public static ActivityNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNotificationsBinding)bind(component, view, R.layout.activity_notifications);
  }
}
