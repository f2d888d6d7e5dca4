/*
 * Fills the four text views of the target dialog from one Target object and keeps them current as
 * that object reports changes. setShowTarget stores the Target, listens to it in slot 0 and marks
 * bit 0x1. onChangeShowTarget gives each reported property its own bit: 0x2 rides, 0x4 bonus, 0x8
 * extra_rides, 0x10 extra_bonus, with 0x20 reserved for a full refresh. executeBindings later
 * reads and clears those bits under the lock and rewrites only the views whose properties changed.
 * Every read and write of mDirtyFlags happens inside a synchronized block on this binding.
 */
package com.evdanix.partner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.partner.BR;
import com.evdanix.partner.R;

public class DialogShowTargetBindingImpl extends DialogShowTargetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings resolves only this layout's own views.
        sIncludes = null;
        // Views found by id rather than by binding tag: bt_close goes to slot 5 and title to slot
        // 6 of the seven-entry bindings array, and the constructor passes them to the superclass
        // as the close button and title.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bt_close, 5);
        sViewsWithIds.put(R.id.title, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Starts with every bit set, so work counts as pending until the constructor's invalidateAll
     * replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    public DialogShowTargetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns seven views, indexed as the private
        // constructor expects: root at 0, four text views at 1 to 4, then 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogShowTargetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves listener slot 0, the only slot setShowTarget uses.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags only served mapBindings to locate the views, so each is cleared once its field
        // holds the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Forces a first full pass even before any Target is set; with a null Target every value
        // reads as null and all four views show "0".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 lies in every mask tested in
                // executeBindings (0x23, 0x25, 0x29, 0x31).
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit, including the initial -1, is still waiting for executeBindings
            // to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.showTarget is accepted; any other id returns false and leaves the binding
        // unchanged, and a value that is not a Target makes the cast throw ClassCastException.
        if (BR.showTarget == variableId) {
            setShowTarget((com.evdanix.partner.model.pojo.Target) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowTarget(@Nullable com.evdanix.partner.model.pojo.Target ShowTarget) {
        // Moves listener slot 0 to the new Target, so its property changes reach onFieldChange and
        // the previous object no longer reports here.
        updateRegistration(0, ShowTarget);
        this.mShowTarget = ShowTarget;
        synchronized(this) {
            // Bit 0x1 is in all four view masks, so a new Target rewrites every text view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showTarget);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered source; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeShowTarget((com.evdanix.partner.model.pojo.Target) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the caller a rebind is needed, and any unlisted property returns false.
     * BR._all, meaning the whole object changed, maps to the same bit 0x1 used when the Target is
     * replaced.
     */
    private boolean onChangeShowTarget(com.evdanix.partner.model.pojo.Target ShowTarget, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // rides
        else if (fieldId == BR.rides) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // bonus
        else if (fieldId == BR.bonus) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // extra_rides
        else if (fieldId == BR.extra_rides) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // extra_bonus
        else if (fieldId == BR.extra_bonus) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen together under the lock, so a change reported while the views
        // are being written sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdanix.partner.model.pojo.Target showTarget = mShowTarget;
        java.lang.String extraBonusFromShowTarget = null;
        java.lang.String extraRidesFromShowTarget = null;
        java.lang.Object ridesFromShowTarget = null;
        java.lang.String bonusFromShowTarget = null;
        boolean showTargetExtraBonusNotNull = false;
        boolean showTargetExtraRidesNotNull = false;
        boolean showTargetRidesNotNull = false;
        boolean showTargetBonusNotNull = false;
        java.lang.String extraBonusText = null;
        java.lang.String extraRidesText = null;
        java.lang.Object ridesText = null;
        java.lang.String bonusText = null;

        // 0x3f covers bits 0x1 to 0x20. The derived bits tested below are set only inside this
        // block, so if none matched nothing further runs.
        if ((dirtyFlags & 0x3fL) != 0) {

                // 0x31 means the whole object, extra_bonus or a full refresh. The null test
                // records 0x80 for a present value and 0x40 for a missing one.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (showTarget != null) {
                        // read showTarget.extra_bonus
                        extraBonusFromShowTarget = showTarget.getExtra_bonus();
                    }
                    // read showTarget.extra_bonus != null
                    showTargetExtraBonusNotNull = (extraBonusFromShowTarget) != (null);
                    if(showTargetExtraBonusNotNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // Same pattern for extra_rides under 0x29, recording 0x800 when present or 0x400
                // when missing.
                if ((dirtyFlags & 0x29L) != 0) {
                    if (showTarget != null) {
                        // read showTarget.extra_rides
                        extraRidesFromShowTarget = showTarget.getExtra_rides();
                    }
                    // read showTarget.extra_rides != null
                    showTargetExtraRidesNotNull = (extraRidesFromShowTarget) != (null);
                    if(showTargetExtraRidesNotNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // Same pattern for rides under 0x23, recording 0x2000 or 0x1000; the value is kept
                // as Object.
                if ((dirtyFlags & 0x23L) != 0) {
                    if (showTarget != null) {
                        // read showTarget.rides
                        ridesFromShowTarget = showTarget.getRides();
                    }
                    // read showTarget.rides != null
                    showTargetRidesNotNull = (ridesFromShowTarget) != (null);
                    if(showTargetRidesNotNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // Same pattern for bonus under 0x25, recording 0x200 when present or 0x100 when
                // missing.
                if ((dirtyFlags & 0x25L) != 0) {
                    if (showTarget != null) {
                        // read showTarget.bonus
                        bonusFromShowTarget = showTarget.getBonus();
                    }
                    // read showTarget.bonus != null
                    showTargetBonusNotNull = (bonusFromShowTarget) != (null);
                    if(showTargetBonusNotNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
        }
        // Builds the prefixed text only for a present bonus; a bonus of "150" gives "Rs. 150".
        if ((dirtyFlags & 0x200L) != 0) {

                // read "Rs. " + showTarget.bonus
                bonusText = ("Rs. " + bonusFromShowTarget);
        }
        // extra_rides is shown as it is, with no prefix, and a missing value shows "0".
        if ((dirtyFlags & 0x29L) != 0) {

                // read showTarget.extra_rides == null ? "0" : showTarget.extra_rides
                extraRidesText = ((showTargetExtraRidesNotNull) ? (extraRidesFromShowTarget) : ("0"));
        }
        if ((dirtyFlags & 0x80L) != 0) {

                // read "Rs. " + showTarget.extra_bonus
                extraBonusText = ("Rs. " + extraBonusFromShowTarget);
        }
        if ((dirtyFlags & 0x23L) != 0) {

                // read showTarget.rides == null ? "0" : showTarget.rides
                ridesText = ((showTargetRidesNotNull) ? (ridesFromShowTarget) : ("0"));
        }
        // Chooses the prefixed text only when extra_bonus is present, otherwise "0". The 0x80 step
        // never runs for a missing value, so extraBonusText is still null until this line.
        if ((dirtyFlags & 0x31L) != 0) {

                // read showTarget.extra_bonus == null ? "0" : "Rs. " + showTarget.extra_bonus
                extraBonusText = ((showTargetExtraBonusNotNull) ? (extraBonusText) : ("0"));
        }
        // Bonus "150": 0x25 and 0x200 match, giving "Rs. 150". Bonus null: only 0x100 is set, so
        // the view shows "0".
        if ((dirtyFlags & 0x25L) != 0) {

                // read showTarget.bonus == null ? "0" : "Rs. " + showTarget.bonus
                bonusText = ((showTargetBonusNotNull) ? (bonusText) : ("0"));
        }

        // Each view is written only when its mask matches. A change to bonus alone sets 0x4, which
        // lies only in 0x25, so mboundView2 is rewritten and the other three keep their text.
        if ((dirtyFlags & 0x23L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, (java.lang.CharSequence) ridesText);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bonusText);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, extraRidesText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, extraBonusText);
        }
    }
}
