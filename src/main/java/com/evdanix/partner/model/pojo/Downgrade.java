package com.evdanix.partner.model.pojo;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evdanix.partner.BR;
import com.google.gson.annotations.SerializedName;

/**
 * OPT-IN (downgrade service) state. status is "true" or "false"; downgradeable names the
 * service the driver may also take rides from.
 */
public class Downgrade extends BaseObservable {
    /**
     * status is the text "true" or "false", not a boolean, so it has to be compared as a string.
     */
    @SerializedName("status")
    String status;
    @SerializedName("downgradeable")
    String downgradeable;

    @Bindable
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        // The setters notify data binding so bound views refresh. Gson fills fields directly and
        // does not go through them.
        notifyPropertyChanged(BR.status);
    }

    @Bindable
    public String getDowngradeable() {
        return downgradeable;
    }

    public void setDowngradeable(String downgradeable) {
        this.downgradeable = downgradeable;
        notifyPropertyChanged(BR.downgradeable);
    }
}
