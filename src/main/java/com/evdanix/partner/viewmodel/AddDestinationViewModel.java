/*
 * Forwards destination reads and writes from the UI to one AddDestinationRepository created with
 * this ViewModel, and returns the LiveData the repository gives back. The loading flag is the
 * repository's own LiveData object, so observers see whatever the repository posts to it.
 */
package com.evdanix.partner.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.partner.model.pojo.Destination;
import com.evdanix.partner.reposotory.AddDestinationRepository;

public class AddDestinationViewModel extends AndroidViewModel {
    Application application;
    AddDestinationRepository addDestinationRepository;

    public AddDestinationViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        addDestinationRepository = new AddDestinationRepository();
        // This shares the repository's object rather than copying its value, so reassigning either
        // field later would break the link.
        progressBarObservable = addDestinationRepository.progressBarObservable;
    }

    public MutableLiveData<Boolean> progressBarObservable;


    public MutableLiveData<Destination> getDestination(String userId) {
        return addDestinationRepository.getDestination(userId);
    }


    public MutableLiveData<Destination> setDestination(String address,String userId, String destName, String lat, String lon) {
        return addDestinationRepository.setDestination(address,userId, destName, lat, lon);
    }
}
