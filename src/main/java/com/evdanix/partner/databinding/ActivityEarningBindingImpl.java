/*
 * Concrete binding for activity_earning that keeps the back-arrow listener, the error and main
 * layout visibility, the rides list and the total-earnings text in step with the view model.
 * Setters and property callbacks from the observed view model only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes the bits under the lock, reads the view model once
 * and updates only the views whose mask is hit. Bits 0x1 to 0x10 persist (view model, handler,
 * todayEarnings, totalEarning, full refresh), while 0x20 to 0x400 exist only in the local copy
 * during one pass.
 */
package com.evdanix.partner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.BR;
import com.evdanix.partner.R;

public class ActivityEarningBindingImpl extends ActivityEarningBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 6 to 15 are views found by id; slots 0 to 5 are the root and the five views with
    // binding expressions, found through their layout tags.
    sViewsWithIds.put(R.id.toolbar_id, 6);
    sViewsWithIds.put(R.id.scrol_full_screen, 7);
    sViewsWithIds.put(R.id.target_ride_btn, 8);
    sViewsWithIds.put(R.id.frmProgressBar, 9);
    sViewsWithIds.put(R.id.mycustom_progress, 10);
    sViewsWithIds.put(R.id.custom_progressBar, 11);
    sViewsWithIds.put(R.id.target_tv, 12);
    sViewsWithIds.put(R.id.earnint_tv, 13);
    sViewsWithIds.put(R.id.lnrEarnings, 14);
    sViewsWithIds.put(R.id.error_image, 15);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  // variables
  @Nullable
  private OnClickListenerImpl mClickhandlerOnClickAndroidViewViewOnClickListener;

  public ActivityEarningBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 16 slots, indices 0 to 15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityEarningBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves one observable slot, index 0, which updateRegistration and onFieldChange use
    // for the view model.
    super(bindingComponent, root, 1
      , (android.widget.ImageView) bindings[1]
      , (com.evdanix.partner.utils.CircularProgressBar) bindings[11]
      , (android.widget.TextView) bindings[13]
      , (android.widget.ImageView) bindings[15]
      , (android.widget.RelativeLayout) bindings[5]
      , (android.widget.RelativeLayout) bindings[9]
      , (android.widget.TextView) bindings[3]
      , (android.widget.LinearLayout) bindings[14]
      , (android.widget.RelativeLayout) bindings[2]
      , (android.widget.RelativeLayout) bindings[10]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
      , (android.widget.ScrollView) bindings[7]
      , (android.widget.Button) bindings[8]
      , (android.widget.TextView) bindings[12]
      , (android.widget.RelativeLayout) bindings[6]
      );
    this.backArrow.setTag(null);
    this.errorLayout.setTag(null);
    this.lbleEarnings.setTag(null);
    this.mainRlLayout.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.rcvRides.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x10 alone means refresh everything; every mask tested in executeBindings includes
        // it.
        mDirtyFlags = 0x10L;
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
    // Matches only the lower-case clickhandler id and earningViewModel; any other id returns
    // false.
    if (BR.clickhandler == variableId) {
      setClickhandler((com.evdanix.partner.utils.ClickHandler) variable);
    }
    else if (BR.earningViewModel == variableId) {
      setEarningViewModel((com.evdanix.partner.viewmodel.EarningModelClass) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClickhandler(@Nullable com.evdanix.partner.utils.ClickHandler Clickhandler) {
    this.mClickhandler = Clickhandler;
    synchronized(this) {
      // Bit 0x2 feeds the 0x12 mask that rebinds the back arrow.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickhandler);
    super.requestRebind();
  }
  public void setEarningViewModel(@Nullable com.evdanix.partner.viewmodel.EarningModelClass EarningViewModel) {
    // Moves the property listener in slot 0 from the previous view model to this one, so later
    // changes to its fields reach onFieldChange.
    updateRegistration(0, EarningViewModel);
    this.mEarningViewModel = EarningViewModel;
    synchronized(this) {
      // Bit 0x1 means the whole view model changed, so both the list and the total are read again.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.earningViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 is the only registered observable.
      case 0 :
        return onChangeEarningViewModel((com.evdanix.partner.viewmodel.EarningModelClass) object, fieldId);
    }
    return false;
  }
  private boolean onChangeEarningViewModel(com.evdanix.partner.viewmodel.EarningModelClass EarningViewModel, int fieldId) {
    // BR._all reports that any property may have changed, so it maps to bit 0x1, the same as a new
    // view model.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.todayEarnings) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.totalEarning) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // Any other property id returns false, so no rebind is requested for it.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Bits are copied and cleared under the lock; a change arriving during the pass sets new
      // bits and is picked up in the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evdanix.partner.utils.ClickHandler clickhandler = mClickhandler;
    com.evdanix.partner.viewmodel.EarningModelClass earningViewModel = mEarningViewModel;
    java.lang.String earningViewModelTotalEarning = null;
    java.util.List<com.evdanix.partner.model.pojo.TodayEarning> earningViewModelTodayEarnings = null;
    android.view.View.OnClickListener clickhandlerOnClickAndroidViewViewOnClickListener = null;
    boolean todayEarningsEmpty = false;
    boolean todayEarningsNull = false;
    boolean hideMainLayout = false;
    int errorLayoutVisibility = 0;
    int mainRlLayoutVisibility = 0;

    // 0x12 means the handler changed or a full refresh is pending.
    if ((dirtyFlags & 0x12L) != 0) {

        if (clickhandler != null) {
          // read clickhandler::onClick
          clickhandlerOnClickAndroidViewViewOnClickListener = (((mClickhandlerOnClickAndroidViewViewOnClickListener == null) ? (mClickhandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickhandlerOnClickAndroidViewViewOnClickListener).setValue(clickhandler));
        }
    }
    // 0x1d joins the list mask 0x15 and the total mask 0x19, so the view model is read only when a
    // view depending on it has a changed bit.
    if ((dirtyFlags & 0x1dL) != 0) {

      if ((dirtyFlags & 0x15L) != 0) {
        if (earningViewModel != null) {
          // read earningViewModel.todayEarnings
          earningViewModelTodayEarnings = earningViewModel.getTodayEarnings();
        }
        // A null list counts as size 0, so it is empty too. For example, three rides give false
        // and the error layout goes GONE, while a null or empty list gives true and VISIBLE.
        todayEarningsEmpty = (earningViewModelTodayEarnings != null ? earningViewModelTodayEarnings.size() : 0) == 0;
        if (todayEarningsEmpty) {
            // These high bits live only in the local copy and record which branch was taken, for
            // the steps below.
            dirtyFlags |= 0x100L;
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x80L;
            dirtyFlags |= 0x200L;
        }
        errorLayoutVisibility = todayEarningsEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
      }
      if ((dirtyFlags & 0x19L) != 0) {

        if (earningViewModel != null) {
          // read earningViewModel.totalEarning
          earningViewModelTotalEarning = earningViewModel.getTotalEarning();
        }
      }
    }
    // the null check only runs when the list was not found empty
    if ((dirtyFlags & 0x80L) != 0) {
        todayEarningsNull = earningViewModelTodayEarnings == null;
    }
    if ((dirtyFlags & 0x15L) != 0) {
        // For example, with three rides empty is false and the null check gave false, so the main
        // layout is VISIBLE. With an empty or null list hideMainLayout is true and the main layout
        // is GONE, the opposite of the error layout.
        hideMainLayout = todayEarningsEmpty ? true : todayEarningsNull;
        if (hideMainLayout) {
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x20L;
        }
        mainRlLayoutVisibility = hideMainLayout ? android.view.View.GONE : android.view.View.VISIBLE;
    }
    if ((dirtyFlags & 0x12L) != 0) {
      // A null listener, when no handler is set, removes any earlier one.
      this.backArrow.setOnClickListener(clickhandlerOnClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      this.errorLayout.setVisibility(errorLayoutVisibility);
      this.mainRlLayout.setVisibility(mainRlLayoutVisibility);
      // Hands the list, which may be null, to CustomBindings.adapter for the rides RecyclerView.
      com.evdanix.partner.utils.CustomBindings.adapter(this.rcvRides, earningViewModelTodayEarnings);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      // TextViewBindingAdapter.setText skips the call when the new text equals the current text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lbleEarnings, earningViewModelTotalEarning);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.evdanix.partner.utils.ClickHandler value;
    public OnClickListenerImpl setValue(com.evdanix.partner.utils.ClickHandler value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // value is non-null whenever this instance is attached, because setValue returns the
      // instance only for a non-null handler.
      value.onClick(arg0); 
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
