/*
 * Concrete binding for activity_downgrade_service that wires the ClickHandler variable to the back
 * arrow. Construction maps the view tree into a six-slot array, clears the binding tags and calls
 * invalidateAll. setClickHandler sets dirty bit 0x1 and requests a rebind, and executeBindings
 * later consumes the bits under the instance lock. If bit 0x1 or the full-refresh bit 0x2 is set,
 * it installs or clears the back arrow's listener. No observable fields are tracked, so
 * onFieldChange always answers false.
 */
package com.evdanix.partner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.BR;
import com.evdanix.partner.R;

public class ActivityDowngradeServiceBindingImpl extends ActivityDowngradeServiceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Views without a binding expression are located by id; the numbers are their slots in the
    // bindings array, after slot 0 (root) and slot 1 (back arrow), which are found through their
    // layout tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_id, 2);
    sViewsWithIds.put(R.id.tv_description, 3);
    sViewsWithIds.put(R.id.switch_button, 4);
    sViewsWithIds.put(R.id.tv_status, 5);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // variables
  @Nullable
  private OnClickListenerImpl mClickHandlerOnClickAndroidViewViewOnClickListener;

  public ActivityDowngradeServiceBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 6 covers slots 0 to 5, the highest slot used in sViewsWithIds being 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityDowngradeServiceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (com.suke.widget.SwitchButton) bindings[4]
      , (android.widget.RelativeLayout) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[5]
      );
    // Resets the tag the layout used to mark this view for binding, leaving the tag free for app
    // code.
    this.backArrow.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass applies the current handler, still null at this
    // point.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR: 0x2 alone is the full-refresh bit, and it replaces the
        // all-ones start value of mDirtyFlags.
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
    // Only the clickHandler id is accepted; any other id returns false so the caller knows the
    // variable does not belong to this layout.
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
      // Bit 0x1 marks the handler as changed; OR keeps a pending full refresh intact.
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
    // Bits are copied and reset under the lock, so a setter running concurrently lands in the next
    // pass rather than being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evdanix.partner.utils.ClickHandler clickHandler = mClickHandler;
    android.view.View.OnClickListener androidViewViewOnClickListener = null;

    // Mask 0x3 covers both the handler bit and the full-refresh bit.
    if ((dirtyFlags & 0x3L) != 0) {
      if (clickHandler != null) {
        // read clickHandler::onClick
        androidViewViewOnClickListener = (((mClickHandlerOnClickAndroidViewViewOnClickListener == null) ? (mClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickHandlerOnClickAndroidViewViewOnClickListener).setValue(clickHandler));
      }
      // With a null handler the listener stays null, and the arrow loses any earlier listener.
      this.backArrow.setOnClickListener(androidViewViewOnClickListener);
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
