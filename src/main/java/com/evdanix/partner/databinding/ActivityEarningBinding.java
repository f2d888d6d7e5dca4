/*
 * Typed view holder for the activity_earning layout. The factories inflate or bind through
 * ViewDataBinding, and the constructor keeps fifteen views as public final fields. These include
 * the toolbar and back arrow, the scroll view, target button and texts, the progress containers,
 * the rides list, the earnings container and the error layout. Two bindable variables, an
 * EarningModelClass view model and a ClickHandler, are held for the subclass to push into those
 * views. Each getter returns whatever the matching setter last stored, and null before that.
 */
package com.evdanix.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.R;
import com.evdanix.partner.utils.CircularProgressBar;
import com.evdanix.partner.utils.ClickHandler;
import com.evdanix.partner.viewmodel.EarningModelClass;

public abstract class ActivityEarningBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final CircularProgressBar customProgressBar;

  @NonNull
  public final TextView earnintTv;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final RelativeLayout frmProgressBar;

  @NonNull
  public final TextView lbleEarnings;

  @NonNull
  public final LinearLayout lnrEarnings;

  @NonNull
  public final RelativeLayout mainRlLayout;

  @NonNull
  public final RelativeLayout mycustomProgress;

  @NonNull
  public final RecyclerView rcvRides;

  @NonNull
  public final ScrollView scrolFullScreen;

  @NonNull
  public final Button targetRideBtn;

  @NonNull
  public final TextView targetTv;

  @NonNull
  public final RelativeLayout toolbarId;

  /**
   * Observable view model; the subclass registers a listener on it so that changes to its bindable
   * properties trigger a rebind.
   */
  @Bindable
  protected EarningModelClass mEarningViewModel;

  /**
   * Spelled with a lower-case h, and its setter and getter follow that spelling, so its binding id
   * differs from the clickHandler id used by the other bindings.
   */
  @Bindable
  protected ClickHandler mClickhandler;

  /**
   * _localFieldCount is the number of observable objects the subclass watches; the subclass passes
   * 1, for the view model.
   */
  protected ActivityEarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrow, CircularProgressBar customProgressBar, TextView earnintTv,
      ImageView errorImage, RelativeLayout errorLayout, RelativeLayout frmProgressBar,
      TextView lbleEarnings, LinearLayout lnrEarnings, RelativeLayout mainRlLayout,
      RelativeLayout mycustomProgress, RecyclerView rcvRides, ScrollView scrolFullScreen,
      Button targetRideBtn, TextView targetTv, RelativeLayout toolbarId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrow = backArrow;
    this.customProgressBar = customProgressBar;
    this.earnintTv = earnintTv;
    this.errorImage = errorImage;
    this.errorLayout = errorLayout;
    this.frmProgressBar = frmProgressBar;
    this.lbleEarnings = lbleEarnings;
    this.lnrEarnings = lnrEarnings;
    this.mainRlLayout = mainRlLayout;
    this.mycustomProgress = mycustomProgress;
    this.rcvRides = rcvRides;
    this.scrolFullScreen = scrolFullScreen;
    this.targetRideBtn = targetRideBtn;
    this.targetTv = targetTv;
    this.toolbarId = toolbarId;
  }

  /**
   * Implemented by the subclass, which also moves the change listener from the old view model to
   * the new one.
   */
  public abstract void setEarningViewModel(@Nullable EarningModelClass earningViewModel);

  @Nullable
  public EarningModelClass getEarningViewModel() {
    return mEarningViewModel;
  }

  public abstract void setClickhandler(@Nullable ClickHandler clickhandler);

  @Nullable
  public ClickHandler getClickhandler() {
    return mClickhandler;
  }

  /**
   * Delegates with the default component; passing attachToRoot true adds the inflated tree to
   * root.
   */
  @NonNull
  public static ActivityEarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEarningBinding>inflateInternal(inflater, R.layout.activity_earning, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view and no attachment.
   */
  @NonNull
  public static ActivityEarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEarningBinding>inflateInternal(inflater, R.layout.activity_earning, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_earning instead of inflating a new tree.
   */
  public static ActivityEarningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEarningBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEarningBinding)bind(component, view, R.layout.activity_earning);
  }
}
