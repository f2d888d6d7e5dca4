/*
 * Reads and updates a user's downgrade status by passing both calls to a DowngradeRepository made
 * with this ViewModel. The progress LiveData is the repository's instance, shared by reference, so
 * the UI and the repository use one object.
 */
package com.evdanix.partner.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.partner.model.pojo.Downgrade;
import com.evdanix.partner.reposotory.DowngradeRepository;

public class DowngradeViewModel extends AndroidViewModel {
    Application application;
    DowngradeRepository downgradeRepository;

    public DowngradeViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        downgradeRepository = new DowngradeRepository();
        progressBarObservable = downgradeRepository.progressBarObservable;
    }

    public MutableLiveData<Boolean> progressBarObservable;


    public MutableLiveData<Downgrade> getStatus(String userId) {
        return downgradeRepository.getStatus(userId);
    }


    /**
     * The repository's LiveData is returned as is, and nothing is cached here, so each call yields
     * whatever object the repository hands back.
     */
    public MutableLiveData<Downgrade> setStatus(String userId, String name) {
        return downgradeRepository.setStatus(userId, name);
    }

}
