/*
 * Builds a paged list of notifications from NotificationDataSourceFactory in the constructor, so
 * the list exists as soon as the ViewModel does. The factory also supplies the data-source
 * LiveData and the loading flag. The flag field holds an empty LiveData until
 * getProgressBarObservable swaps in the factory's, so observe what that getter returns.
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

import com.evdanix.partner.model.datamodel.NotificationDataSourceFactory;
import com.evdanix.partner.model.pojo.NotificationData;

public class NotificationViewModel extends AndroidViewModel {

    public LiveData<Boolean> progressBarObservable = new MutableLiveData<>();
    public LiveData<PagedList<NotificationData>> itemPagedList;
    public LiveData<PageKeyedDataSource<Integer, NotificationData>> liveDataSource;
    NotificationDataSourceFactory itemDataSourceFactory;

    public NotificationViewModel(@NonNull Application application) {
        super(application);

        //getting the live data source from data source factory
        itemDataSourceFactory = new NotificationDataSourceFactory();
        liveDataSource = itemDataSourceFactory.getItemLiveDataSource();

        //Getting PagedList config
        PagedList.Config pagedListConfig =
                (new PagedList.Config.Builder())
                        .setEnablePlaceholders(false)
                        .setPageSize(10)
                        .build();

        //Building the paged list
        itemPagedList = (new LivePagedListBuilder<>(itemDataSourceFactory, pagedListConfig))
                .build();
    }

    public LiveData<Boolean> getProgressBarObservable() {
        progressBarObservable = itemDataSourceFactory.getProgressBarObservable();
        return progressBarObservable;
    }
}
