/*
 * Abstract view binding for the item_target_completed layout that exposes a CircularProgressBar,
 * two RelativeLayouts, two TextViews and the bindable Target value. Its static factories inflate
 * R.layout.item_target_completed or attach to an existing view from it through ViewDataBinding's
 * internal helpers. A subclass implements setTargetList to store the target and refresh the two
 * texts.
 */
package com.evdanix.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.R;
import com.evdanix.partner.model.pojo.Target;
import com.evdanix.partner.utils.CircularProgressBar;

public abstract class ItemTargetCompletedBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressBar dCustomProgressBar;

  @NonNull
  public final RelativeLayout dFrmProgressBar;

  @NonNull
  public final RelativeLayout dMycustomProgress;

  @NonNull
  public final TextView dTargetRideBtn;

  @NonNull
  public final TextView dTargetTv;

  /**
   * Backing field for the targetList variable; it may be null, the subclass setter writes it and
   * getTargetList only reads it.
   */
  @Bindable
  protected Target mTargetList;

  /**
   * The constructor only stores the views it is given. Which inflated view fills each parameter is
   * decided by the subclass's binding-slot mapping, not by the order of the parameters.
   */
  protected ItemTargetCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressBar dCustomProgressBar, RelativeLayout dFrmProgressBar,
      RelativeLayout dMycustomProgress, TextView dTargetRideBtn, TextView dTargetTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dCustomProgressBar = dCustomProgressBar;
    this.dFrmProgressBar = dFrmProgressBar;
    this.dMycustomProgress = dMycustomProgress;
    this.dTargetRideBtn = dTargetRideBtn;
    this.dTargetTv = dTargetTv;
  }

  public abstract void setTargetList(@Nullable Target targetList);

  @Nullable
  public Target getTargetList() {
    return mTargetList;
  }

  @NonNull
  public static ItemTargetCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so this call behaves like the four-argument form
    // given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTargetCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTargetCompletedBinding>inflateInternal(inflater, R.layout.item_target_completed, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTargetCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTargetCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller owns adding the returned root view to a
    // hierarchy.
    return ViewDataBinding.<ItemTargetCompletedBinding>inflateInternal(inflater, R.layout.item_target_completed, null, false, component);
  }

  public static ItemTargetCompletedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTargetCompletedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_target_completed, because bind looks the
    // binding up by that layout id.
    return (ItemTargetCompletedBinding)bind(component, view, R.layout.item_target_completed);
  }
}
