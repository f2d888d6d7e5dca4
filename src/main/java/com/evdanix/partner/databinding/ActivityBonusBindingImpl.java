/*
 * Concrete binding for the bonus layout. It puts requiredComplationRate of bonusData.driverData
 * into textView7 and completionRate into textView9, and it sends back-arrow clicks to the
 * ClickHandler. Six change bits in mDirtyFlags, plus the invalidate bit 0x40, record what has
 * changed. The setters and the change callbacks from the observed BonusData and DriverData set
 * those bits. executeBindings clears them under the lock and updates only the views whose masks
 * match. Slot 0 watches bonusData, and each bind re-registers slot 1 to whatever driverData
 * bonusData holds at that moment.
 */
package com.evdanix.partner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.BR;
import com.evdanix.partner.R;
import com.evdanix.partner.utils.ClickHandler;

public class ActivityBonusBindingImpl extends ActivityBonusBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // The IDs listed here fill slots 4 to 17. Slots 0 to 3 hold the root, the back arrow,
    // textView7 and textView9.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_id, 4);
    sViewsWithIds.put(R.id.rv_show_target, 5);
    sViewsWithIds.put(R.id.textView6, 6);
    sViewsWithIds.put(R.id.textView8, 7);
    sViewsWithIds.put(R.id.divider, 8);
    sViewsWithIds.put(R.id.divider2, 9);
    sViewsWithIds.put(R.id.textView10, 10);
    sViewsWithIds.put(R.id.textView11, 11);
    sViewsWithIds.put(R.id.textView12, 12);
    sViewsWithIds.put(R.id.textView13, 13);
    sViewsWithIds.put(R.id.contentGroup, 14);
    sViewsWithIds.put(R.id.errorLayout, 15);
    sViewsWithIds.put(R.id.error_image, 16);
    sViewsWithIds.put(R.id.tvNoBonus, 17);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  // variables
  private com.evdanix.partner.databinding.ActivityBonusBindingImpl.OnClickListenerImpl mOnClickHandlerOnClickAndroidViewViewOnClickListener;

  public ActivityBonusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 is the size of the bindings array, for indexes 0 to 17.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private ActivityBonusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields: slot 0 is bonusData, slot 1 is bonusData.driverData and slot 2 is
    // bonusModel, matching the cases in onFieldChange.
    super(bindingComponent, root, 3
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.Group) bindings[14]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[9]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.RelativeLayout) bindings[15]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[17]
        );
    this.backArrow.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textView7.setTag(null);
    this.textView9.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x40 is in every mask used by executeBindings (0x73, 0x63, 0x53 and 0x48), so a full
      // invalidate refreshes both rate texts and the click listener.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for any ID other than the three variables of this layout.
    if (BR.bonusData == variableId) {
      setBonusData((com.evdanix.partner.model.pojo.bonuses.BonusData) variable);
    }
    else if (BR.onClickHandler == variableId) {
      setOnClickHandler((com.evdanix.partner.utils.ClickHandler) variable);
    }
    else if (BR.bonusModel == variableId) {
      setBonusModel((com.evdanix.partner.model.datamodel.BonusModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setBonusData(@Nullable com.evdanix.partner.model.pojo.bonuses.BonusData BonusData) {
    // Registering slot 0 moves observation from the previous object to the new one, so later
    // property changes on it reach onFieldChange.
    updateRegistration(0, BonusData);
    this.mBonusData = BonusData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.bonusData);
    super.requestRebind();
  }
  public void setOnClickHandler(@Nullable com.evdanix.partner.utils.ClickHandler OnClickHandler) {
    this.mOnClickHandler = OnClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.onClickHandler);
    super.requestRebind();
  }
  /**
   * Stores the field only. No bit is set and no rebind is requested, and executeBindings reads
   * nothing from bonusModel.
   */
  public void setBonusModel(@Nullable com.evdanix.partner.model.datamodel.BonusModel BonusModel) {
    this.mBonusModel = BonusModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Sends the change to the handler for the slot that fired. A true result tells the base class
    // that the change needs a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeBonusData((com.evdanix.partner.model.pojo.bonuses.BonusData) object, fieldId);
      case 1 :
        return onChangeBonusDataDriverData((com.evdanix.partner.model.pojo.bonuses.DriverData) object, fieldId);
      case 2 :
        return onChangeBonusModel((com.evdanix.partner.model.datamodel.BonusModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBonusData(com.evdanix.partner.model.pojo.bonuses.BonusData BonusData, int fieldId) {
    // _all means any property may have changed. A driverData change raises 0x2, which every rate
    // mask includes because both texts are read through driverData.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.driverData) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBonusDataDriverData(com.evdanix.partner.model.pojo.bonuses.DriverData DriverData, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.requiredComplationRate) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.completionRate) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBonusModel(com.evdanix.partner.model.datamodel.BonusModel BonusModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The text values start null, so a null bonusData or a null driverData leaves both texts null.
    java.lang.String bonusDataDriverDataRequiredComplationRate = null;
    com.evdanix.partner.model.pojo.bonuses.BonusData bonusData = mBonusData;
    com.evdanix.partner.utils.ClickHandler onClickHandler = mOnClickHandler;
    java.lang.String bonusDataDriverDataCompletionRate = null;
    android.view.View.OnClickListener onClickHandlerOnClickAndroidViewViewOnClickListener = null;
    com.evdanix.partner.model.pojo.bonuses.DriverData bonusDataDriverData = null;

    // 0x73 covers bonusData, driverData, both rate properties and invalidate. Any one of them
    // causes the chain to be read again.
    if ((dirtyFlags & 0x73L) != 0) {



        if (bonusData != null) {
            // read bonusData.driverData
            bonusDataDriverData = bonusData.getDriverData();
        }
        // Also called with null, so when bonusData or its driverData is null, the previous
        // driverData stops being observed.
        updateRegistration(1, bonusDataDriverData);
        if ((dirtyFlags & 0x63L) != 0) {

                if (bonusDataDriverData != null) {
                    // read bonusData.driverData.completionRate
                    bonusDataDriverDataCompletionRate = bonusDataDriverData.getCompletionRate();
                }
        }
        if ((dirtyFlags & 0x53L) != 0) {

                if (bonusDataDriverData != null) {
                    // read bonusData.driverData.requiredComplationRate
                    bonusDataDriverDataRequiredComplationRate = bonusDataDriverData.getRequiredComplationRate();
                }
        }
    }
    // 0x48 is the handler bit plus invalidate, so a rate change leaves the listener untouched.
    if ((dirtyFlags & 0x48L) != 0) {



        // A null handler leaves the listener null, which removes the back arrow's click listener.
        if (onClickHandler != null) {
            // read onClickHandler::onClick
            onClickHandlerOnClickAndroidViewViewOnClickListener = (((mOnClickHandlerOnClickAndroidViewViewOnClickListener == null) ? (mOnClickHandlerOnClickAndroidViewViewOnClickListener = new com.evdanix.partner.databinding.ActivityBonusBindingImpl.OnClickListenerImpl()) : mOnClickHandlerOnClickAndroidViewViewOnClickListener).setValue(onClickHandler));
        }
    }
    // batch finished
    if ((dirtyFlags & 0x48L) != 0) {

      this.backArrow.setOnClickListener(onClickHandlerOnClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x53L) != 0) {

      // The text adapter shows a null string as empty text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView7, bonusDataDriverDataRequiredComplationRate);
    }
    if ((dirtyFlags & 0x63L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView9, bonusDataDriverDataCompletionRate);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener {
    private ClickHandler value;

    /**
     * Returns null for a null handler, so a listener is installed only around a non-null value.
     * One instance is kept, and its value is replaced on each rebind.
     */
    public OnClickListenerImpl setValue(ClickHandler value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
      this.value.onClick(view);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): bonusData
      flag 1 (0x2L): bonusData.driverData
      flag 2 (0x4L): bonusModel
      flag 3 (0x8L): onClickHandler
      flag 4 (0x10L): bonusData.driverData.requiredComplationRate
      flag 5 (0x20L): bonusData.driverData.completionRate
    flag mapping end*/
}
