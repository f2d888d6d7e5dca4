/*
 * Creates the notification data source for the Paging library and lets the screen reach its
 * progress flag and current source. create and getProgressBarObservable both build the source
 * lazily and then reuse the same instance. create posts that instance to itemLiveDataSource on
 * each call.
 */
package com.evdanix.partner.model.datamodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.evdanix.partner.model.pojo.NotificationData;

public class NotificationDataSourceFactory extends DataSource.Factory {
    NotificationDataSource notificationDataSource;
    private MutableLiveData<PageKeyedDataSource<Integer,NotificationData>>itemLiveDataSource = new MutableLiveData<>();
    public MutableLiveData<Boolean> progressBarObservable = new MutableLiveData<>();

    /**
     * Replaces the factory's own progressBarObservable with the source's, so calling this before
     * or after create returns the same LiveData.
     */
    public MutableLiveData<Boolean> getProgressBarObservable() {
        if(notificationDataSource==null)
        notificationDataSource = new NotificationDataSource();
        progressBarObservable = notificationDataSource.getProgressBarObservable();
        return progressBarObservable;
    }

    @NonNull
    @Override
    public DataSource<Integer, NotificationData> create() {
        if(notificationDataSource==null) {
            notificationDataSource = new NotificationDataSource();
        }
        // postValue delivers the source to observers on the main thread, so create may run on a
        // background thread.
        itemLiveDataSource.postValue(notificationDataSource);
        return notificationDataSource;
    }

    public MutableLiveData<PageKeyedDataSource<Integer, NotificationData>> getItemLiveDataSource() {
        return itemLiveDataSource;
    }
}
