/*
 * Keeps the four TextViews of a bonus row in step with one HoursData object. Calling the setter,
 * or receiving a property-change event from the observed object, sets bits in mDirtyFlags and asks
 * for a rebind. executeBindings then takes the flags under the lock, calls only the HoursData
 * getters whose bits are set, and writes those strings into the matching TextViews. invalidateAll
 * forces all four texts to be rewritten, and the bit meanings are listed in the flag map at the
 * end of the class.
 */
package com.evdanix.partner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.BR;
import com.evdanix.partner.model.pojo.bonuses.HoursData;

public class ItemBonusBindingImpl extends ItemBonusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemBonusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and collects 5 views into an array indexed by binding slot.
        // No included layouts or id-only views exist here, so both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemBonusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed-object slot, slot 0, which updateRegistration uses for
        // the HoursData value. bindings[1] through bindings[4] become textView2 through textView5
        // in that order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers from the views after they have been
        // collected.
        this.mboundView0.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        setRootTag(root);
        // Starts with everything dirty, so the first binding pass fills all four texts even before
        // a HoursData value is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate-all bit, and each text's mask (0x23, 0x25, 0x29, 0x31)
                // contains it, so every view is rewritten.
                mDirtyFlags = 0x20L;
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
        // Only the bonusList id is accepted; any other id changes nothing and returns false.
        if (BR.bonusList == variableId) {
            setBonusList((HoursData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBonusList(@Nullable HoursData BonusList) {
        // Observes the new object in slot 0 so that its property events reach onFieldChange,
        // replacing the listener on any earlier object. A null value leaves the slot without an
        // object.
        updateRegistration(0, BonusList);
        this.mBonusList = BonusList;
        synchronized(this) {
            // Bit 0x1 appears in all four text masks, so a new object refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bonusList);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBonusList((HoursData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBonusList(HoursData BonusList, int fieldId) {
        // BR._all means the whole object changed and is handled like a new object. A single
        // property dirties only its own view: a date event sets 0x2, which only textView2's mask
        // 0x23 matches.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.date) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.totalhours) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.dayName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.requiredHours) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Returning false for any other property tells the framework that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a change made during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bonusListTotalhours = null;
        java.lang.String bonusListDate = null;
        java.lang.String bonusListRequiredHours = null;
        java.lang.String bonusListDayName = null;
        com.evdanix.partner.model.pojo.bonuses.HoursData bonusList = mBonusList;

        // 0x3f covers all six bits; when none of them is set, no getter is called.
        if ((dirtyFlags & 0x3fL) != 0) {



                // When the object is null the locals stay null, and each dirty TextView is given
                // null text.
                if (bonusList != null) {
                    if ((dirtyFlags & 0x25L) != 0) {
                        // read bonusList.totalhours
                        bonusListTotalhours = bonusList.getTotalhours();
                    }
                    if ((dirtyFlags & 0x23L) != 0) {
                        // read bonusList.date
                        bonusListDate = bonusList.getDate();
                    }
                    if ((dirtyFlags & 0x31L) != 0) {
                        // read bonusList.requiredHours
                        bonusListRequiredHours = bonusList.getRequiredHours();
                    }
                    if ((dirtyFlags & 0x29L) != 0) {
                        // read bonusList.dayName
                        bonusListDayName = bonusList.getDayName();
                    }
                }
        }
        // Each view is written only when its own property bit, the object bit or the invalidate
        // bit is set. For example, flags 0x4 match 0x25 alone, so only textView3 gets the
        // totalhours value.
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, bonusListDate);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, bonusListTotalhours);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, bonusListDayName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, bonusListRequiredHours);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bonusList
        flag 1 (0x2L): bonusList.date
        flag 2 (0x4L): bonusList.totalhours
        flag 3 (0x8L): bonusList.dayName
        flag 4 (0x10L): bonusList.requiredHours
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
