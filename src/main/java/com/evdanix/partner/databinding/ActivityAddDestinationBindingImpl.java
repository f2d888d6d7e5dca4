/*
 * Concrete binding for the add-destination layout. It finds the views once, then on each rebind
 * wires the current ClickHandler to the back arrow, the save button and the close image. Setting
 * the handler raises a dirty bit and requests a rebind. executeBindings later takes and clears the
 * bits under the object's lock, and it touches the listeners only when a relevant bit is set. A
 * single listener object is reused across rebinds and shared by all three views.
 */
package com.evdanix.partner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.BR;
import com.evdanix.partner.R;
import com.evdanix.partner.utils.ClickHandler;

public class ActivityAddDestinationBindingImpl extends ActivityAddDestinationBinding {

  /**
   * The layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // The IDs listed here fill slots 4 to 15. Slots 0 to 3 hold the root and the three clickable
    // views.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_id, 4);
    sViewsWithIds.put(R.id.update_data, 5);
    sViewsWithIds.put(R.id.lyt_display_data, 6);
    sViewsWithIds.put(R.id.tv_description, 7);
    sViewsWithIds.put(R.id.switch_button, 8);
    sViewsWithIds.put(R.id.tv_status, 9);
    sViewsWithIds.put(R.id.lyt_search, 10);
    sViewsWithIds.put(R.id.source_screen, 11);
    sViewsWithIds.put(R.id.txtaddressSource, 12);
    sViewsWithIds.put(R.id.searchResultLV, 13);
    sViewsWithIds.put(R.id.lyt_error, 14);
    sViewsWithIds.put(R.id.error_image, 15);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // variables
  private com.evdanix.partner.databinding.ActivityAddDestinationBindingImpl.OnClickListenerImpl mClickhandlerOnClickAndroidViewViewOnClickListener;

  public ActivityAddDestinationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 is the size of the bindings array, one slot for each index from 0 to 15 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityAddDestinationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing in this layout is observed for changes, which is why
    // onFieldChange has no cases.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.Button) bindings[3]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.ListView) bindings[13]
        , (android.widget.LinearLayout) bindings[11]
        , (com.suke.widget.SwitchButton) bindings[8]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.EditText) bindings[12]
        , (android.widget.ScrollView) bindings[5]
        );
    // Clears the tags of the bound views after they have been found. setRootTag then marks the
    // root as belonging to this binding.
    this.backArrow.setTag(null);
    this.btnSave.setTag(null);
    this.imgSourceClose.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the bit the flag mapping calls null. It falls inside the 0x3 mask in
      // executeBindings, so a full invalidate reassigns the click listeners even when no handler
      // has been set.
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
    // Returns false for any variable ID other than clickhandler, so the caller can tell that the
    // variable does not belong to this layout.
    if (BR.clickhandler == variableId) {
      setClickhandler((com.evdanix.partner.utils.ClickHandler) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setClickhandler(@Nullable com.evdanix.partner.utils.ClickHandler Clickhandler) {
    this.mClickhandler = Clickhandler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickhandler);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags together under the lock. A change made during the bind then
      // sets a fresh bit and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evdanix.partner.utils.ClickHandler clickhandler = mClickhandler;
    android.view.View.OnClickListener clickhandlerOnClickAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null handler the listener stays null, so the three views lose their click
        // listeners.
        if (clickhandler != null) {
            // read clickhandler::onClick
            clickhandlerOnClickAndroidViewViewOnClickListener = (((mClickhandlerOnClickAndroidViewViewOnClickListener == null) ? (mClickhandlerOnClickAndroidViewViewOnClickListener = new com.evdanix.partner.databinding.ActivityAddDestinationBindingImpl.OnClickListenerImpl()) : mClickhandlerOnClickAndroidViewViewOnClickListener).setValue(clickhandler));
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      // Example: after setClickhandler(h) the flags are 0x1, and 0x1 & 0x3 is non-zero, so all
      // three views get the same listener, which forwards to h.
      this.backArrow.setOnClickListener(clickhandlerOnClickAndroidViewViewOnClickListener);
      this.btnSave.setOnClickListener(clickhandlerOnClickAndroidViewViewOnClickListener);
      this.imgSourceClose.setOnClickListener(clickhandlerOnClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener {
    private ClickHandler value;

    /**
     * Returns null for a null handler, so a listener is installed only when value is non-null.
     * Setting a new value on the shared instance redirects all three views at once.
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
      flag 0 (0x1L): clickhandler
      flag 1 (0x2L): null
    flag mapping end*/
}
