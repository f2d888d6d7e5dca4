/*
 * Renders one Target into two texts: an upper-cased "<name> TARGET COMPLETED" label and a
 * "completed/rides" progress text. Each text falls back to a fixed value when its source fields
 * are null. Setting the target or receiving its property events sets bits in mDirtyFlags and asks
 * for a rebind. executeBindings then builds the texts, adding extra bits 0x20–0x400 to its local
 * copy of the flags to record which fields are null, and uses those bits to decide which value to
 * compute. Those extra bits live only for the length of one pass.
 */
package com.evdanix.partner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.BR;
import com.evdanix.partner.R;
import com.evdanix.partner.model.pojo.Target;

public class ItemTargetCompletedBindingImpl extends ItemTargetCompletedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3, 4 and 5 hold views that are found by id alone and carry no binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.d_frmProgressBar, 3);
        sViewsWithIds.put(R.id.d_mycustom_progress, 4);
        sViewsWithIds.put(R.id.d_custom_progressBar, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemTargetCompletedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemTargetCompletedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Mapping: bindings[5] is the progress bar, [3] and [4] are the two RelativeLayouts, and
        // [1] and [2] are the ride button and target texts.
        super(bindingComponent, root, 1
            , (com.evdanix.partner.utils.CircularProgressBar) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.dTargetRideBtn.setTag(null);
        this.dTargetTv.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts fully dirty, so the first pass writes both texts, including their fallback values
        // while the target is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is inside both masks, 0x13 for the label and 0x1d for the progress text, so
                // both views are rewritten.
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
        // Only the targetList id is accepted; any other id returns false.
        if (BR.targetList == variableId) {
            setTargetList((Target) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTargetList(@Nullable Target TargetList) {
        // Observes the new target in slot 0 so that its property events reach onChangeTargetList.
        updateRegistration(0, TargetList);
        this.mTargetList = TargetList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.targetList);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTargetList((Target) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTargetList(Target TargetList, int fieldId) {
        // A name event (0x2) matches only the label mask 0x13. completed_rides (0x4) and rides
        // (0x8) match only 0x1d, which drives the progress text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.completed_rides) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.rides) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // After this point the local flags may gain bits 0x20–0x400; mDirtyFlags never holds
            // them.
            mDirtyFlags = 0;
        }
        boolean targetListNameNonNull = false;
        boolean targetListCompletedRidesNonNull = false;
        boolean targetListRidesNonNull = false;
        boolean targetListCompletedRidesAndRidesNonNull = false;
        java.lang.String targetListCompletedRides = null;
        java.lang.String targetListName = null;
        java.lang.String targetListRides = null;
        java.lang.String targetListNameTargetCompleted = null;
        java.lang.String targetListCompletedRidesSlashRides = null;
        java.lang.String dTargetTvText = null;
        com.evdanix.partner.model.pojo.Target targetList = mTargetList;

        if ((dirtyFlags & 0x1fL) != 0) {


            // completed_rides is read first; the result sets 0x100 when it is non-null or 0x80
            // when it is null, and 0x100 gates the read of rides below.
            if ((dirtyFlags & 0x1dL) != 0) {
                    if (targetList != null) {
                        // read targetList.completed_rides
                        targetListCompletedRides = targetList.getCompleted_rides();
                    }


                    // read targetList.completed_rides != null
                    targetListCompletedRidesNonNull = (targetListCompletedRides) != (null);
            if((dirtyFlags & 0x1dL) != 0) {
                if(targetListCompletedRidesNonNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            }

            // name is read when the label is dirty; the result sets 0x400 when it is non-null or
            // 0x200 when it is null.
            if ((dirtyFlags & 0x13L) != 0) {
                    if (targetList != null) {
                        // read targetList.name
                        targetListName = targetList.getName();
                    }


                    // read targetList.name != null
                    targetListNameNonNull = (targetListName) != (null);
            if((dirtyFlags & 0x13L) != 0) {
                if(targetListNameNonNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            }
        }

        // rides is read only when completed_rides is non-null; otherwise targetListRidesNonNull
        // stays false.
        if ((dirtyFlags & 0x100L) != 0) {
                if (targetList != null) {
                    // read targetList.rides
                    targetListRides = targetList.getRides();
                }

                // read targetList.rides != null
                targetListRidesNonNull = (targetListRides) != (null);
        }

        // A name of "weekly" becomes "WEEKLY TARGET COMPLETED"; the suffix is upper-cased as well.
        if ((dirtyFlags & 0x400L) != 0) {
                // read targetList.name.toUpperCase() + " target completed".toUpperCase()
                targetListNameTargetCompleted = ((targetListName != null) ? targetListName.toUpperCase() : null) + (" target completed".toUpperCase());
        }

        if ((dirtyFlags & 0x1dL) != 0) {
                // both completed_rides and rides are set
                targetListCompletedRidesAndRidesNonNull = (targetListCompletedRidesNonNull) ? (targetListRidesNonNull) : (false);
            if((dirtyFlags & 0x1dL) != 0) {
                if(targetListCompletedRidesAndRidesNonNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        if ((dirtyFlags & 0x13L) != 0) {
                // A null name turns the label into "0" instead of the suffix text.
                if (!targetListNameNonNull) {
                    targetListNameTargetCompleted = "0";
                }
        }
        else {
                targetListNameTargetCompleted = null;
        }

        // Values "3" and "10" give "3/10"; rides is read again through the getter while the target
        // is non-null.
        if ((dirtyFlags & 0x40L) != 0) {
                // read targetList.completed_rides + "/" + targetList.rides
                targetListCompletedRidesSlashRides = ((targetListCompletedRides) + ("/")) + ((targetList != null) ? targetList.getRides() : targetListRides);
        }

        if ((dirtyFlags & 0x1dL) != 0) {
                // When either count is null the progress text is "0/0".
                dTargetTvText = (targetListCompletedRidesAndRidesNonNull) ? (targetListCompletedRidesSlashRides) : ("0/0");
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Written only when the label mask is dirty, so a rides-only change leaves this view
            // untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dTargetRideBtn, targetListNameTargetCompleted);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dTargetTv, dTargetTvText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): targetList
        flag 1 (0x2L): targetList.name
        flag 2 (0x4L): targetList.completed_rides
        flag 3 (0x8L): targetList.rides
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): completed_rides or rides is null
        flag 6 (0x40L): completed_rides and rides are both non-null
        flag 7 (0x80L): targetList.completed_rides == null
        flag 8 (0x100L): targetList.completed_rides != null
        flag 9 (0x200L): targetList.name == null
        flag 10 (0x400L): targetList.name != null
    flag mapping end*/
}
