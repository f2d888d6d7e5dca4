/*
 * Shows one TodayEarning as three labels (amount, distance and time) and refreshes only the labels
 * whose source properties change. setEarnings stores the object, listens to it in slot 0 and marks
 * bit 0x1. onChangeEarnings maps end_time to 0x2, distance_km to 0x4 and driver_commission to 0x8,
 * and invalidateAll uses 0x10. executeBindings snapshots and clears these bits under the lock,
 * then reads, formats and writes just the affected labels. A missing property leaves its label
 * empty.
 */
package com.evdanix.partner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.partner.BR;

public class EarningsItemBindingImpl extends EarningsItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds all four views by their binding tags: the root at 0,
        // lblTime at 1, lblDistance at 2 and lblAmount at 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, so work counts as pending until the constructor's invalidateAll
     * replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public EarningsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EarningsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of one gives the single listener slot used for the TodayEarning.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags only served to locate the views and are cleared once the fields hold them.
        this.lblAmount.setTag(null);
        this.lblDistance.setTag(null);
        this.lblTime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // On the first pass with no TodayEarning set, every property reads as null, so all three
        // labels come out empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every label mask (0x13, 0x15, 0x19), so assigning it alone forces
                // all three labels.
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
        // Any other variable id returns false and leaves this binding unchanged.
        if (BR.earnings == variableId) {
            setEarnings((com.evdanix.partner.model.pojo.TodayEarning) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEarnings(@Nullable com.evdanix.partner.model.pojo.TodayEarning Earnings) {
        // Switches listener slot 0 to the new object so its property changes reach onFieldChange.
        updateRegistration(0, Earnings);
        this.mEarnings = Earnings;
        synchronized(this) {
            // 0x1 lies in all three label masks, so a new object rewrites every label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.earnings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot ever registered.
        switch (localFieldId) {
            case 0 :
                return onChangeEarnings((com.evdanix.partner.model.pojo.TodayEarning) object, fieldId);
        }
        return false;
    }
    /**
     * Each known property sets its own bit and returns true to ask for a rebind. BR._all is
     * treated like replacing the object, and any other property is ignored with false.
     */
    private boolean onChangeEarnings(com.evdanix.partner.model.pojo.TodayEarning Earnings, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // end_time
        else if (fieldId == BR.end_time) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // distance_km
        else if (fieldId == BR.distance_km) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // driver_commission
        else if (fieldId == BR.driver_commission) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so changes that arrive while the labels are being
        // written set new bits for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdanix.partner.model.pojo.TodayEarning earnings = mEarnings;
        java.lang.String earningsDistance_km = null;
        java.lang.String earningsEnd_time = null;
        java.lang.String earningsDriver_commission = null;
        boolean earningsDistance_kmJavaLangObjectNull = false;
        boolean earningsEnd_timeJavaLangObjectNull = false;
        boolean earningsDriver_commissionJavaLangObjectNull = false;
        java.lang.String endTimeText = null;
        java.lang.String amountText = null;
        java.lang.String distanceText = null;
        java.lang.String timeText = null;

        // 0x1f covers every source bit. The derived bits tested below are set only in here, so
        // nothing is written unless something matched.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x15 means distance_km, the whole object or a full refresh. A null value adds
                // 0x40 and a present one adds 0x20, which is free because the full-refresh bit is
                // 0x10.
                if ((dirtyFlags & 0x15L) != 0) {
                    if (earnings != null) {
                        // read earnings.distance_km
                        earningsDistance_km = earnings.getDistance_km();
                    }
                    // read (earnings.distance_km) == (null)
                    earningsDistance_kmJavaLangObjectNull = (earningsDistance_km) == (null);
                    if(earningsDistance_kmJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // end_time under 0x13: a null value adds 0x400 and a present one adds 0x200.
                if ((dirtyFlags & 0x13L) != 0) {
                    if (earnings != null) {
                        // read earnings.end_time
                        earningsEnd_time = earnings.getEnd_time();
                    }
                    // read (earnings.end_time) == (null)
                    earningsEnd_timeJavaLangObjectNull = (earningsEnd_time) == (null);
                    if(earningsEnd_timeJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // driver_commission under 0x19: a null value adds 0x100 and a present one adds
                // 0x80.
                if ((dirtyFlags & 0x19L) != 0) {
                    if (earnings != null) {
                        // read earnings.driver_commission
                        earningsDriver_commission = earnings.getDriver_commission();
                    }
                    // read (earnings.driver_commission) == (null)
                    earningsDriver_commissionJavaLangObjectNull = (earningsDriver_commission) == (null);
                    if(earningsDriver_commissionJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }
        // Formats only a present end_time. It keeps characters 11 to 15 and 19 to 21 and joins
        // them, so the 22-character value "abcdefghijklmnopqrstuv" gives "lmnoptuv". A value
        // shorter than 22 characters makes substring throw StringIndexOutOfBoundsException.
        if ((dirtyFlags & 0x200L) != 0) {
                java.lang.String endTimeHours = null;
                java.lang.String endTimeSuffix = null;

                if (earningsEnd_time != null) {
                    // read earnings.end_time.substring(11, 16)
                    endTimeHours = earningsEnd_time.substring(11, 16);
                    // read earnings.end_time.substring(19, 22)
                    endTimeSuffix = earningsEnd_time.substring(19, 22);
                }

                // read earnings.end_time.substring(11, 16) + earnings.end_time.substring(19, 22)
                endTimeText = endTimeHours + endTimeSuffix;
        }
        // A commission of "80" gives "RS. 80"; the prefix here is upper case.
        if ((dirtyFlags & 0x80L) != 0) {

                // read "RS. " + earnings.driver_commission
                amountText = "RS. " + earningsDriver_commission;
        }
        // A distance of "3.5" gives "3.5 KM".
        if ((dirtyFlags & 0x20L) != 0) {

                // read earnings.distance_km + " KM"
                distanceText = earningsDistance_km + " KM";
        }
        // A missing distance_km leaves the label empty; otherwise the suffixed text from above is
        // used.
        if ((dirtyFlags & 0x15L) != 0) {

                // read (earnings.distance_km) == (null) ? "" : earnings.distance_km + " KM"
                distanceText = (earningsDistance_kmJavaLangObjectNull) ? ("") : (distanceText);
        }
        // A missing driver_commission leaves the label empty; otherwise the prefixed text is used.
        if ((dirtyFlags & 0x19L) != 0) {

                // read (earnings.driver_commission) == (null) ? "" : "RS. " + earnings.driver_commission
                amountText = (earningsDriver_commissionJavaLangObjectNull) ? ("") : (amountText);
        }
        // A missing end_time leaves the label empty; otherwise the joined pieces from above are
        // used.
        if ((dirtyFlags & 0x13L) != 0) {

                // read (earnings.end_time) == (null) ? "" : formatted end time
                timeText = (earningsEnd_timeJavaLangObjectNull) ? ("") : (endTimeText);
        }

        // Each label is written only when its mask matched. A distance_km change sets 0x4, which
        // lies only in 0x15, so lblDistance alone is rewritten.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblAmount, amountText);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblDistance, distanceText);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lblTime, timeText);
        }
    }
}
