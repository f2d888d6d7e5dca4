/*
 * Holds final references to the fifteen views of the activity_add_destination layout, plus one
 * bindable ClickHandler variable. The static inflate methods inflate that layout, and the bind
 * methods wrap a view that already holds it. Each overload without a component passes the default
 * DataBindingComponent on to the form that takes one. Setting the handler is left abstract so the
 * concrete subclass can mark it dirty and refresh the click listeners that depend on it.
 */
package com.evdanix.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.R;
import com.evdanix.partner.utils.ClickHandler;
import com.suke.widget.SwitchButton;

public abstract class ActivityAddDestinationBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor, is marked non-null and cannot be
   * reassigned afterwards.
   */
  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final ImageView imgSourceClose;

  @NonNull
  public final LinearLayout lytDisplayData;

  @NonNull
  public final RelativeLayout lytError;

  @NonNull
  public final LinearLayout lytSearch;

  @NonNull
  public final ListView searchResultLV;

  @NonNull
  public final LinearLayout sourceScreen;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final RelativeLayout toolbarId;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final EditText txtaddressSource;

  @NonNull
  public final ScrollView updateData;

  /**
   * Stays null until a handler is set. Only the subclass setter writes it, and the getter below
   * returns it as it is.
   */
  @Bindable
  protected ClickHandler mClickhandler;

  /**
   * _localFieldCount is the number of observable objects the subclass listens to, and it is handed
   * to the base class unchanged. The views are stored in exactly the order the subclass passes
   * them.
   */
  protected ActivityAddDestinationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backArrow, Button btnSave, ImageView errorImage, ImageView imgSourceClose,
      LinearLayout lytDisplayData, RelativeLayout lytError, LinearLayout lytSearch,
      ListView searchResultLV, LinearLayout sourceScreen, SwitchButton switchButton,
      RelativeLayout toolbarId, TextView tvDescription, TextView tvStatus, EditText txtaddressSource,
      ScrollView updateData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backArrow = backArrow;
    this.btnSave = btnSave;
    this.errorImage = errorImage;
    this.imgSourceClose = imgSourceClose;
    this.lytDisplayData = lytDisplayData;
    this.lytError = lytError;
    this.lytSearch = lytSearch;
    this.searchResultLV = searchResultLV;
    this.sourceScreen = sourceScreen;
    this.switchButton = switchButton;
    this.toolbarId = toolbarId;
    this.tvDescription = tvDescription;
    this.tvStatus = tvStatus;
    this.txtaddressSource = txtaddressSource;
    this.updateData = updateData;
  }

  /**
   * The subclass implementation stores the handler, raises its dirty bit and requests a rebind,
   * which replaces the listeners on the clickable views.
   */
  public abstract void setClickhandler(@Nullable ClickHandler clickhandler);

  @Nullable
  public ClickHandler getClickhandler() {
    return mClickhandler;
  }

  @NonNull
  public static ActivityAddDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot has the usual LayoutInflater meaning: when true,
    // the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * In the View Binding mode the component is always initialized in DataBinderMapper
   */
  @Deprecated
  @NonNull
  public static ActivityAddDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_add_destination and returns the binding object created for it.
    return ViewDataBinding.<ActivityAddDestinationBinding>inflateInternal(inflater, R.layout.activity_add_destination, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * In the View Binding mode the component is always initialized in DataBinderMapper
   */
  @Deprecated
  @NonNull
  public static ActivityAddDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view comes back unattached, and no
    // parent's layout parameters are applied to it.
    return ViewDataBinding.<ActivityAddDestinationBinding>inflateInternal(inflater, R.layout.activity_add_destination, null, false, component);
  }

  @NonNull
  public static ActivityAddDestinationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * In the View Binding mode the component is always initialized in DataBinderMapper
   */
  @Deprecated
  @NonNull
  public static ActivityAddDestinationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that already holds this layout and casts the base result to this type.
    return (ActivityAddDestinationBinding)bind(component, view, R.layout.activity_add_destination);
  }
}
