/*
 * Fetches a driver's earnings for today through a NetworkBoundResource. The resource is built with
 * no local store: saving is a no-op, the database load returns null, and only the network call
 * does any work. The Retrofit service is created once in the constructor and reused by every
 * request.
 */
package com.evdanix.partner.reposotory;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.pojo.TodayEarning;

import java.util.List;

import retrofit2.Call;

public class EarningRepository {

    LiveData<List<TodayEarningPojo>> resourceLiveData = new MutableLiveData<>();

    RetrofitServices retrofitServices ;

    /**
     * The Application argument is not used. Only the service proxy is built here.
     */
    public EarningRepository(Application application) {
        retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);
    }

    LiveData<Response> state = new MutableLiveData<>();

    public LiveData<Response> getState(){
        return state;
    }

    /**
     * Each call builds a new NetworkBoundResource around the given driverId and returns its
     * LiveData.
     */
    public LiveData<Resource<List<TodayEarningPojo>>> getTodayEarning(String driverId){
        return new NetworkBoundResource<List<TodayEarningPojo>,List<TodayEarning>>(){

            @Override
            protected void saveCallResult(List<TodayEarningPojo> items) {

            }

            @Override
            protected LiveData<List<TodayEarningPojo>> loadFromDb() {
                // No local cache exists for today's earnings, so no database source is given.
                return null;
            }

            @Override
            protected Call<List<TodayEarningPojo>> createCall() {
                // The only data source is the live HTTP call for this driver.
                return retrofitServices.getTodayEarningLive(driverId);
            }
        }.getAsLiveData();
    }
}
