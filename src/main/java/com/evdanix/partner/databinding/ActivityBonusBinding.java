/*
 * Holds final references to the seventeen views of the activity_bonus layout and three bindable
 * variables: a BonusModel, a ClickHandler and a BonusData. The static inflate methods inflate that
 * layout, and the bind methods wrap a view that already holds it. Each shorter overload passes the
 * default DataBindingComponent on to the longer one. The setters are abstract, so the concrete
 * subclass decides whether a new value marks views dirty and starts a rebind. The getters just
 * return the stored fields.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.R;
import com.evdanix.partner.model.datamodel.BonusModel;
import com.evdanix.partner.model.pojo.bonuses.BonusData;
import com.evdanix.partner.utils.ClickHandler;

public abstract class ActivityBonusBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backArrow;

  /**
   * contentGroup is a ConstraintLayout Group, so setting its visibility sets the visibility of
   * every view it references together.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final RecyclerView rvShowTarget;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final RelativeLayout toolbarId;

  @NonNull
  public final TextView tvNoBonus;

  /**
   * All three bindable fields start null. Only the subclass setters write them.
   */
  @Bindable
  protected BonusModel mBonusModel;

  @Bindable
  protected ClickHandler mOnClickHandler;

  @Bindable
  protected BonusData mBonusData;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass tracks, and the
   * subclass passes 3. The view arguments are stored in the order given.
   */
  protected ActivityBonusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrow, Group contentGroup, View divider, View divider2, ImageView errorImage,
      RelativeLayout errorLayout, RecyclerView rvShowTarget, TextView textView10, TextView textView11,
      TextView textView12, TextView textView13, TextView textView6, TextView textView7,
      TextView textView8, TextView textView9, RelativeLayout toolbarId, TextView tvNoBonus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrow = backArrow;
    this.contentGroup = contentGroup;
    this.divider = divider;
    this.divider2 = divider2;
    this.errorImage = errorImage;
    this.errorLayout = errorLayout;
    this.rvShowTarget = rvShowTarget;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.toolbarId = toolbarId;
    this.tvNoBonus = tvNoBonus;
  }

  /**
   * The subclass implementation only stores the value and requests no rebind.
   */
  public abstract void setBonusModel(@Nullable BonusModel bonusModel);

  @Nullable
  public BonusModel getBonusModel() {
    return mBonusModel;
  }

  /**
   * Implemented by the subclass, which raises the handler's bit so the next bind replaces the back
   * arrow's listener.
   */
  public abstract void setOnClickHandler(@Nullable ClickHandler onClickHandler);

  @Nullable
  public ClickHandler getOnClickHandler() {
    return mOnClickHandler;
  }

  /**
   * The subclass implementation also starts observing the new object, so later property changes on
   * it refresh the two rate texts.
   */
  public abstract void setBonusData(@Nullable BonusData bonusData);

  @Nullable
  public BonusData getBonusData() {
    return mBonusData;
  }

  @NonNull
  public static ActivityBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * In the View Binding mode the component is always initialized in DataBinderMapper
   */
  @Deprecated
  @NonNull
  public static ActivityBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_bonus and returns the binding object created for it.
    return ViewDataBinding.<ActivityBonusBinding>inflateInternal(inflater, R.layout.activity_bonus, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * In the View Binding mode the component is always initialized in DataBinderMapper
   */
  @Deprecated
  @NonNull
  public static ActivityBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view comes back unattached, and no parent's
    // layout parameters are applied.
    return ViewDataBinding.<ActivityBonusBinding>inflateInternal(inflater, R.layout.activity_bonus, null, false, component);
  }

  @NonNull
  public static ActivityBonusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * In the View Binding mode the component is always initialized in DataBinderMapper
   */
  @Deprecated
  @NonNull
  public static ActivityBonusBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already holds this layout and casts the base result to this type.
    return (ActivityBonusBinding)bind(component, view, R.layout.activity_bonus);
  }
}
