/*
 * Pushes three String variables, the referral id and the two app referral links, into three
 * TextViews of a LinearLayout. Each setter stores its value, sets its own dirty bit and asks for a
 * rebind. executeBindings later takes and clears the bits under the lock and rewrites only the
 * TextViews whose bit, or the invalidate-all bit, is set. The dirty bits are the only state shared
 * between the setters and the binding pass, so both sides touch them inside synchronized(this).
 */
package com.evdanix.partner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.BR;

/**
 * Binding array slots: 0 is the root LinearLayout; 1 to 3 are the TextViews tagged binding_1 to
 * binding_3, showing referral_id, driver_app_ref_url and user_app_ref_url.
 */
public class ActivityReferralBindingImpl extends ActivityReferralBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;

  public ActivityReferralBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated tree and returns an array of four views indexed by their
    // binding tag; sIncludes and sViewsWithIds are null because no view is included or found by id
    // alone.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityReferralBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The variables are plain Strings, so nothing is observed.
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing each tag removes the binding marker once the view has been captured in its field.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Starting with the invalidate-all bit makes the first pass write all three TextViews, even
    // when no setter has run.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the invalidate-all bit; it lies inside every mask tested in executeBindings.
        mDirtyFlags = 0x8L;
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
    // An id that matches none of the three variables leaves every field alone and returns false; a
    // value that is not a String throws ClassCastException in the cast.
    if (BR.referral_id == variableId) {
      setReferral_id((java.lang.String) variable);
    }
    else if (BR.driver_app_ref_url == variableId) {
      setDriver_app_ref_url((java.lang.String) variable);
    }
    else if (BR.user_app_ref_url == variableId) {
      setUser_app_ref_url((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setReferral_id(@Nullable java.lang.String Referral_id) {
    this.mReferral_id = Referral_id;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.referral_id);
    // Example: calling setDriver_app_ref_url sets only 0x2, so the next pass matches mask 0xa
    // alone and rewrites just the second TextView.
    super.requestRebind();
  }
  public void setDriver_app_ref_url(@Nullable java.lang.String Driver_app_ref_url) {
    this.mDriver_app_ref_url = Driver_app_ref_url;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.driver_app_ref_url);
    super.requestRebind();
  }
  public void setUser_app_ref_url(@Nullable java.lang.String User_app_ref_url) {
    this.mUser_app_ref_url = User_app_ref_url;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.user_app_ref_url);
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
      dirtyFlags = mDirtyFlags;
      // Copying and then zeroing the flags inside the lock means a setter that runs during this
      // pass leaves its bit for the next pass instead of losing it.
      mDirtyFlags = 0;
    }
    java.lang.String referral_id = mReferral_id;
    java.lang.String driver_app_ref_url = mDriver_app_ref_url;
    java.lang.String user_app_ref_url = mUser_app_ref_url;
    // batch finished
    if ((dirtyFlags & 0x9L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, referral_id);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, driver_app_ref_url);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, user_app_ref_url);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): referral_id
      flag 1 (0x2L): driver_app_ref_url
      flag 2 (0x4L): user_app_ref_url
      flag 3 (0x8L): null
  flag mapping end*/
}
