/*
 * Binds one past-trip row to a PastRidesResult that it observes, so the row refreshes both when a
 * new item is set and when the item reports a change. The item is registered as observed field 0.
 * Changes to its id and end_time set their own dirty bits through onFieldChange, while a change to
 * all properties or a new item sets 0x1. executeBindings takes the bits under the lock, computes
 * only the texts whose masks match and writes the views afterwards, so a single property change
 * touches only its own view.
 */
package com.evdanix.partner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.BR;
import com.evdanix.partner.R;
import com.evdanix.partner.model.pojo.PastRidesResult;

/**
 * Fills one past-trip row from a PastRidesResult, the same way PastTripsAdapter does: pickup and
 * drop-off addresses ("Guided By User" when there is no drop-off), "Rs. " + fares ("Rs. 0" when
 * empty), "Bur" + id, the end time and the service icon.
 */
public class HistoryListItemBindingImpl extends HistoryListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The marker image has no expression; slot 7 fills the sourceDestinationImage field.
        sViewsWithIds.put(R.id.source_destination_image, 7);
    }

    public HistoryListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root lyt_parent at 0, six bound views at 1 to 6, the marker at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HistoryListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because the item is the only observed object; the
        // casts follow the slot order produced by mapBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.bookingId.setTag(null);
        this.destinationAddress.setTag(null);
        this.lytParent.setTag(null);
        this.serviceIcon.setTag(null);
        this.sourceAddress.setTag(null);
        this.tripAmount.setTag(null);
        this.tripDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies inside every mask in executeBindings (0x9, 0xb and 0xd), so the
                // first pass fills every view.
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
        // A value that is not a PastRidesResult throws ClassCastException; any other id returns
        // false.
        if (BR.partTripItem == variableId) {
            setPartTripItem((PastRidesResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPartTripItem(@Nullable PastRidesResult PartTripItem) {
        // updateRegistration moves the change listener from any earlier item to this one, so only
        // the current item can mark the row dirty.
        updateRegistration(0, PartTripItem);
        this.mPartTripItem = PartTripItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.partTripItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePartTripItem((PastRidesResult) object, fieldId);
        }
        return false;
    }
    private boolean onChangePartTripItem(PastRidesResult PartTripItem, int fieldId) {
        // BR._all means every property may have changed, so it is treated like setting a new item.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.id) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.end_time) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // Clearing the flags inside the lock leaves any bit set during this pass for the
            // following pass.
            mDirtyFlags = 0;
        }
        PastRidesResult partTripItem = mPartTripItem;
        java.lang.String partTripItemPickup_location = null;
        java.lang.String partTripItemDropoff_location = null;
        java.lang.String partTripItemFares = null;
        java.lang.String partTripItemService_icon = null;
        java.lang.String partTripItemId = null;
        java.lang.String partTripItemEnd_time = null;
        java.lang.String destinationAddressText = null;
        java.lang.String tripAmountText = null;
        java.lang.String bookingIdText = null;

        // 0xf is the union of all four bits, so an empty flag set skips every computation here and
        // every write below.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0x9: the item itself or invalidate-all; these getters are not bindable.
            if ((dirtyFlags & 0x9L) != 0) {
                // With a null item all four strings stay null, so the pickup text is cleared, the
                // texts below become "Guided By User" and "Rs. 0", and the placeholder icon is
                // shown.
                if (partTripItem != null) {
                    partTripItemPickup_location = partTripItem.getPickup_location();
                    // Example: a drop-off of " null " trims to "null" and shows "Guided By User";
                    // fares of "250" show "Rs. 250", while an empty fares string shows "Rs. 0".
                    partTripItemDropoff_location = partTripItem.getDropoff_location();
                    partTripItemFares = partTripItem.getFares();
                    partTripItemService_icon = partTripItem.getService_icon();
                }
                // read partTripItem.dropoff_location == null || blank || "null" ? "Guided By User" : partTripItem.dropoff_location
                destinationAddressText = ((partTripItemDropoff_location == null
                        || partTripItemDropoff_location.trim().isEmpty()
                        || partTripItemDropoff_location.trim().equals("null"))
                        ? ("Guided By User") : (partTripItemDropoff_location));
                // read partTripItem.fares == null || empty ? "Rs. 0" : "Rs. " + partTripItem.fares
                tripAmountText = ((partTripItemFares == null || partTripItemFares.isEmpty())
                        ? ("Rs. 0") : ("Rs. " + partTripItemFares));
            }
            // Example: an id change sets only 0x2, which matches 0xb but not 0x9 or 0xd; an id of
            // "17" becomes "Bur17", and a null id or a null item gives an empty text.
            if ((dirtyFlags & 0xbL) != 0) {
                if (partTripItem != null) {
                    // read partTripItem.id
                    partTripItemId = partTripItem.getId();
                }
                // read partTripItem.id == null ? "" : "Bur" + partTripItem.id
                bookingIdText = ((partTripItemId == null) ? ("") : ("Bur" + partTripItemId));
            }
            // An end_time change sets 0x4, which matches only 0xd, so only the date text is
            // rewritten; the value is shown as stored, without formatting.
            if ((dirtyFlags & 0xdL) != 0) {
                if (partTripItem != null) {
                    // read partTripItem.end_time
                    partTripItemEnd_time = partTripItem.getEnd_time();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // The writes happen only after every value has been computed, grouped by the same
            // masks as the reads above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceAddress, partTripItemPickup_location);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destinationAddress, destinationAddressText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripAmount, tripAmountText);
            // CustomBindings.showImage throws on null, so a missing icon shows the placeholder.
            if (partTripItemService_icon != null) {
                com.evdanix.partner.utils.CustomBindings.showImage(this.serviceIcon, partTripItemService_icon);
            }
            else {
                this.serviceIcon.setImageResource(R.drawable.ic_suv);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookingId, bookingIdText);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null end time, including one from a null item, clears the date text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripDate, partTripItemEnd_time);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): partTripItem
        flag 1 (0x2L): partTripItem.id
        flag 2 (0x4L): partTripItem.end_time
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
