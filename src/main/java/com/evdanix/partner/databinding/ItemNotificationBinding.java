/*
 * Abstract view binding for the item_notification layout that exposes the row's views and the
 * bindable NotificationData value. Its static factories inflate R.layout.item_notification or
 * attach to an existing view from it, and all of them route through ViewDataBinding's internal
 * helpers. A subclass implements setNotificationItem to store the value and refresh the texts.
 */
package com.evdanix.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.R;
import com.evdanix.partner.model.pojo.NotificationData;

public abstract class ItemNotificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateId;

  @NonNull
  public final TextView description;

  /**
   * Typed as a LinearLayout, unlike the other four fields, which are TextViews; no text is bound
   * to it.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView monthId;

  @NonNull
  public final TextView name;

  /**
   * Backing field for the NotificationItem variable; it may be null, the subclass setter writes it
   * and getNotificationItem only reads it.
   */
  @Bindable
  protected NotificationData mNotificationItem;

  /**
   * The view parameters follow alphabetical field order, not their order in the layout, so the
   * subclass maps each one from a specific binding slot.
   */
  protected ItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateId, TextView description, LinearLayout lytParent, TextView monthId,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateId = dateId;
    this.description = description;
    this.lytParent = lytParent;
    this.monthId = monthId;
    this.name = name;
  }

  public abstract void setNotificationItem(@Nullable NotificationData notificationItem);

  @Nullable
  public NotificationData getNotificationItem() {
    return mNotificationItem;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so this call behaves like the four-argument form
    // given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNotificationBinding>inflateInternal(inflater, R.layout.item_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and no attach, so the caller must place the returned
    // root view in a hierarchy itself.
    return ViewDataBinding.<ItemNotificationBinding>inflateInternal(inflater, R.layout.item_notification, null, false, component);
  }

  public static ItemNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_notification, because bind looks the
    // binding up by that layout id.
    return (ItemNotificationBinding)bind(component, view, R.layout.item_notification);
  }
}
