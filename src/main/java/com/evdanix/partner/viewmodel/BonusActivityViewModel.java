/*
 * Fetches bonus data for a user through a BonusModel and exposes the model's loading flag, which
 * the constructor takes by reference, to drive a progress indicator.
 */
package com.evdanix.partner.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.partner.model.datamodel.BonusModel;
import com.evdanix.partner.model.pojo.bonuses.BonusData;

public class BonusActivityViewModel extends AndroidViewModel {

    MutableLiveData<BonusData> bonus = new MutableLiveData<>();
    BonusModel bonusModel;

    public BonusActivityViewModel(@NonNull Application application) {
        super(application);
        bonusModel = new BonusModel();
        progressBarObservable = bonusModel.progressBarObservable;
    }

    public MutableLiveData<Boolean> progressBarObservable;

    public MutableLiveData<BonusData> getBonuses(String userId) {
        // Each call replaces the field with the LiveData the model returns, so observe the
        // returned object rather than one kept from an earlier call.
        bonus = bonusModel.getBonuses(userId);
        return bonus;
    }
}
