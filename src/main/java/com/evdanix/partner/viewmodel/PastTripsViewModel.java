/*
 * Builds a paged list of past rides from PastRidesDataSourceFactory in the constructor, so paging
 * is wired up as soon as the ViewModel exists. The factory also provides the data-source LiveData,
 * a loading flag and a message LiveData. The last two fields stay empty LiveData until their
 * getters swap in the factory's objects, so UI code should observe what the getters return rather
 * than the fields read directly.
 */
package com.evdanix.partner.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.evdanix.partner.model.datamodel.PastRidesDataSourceFactory;
import com.evdanix.partner.model.pojo.PastRidesResult;

public class PastTripsViewModel extends AndroidViewModel {

    public LiveData<Boolean> progressBarObservable = new MutableLiveData<>();
    public LiveData<String> msg = new MutableLiveData<>();
    public LiveData<PagedList<PastRidesResult>> pastRidesPagedList;
    public LiveData<PageKeyedDataSource<Integer, PastRidesResult>> pastRidesDataSource;
    PastRidesDataSourceFactory pastRidesDataSourceFactory;

    public PastTripsViewModel(@NonNull Application application) {
        super(application);

        //getting the live data source from data source factory
        pastRidesDataSourceFactory = new PastRidesDataSourceFactory();
        pastRidesDataSource = pastRidesDataSourceFactory.getPastRidesLiveDataSource();

        //Getting PagedList config
        PagedList.Config pagedListConfig =
                (new PagedList.Config.Builder())
                        .setEnablePlaceholders(false)
                        .setPageSize(25)
                        .build();

        //Building the paged list
        pastRidesPagedList = (new LivePagedListBuilder<>(pastRidesDataSourceFactory, pagedListConfig))
                .build();
    }

    public LiveData<Boolean> getProgressBarObservable() {
        progressBarObservable = pastRidesDataSourceFactory.getProgressBarObservable();
        return progressBarObservable;
    }

    public LiveData<String> getMsg() {
        // This replaces the field on every call, so a caller holding the earlier empty LiveData
        // never sees the factory's messages.
        msg = pastRidesDataSourceFactory.getMsg();
        return msg;
    }
}
