/*
 * Abstract view binding for the item_bonus layout that holds the row's four TextViews and the
 * bindable HoursData value. Its static factories either inflate R.layout.item_bonus or attach to a
 * view already built from it, and both paths go through ViewDataBinding's internal helpers. A
 * subclass must supply setBonusList, which stores the value and schedules the texts to be
 * refreshed.
 */
package com.evdanix.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.R;
import com.evdanix.partner.model.pojo.bonuses.HoursData;

public abstract class ItemBonusBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Backing field for the bonusList variable; it may be null, the subclass setter writes it and
   * getBonusList only reads it.
   */
  @Bindable
  protected HoursData mBonusList;

  /**
   * _localFieldCount goes straight to ViewDataBinding, where it sizes the table of observed
   * objects. The TextViews arrive already located in the inflated hierarchy.
   */
  protected ItemBonusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  public abstract void setBonusList(@Nullable HoursData bonusList);

  @Nullable
  public HoursData getBonusList() {
    return mBonusList;
  }

  @NonNull
  public static ItemBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so this call behaves like the four-argument form
    // given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBonusBinding>inflateInternal(inflater, R.layout.item_bonus, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false inflates the row detached, so the caller must add the
    // returned root view to a parent itself.
    return ViewDataBinding.<ItemBonusBinding>inflateInternal(inflater, R.layout.item_bonus, null, false, component);
  }

  public static ItemBonusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBonusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_bonus, because bind looks the
    // binding up by that layout id.
    return (ItemBonusBinding)bind(component, view, R.layout.item_bonus);
  }
}
