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

/**
 * Binding array slots: 0 is the root RelativeLayout, 1 is the back arrow (tag binding_1), and 2 to
 * 5 are the id-only views listed below. The casts in the private constructor use the same indices.
 */
public class ActivityNotificationsBindingImpl extends ActivityNotificationsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id maps a view to its slot in the bindings array. The slots must match the casts in the
    // private constructor and the count of 6 given to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_id, 2);
    sViewsWithIds.put(R.id.rv_notifications, 3);
    sViewsWithIds.put(R.id.no_data_id, 4);
    sViewsWithIds.put(R.id.error_image, 5);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  // variables
  @Nullable
  private OnClickListenerImpl mClickHandlerOnClickAndroidViewViewOnClickListener;

  public ActivityNotificationsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 6 slots are the root, the back arrow and the four id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityNotificationsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observable variable is tracked, so onFieldChange always returns false.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.RelativeLayout) bindings[4]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (android.widget.RelativeLayout) bindings[2]
      );
    // Clearing the tags mapBindings used marks these views as already bound.
    this.backArrow.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The first bind is scheduled with every flag set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit and 0x1 the click handler bit; executeBindings tests 0x3.
        mDirtyFlags = 0x2L;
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
    if (BR.clickHandler == variableId) {
      setClickHandler((com.evdanix.partner.utils.ClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClickHandler(@Nullable com.evdanix.partner.utils.ClickHandler ClickHandler) {
    this.mClickHandler = ClickHandler;
    synchronized(this) {
      // Only the click-handler bit is set, and the rebind then updates the back arrow's listener.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared under the lock, so a change made during execution schedules
      // another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evdanix.partner.utils.ClickHandler clickHandler = mClickHandler;
    android.view.View.OnClickListener clickHandlerOnClickAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // One listener object is reused and re-pointed at the current handler.
      if (clickHandler != null) {
        // read clickHandler::onClick
        clickHandlerOnClickAndroidViewViewOnClickListener = (((mClickHandlerOnClickAndroidViewViewOnClickListener == null) ? (mClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickHandlerOnClickAndroidViewViewOnClickListener).setValue(clickHandler));
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // A null handler leaves the listener null, which removes any previous listener.
      this.backArrow.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.evdanix.partner.utils.ClickHandler value;
    public OnClickListenerImpl setValue(com.evdanix.partner.utils.ClickHandler value) {
      this.value = value;
      // Returning null for a null handler lets the caller pass null to setOnClickListener.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // A listener is only handed out while value is non-null, so value is always set when a click
      // arrives.
      this.value.onClick(arg0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickHandler
      flag 1 (0x2L): null
  flag mapping end*/
}
