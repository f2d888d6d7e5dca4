/*
 * Fills a notification row from one NotificationData object: the message and the title go into two
 * TextViews, and the created_date string is cut into a month view and a day view. Calling the
 * setter or receiving property events from the observed object sets bits in mDirtyFlags and asks
 * for a rebind. executeBindings later takes the flags and updates only the views whose bits are
 * set. The bit meanings are listed in the flag map at the end of the class.
 */
package com.evdanix.partner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.BR;
import com.evdanix.partner.R;
import com.evdanix.partner.model.pojo.NotificationData;

public class ItemNotificationBindingImpl extends ItemNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Registers lyt_parent under slot 5, so mapBindings collects that view by its id even
        // though no expression is bound to it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lyt_parent, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, four bound TextViews and the id-only lyt_parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in parameter order: bindings[1] is dateId, [4] description, [5] lytParent,
        // [2] monthId and [3] name.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.dateId.setTag(null);
        this.description.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.monthId.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Starts fully dirty, so the first pass fills every text even with a null item.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit, and it is part of every view mask (0x13, 0x15,
                // 0x19).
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
        // The variable id is BR.NotificationItem with a capital N; any other id is ignored and
        // returns false.
        if (BR.NotificationItem == variableId) {
            setNotificationItem((NotificationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotificationItem(@Nullable NotificationData NotificationItem) {
        // Observes the new item in slot 0 so its property events reach onFieldChange; this
        // replaces the listener on any earlier item.
        updateRegistration(0, NotificationItem);
        this.mNotificationItem = NotificationItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.NotificationItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNotificationItem((NotificationData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotificationItem(NotificationData NotificationItem, int fieldId) {
        // A full-object event is handled like a new item. Single properties dirty only their
        // views: a title event sets 0x4, which only name's mask 0x15 matches.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.created_date) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.message) {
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
            // Taking and clearing the flags under the lock means changes made during this pass
            // schedule a new one instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String notificationItemMessage = null;
        java.lang.String notificationItemCreated_date = null;
        java.lang.String notificationItemTitle = null;
        java.lang.String monthIdNotificationItemCreated_dateSubstri = null;
        com.evdanix.partner.model.pojo.NotificationData notificationItem = mNotificationItem;
        java.lang.String dateIdNotificationItemCreated_dateSubstri = null;

        if ((dirtyFlags & 0x1fL) != 0) {



                if (notificationItem != null) {
                    if ((dirtyFlags & 0x19L) != 0) {
                        // read notificationItem.message
                        notificationItemMessage = notificationItem.getMessage();
                    }
                    if ((dirtyFlags & 0x15L) != 0) {
                        // read notificationItem.title
                        notificationItemTitle = notificationItem.getTitle();
                    }
                }


                // created_date is read only when its bit, the item bit or the invalidate bit is
                // set, because both the day view and the month view depend on it.
                if ((dirtyFlags & 0x13L) != 0) {

                        if (notificationItem != null) {
                            // read notificationItem.created_date
                            notificationItemCreated_date = notificationItem.getCreated_date();
                        }


                        // substring(5, 7) takes the characters at indexes 5 and 6, and
                        // substring(8, 10) those at 8 and 9. The string must therefore have at
                        // least 10 characters, or substring throws
                        // StringIndexOutOfBoundsException. For example, "ABCDE12F34" gives a month
                        // text of "12" and a day text of "34". A null date leaves both texts null.
                        if (notificationItemCreated_date != null) {
                            // read notificationItem.created_date.substring(5, 7)
                            monthIdNotificationItemCreated_dateSubstri = notificationItemCreated_date.substring(5, 7);

                            // read notificationItem.created_date.substring(8, 10)
                            dateIdNotificationItemCreated_dateSubstri = notificationItemCreated_date.substring(8, 10);
                        }
                }
        }
        // The day and month views share mask 0x13, so they always update together.
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateId, dateIdNotificationItemCreated_dateSubstri);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.monthId, monthIdNotificationItemCreated_dateSubstri);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, notificationItemMessage);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, notificationItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notificationItem
        flag 1 (0x2L): notificationItem.created_date
        flag 2 (0x4L): notificationItem.title
        flag 3 (0x8L): notificationItem.message
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
