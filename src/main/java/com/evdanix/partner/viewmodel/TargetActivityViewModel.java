/*
 * Loads a user's targets as a list through a TargetModel and reuses the model's loading-flag
 * object, so the UI observes the model's progress directly.
 */
package com.evdanix.partner.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.partner.model.datamodel.TargetModel;
import com.evdanix.partner.model.pojo.Target;

import java.util.List;

public class TargetActivityViewModel extends AndroidViewModel {
    MutableLiveData<List<Target>> target = new MutableLiveData<>();
    TargetModel targetModel;

    public TargetActivityViewModel(@NonNull Application application) {
        super(application);
        targetModel = new TargetModel();
        progressBarObservable = targetModel.progressBarObservable;
    }

    public MutableLiveData<Boolean> progressBarObservable;

    public MutableLiveData<List<Target>> getTarget(String userId) {
        // Each call swaps the field for the model's returned LiveData, so observers should attach
        // to the returned object, since an earlier one may not be the same instance.
        target = targetModel.getTarget(userId);
        return target;
    }
}
