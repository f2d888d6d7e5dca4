package com.evdanix.partner.model.datamodel;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.evdanix.partner.model.pojo.PastRidesResult;

/**
 * Hands the paging library one shared PastRidesDataSource and exposes its LiveData before create()
 * has run.
 */
public class PastRidesDataSourceFactory extends DataSource.Factory {

    MutableLiveData<PageKeyedDataSource<Integer, PastRidesResult>> pastRidesLiveDataSource = new MutableLiveData<>();
    PastRidesDataSource pastRidesDataSource;
    MutableLiveData<Boolean> progressBarObservable=new MutableLiveData<>();

    /**
     * Creates the source on first use so observers attach to the same LiveData that create() later
     * returns. create() runs on the paging library's background thread, so these are synchronized:
     * both sides must see the one source.
     */
    public synchronized MutableLiveData<Boolean> getProgressBarObservable() {
        if (pastRidesDataSource==null)
        pastRidesDataSource=new PastRidesDataSource();
        progressBarObservable=pastRidesDataSource.getProgressBarObservable();
        return progressBarObservable;
    }

    MutableLiveData<String> msg=new MutableLiveData<>();

    public synchronized MutableLiveData<String> getMsg() {
        if (pastRidesDataSource==null)
            pastRidesDataSource=new PastRidesDataSource();
        msg=pastRidesDataSource.getMsg();
        return msg;
    }

    @Override
    public synchronized DataSource create() {
        if (pastRidesDataSource==null)
            pastRidesDataSource=new PastRidesDataSource();
        // postValue, not setValue, because create() may run off the main thread.
        pastRidesLiveDataSource.postValue(pastRidesDataSource);
        // Returns the same instance every time; an invalidated source would be handed back on a
        // refresh.
        return pastRidesDataSource;
    }

    public MutableLiveData<PageKeyedDataSource<Integer, PastRidesResult>> getPastRidesLiveDataSource() {
        return pastRidesLiveDataSource;
    }

}
