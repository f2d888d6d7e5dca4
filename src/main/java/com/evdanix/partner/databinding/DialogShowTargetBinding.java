package com.evdanix.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.R;
import com.evdanix.partner.model.pojo.Target;

/**
 * Binding for the dialog_show_target layout: the close button and title as fields, and the Target
 * whose rides, bonus, extra rides and extra bonus the dialog shows.
 */
public abstract class DialogShowTargetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btClose;

  @NonNull
  public final TextView title;

  /**
   * Target currently shown; set it through setShowTarget so the texts refresh.
   */
  @Bindable
  protected Target mShowTarget;

  /**
   * The close button and title come from the subclass's binding slots.
   */
  protected DialogShowTargetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btClose, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btClose = btClose;
    this.title = title;
  }

  /**
   * Implementations are expected to refresh the shown texts whenever the target changes.
   */
  public abstract void setShowTarget(@Nullable Target showTarget);

  @Nullable
  public Target getShowTarget() {
    return mShowTarget;
  }

  @NonNull
  public static DialogShowTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot behaves as it does for LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShowTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShowTargetBinding>inflateInternal(inflater, R.layout.dialog_show_target, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShowTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShowTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and the view is not attached, so the caller adds the returned root.
    return ViewDataBinding.<DialogShowTargetBinding>inflateInternal(inflater, R.layout.dialog_show_target, null, false, component);
  }

  public static DialogShowTargetBinding bind(@NonNull View view) {
    // Binds an already inflated dialog_show_target view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShowTargetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_show_target layout, or the cast fails.
    return (DialogShowTargetBinding)bind(component, view, R.layout.dialog_show_target);
  }
}
