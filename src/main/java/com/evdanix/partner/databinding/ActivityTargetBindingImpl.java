/*
 * Implements the target screen binding, in which only the click handler reaches a view: it becomes
 * the back arrow's click listener. Setting the handler marks bit 0x1 and requests a rebind.
 * executeBindings then wraps the handler in a reused OnClickListenerImpl and sets it on the arrow,
 * or sets null when there is no handler. The target model is kept in its field and triggers
 * nothing.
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

/**
 * Binding array slots: 0 is the root RelativeLayout, 1 is the back arrow (tag binding_1), 2 and 3
 * are the id-only list and error layout.
 */
public class ActivityTargetBindingImpl extends ActivityTargetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The list and the error layout have no binding expression, so they are mapped by id into
    // slots 2 and 3 for the constructor's casts.
    sViewsWithIds.put(R.id.rv_show_target, 2);
    sViewsWithIds.put(R.id.errorLayout, 3);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  // variables
  @Nullable
  private OnClickListenerImpl mOnClickHandlerOnClickAndroidViewViewOnClickListener;

  public ActivityTargetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityTargetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observable variable is tracked: targetModel is only stored.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (android.widget.RelativeLayout) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[2]
      );
    // The root and the back arrow are the tagged views; the list and the error layout were found
    // by id.
    this.backArrow.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    if (BR.onClickHandler == variableId) {
      // A value of another type throws ClassCastException; an unknown id returns false and changes
      // nothing.
      setOnClickHandler((com.evdanix.partner.utils.ClickHandler) variable);
    }
    else if (BR.targetModel == variableId) {
      setTargetModel((com.evdanix.partner.model.datamodel.TargetModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setOnClickHandler(@Nullable com.evdanix.partner.utils.ClickHandler OnClickHandler) {
    this.mOnClickHandler = OnClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.onClickHandler);
    super.requestRebind();
  }
  public void setTargetModel(@Nullable com.evdanix.partner.model.datamodel.TargetModel TargetModel) {
    // No expression reads targetModel, so storing it schedules no rebind.
    this.mTargetModel = TargetModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.evdanix.partner.utils.ClickHandler onClickHandler = mOnClickHandler;
    android.view.View.OnClickListener onClickHandlerOnClickAndroidViewViewOnClickListener = null;

    // Example: after setOnClickHandler(null) the flags hold 0x1, so this test passes, but the
    // listener stays null and the arrow loses its old listener.
    if ((dirtyFlags & 0x3L) != 0) {
      // The single wrapper is created on first use and kept, so later handler changes only swap
      // its value instead of allocating a new one.
      if (onClickHandler != null) {
        // read onClickHandler::onClick
        onClickHandlerOnClickAndroidViewViewOnClickListener = (((mOnClickHandlerOnClickAndroidViewViewOnClickListener == null) ? (mOnClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mOnClickHandlerOnClickAndroidViewViewOnClickListener).setValue(onClickHandler));
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // This runs after the listener has been worked out, so in the same pass the arrow receives
      // either the wrapper or null.
      this.backArrow.setOnClickListener(onClickHandlerOnClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private com.evdanix.partner.utils.ClickHandler value;
    /**
     * Returning null for a null handler lets the caller clear the view's listener instead of
     * installing a wrapper with nothing to call.
     */
    public OnClickListenerImpl setValue(com.evdanix.partner.utils.ClickHandler value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the clicked view to whichever handler setValue stored last.
      this.value.onClick(arg0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): onClickHandler
      flag 1 (0x2L): null
  flag mapping end*/
}
