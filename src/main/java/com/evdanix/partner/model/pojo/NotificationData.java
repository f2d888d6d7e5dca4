package com.evdanix.partner.model.pojo;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evdanix.partner.BR;
import com.google.gson.annotations.SerializedName;

/**
 * One notification in the paged list (item_notification, bound as NotificationItem). created_date
 * ("yyyy-MM-dd HH:mm:ss") is public because PaginationAdapter reads the field directly. id stays a
 * String: it is passed on as the "notification_id" extra.
 */
public class NotificationData extends BaseObservable {
    /**
     * Stays text because it is handed on unchanged as the "notification_id" extra.
     */
    @SerializedName("id")
    String id;
    @SerializedName("title")
    String title;
    @SerializedName("message")
    String message;
    @SerializedName("created_date")
    public String created_date;

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        // The BR id comes from the @Bindable getter's name, so renaming getId also renames BR.id.
        notifyPropertyChanged(BR.id);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
        notifyPropertyChanged(BR.message);
    }

    @Bindable
    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        // Gson writes fields directly and bypasses setters, so parsing raises no change event.
        // Only explicit setter calls notify.
        this.created_date = created_date;
        notifyPropertyChanged(BR.created_date);
    }
}
