/*
 * Offers two routes to a user's earnings for today: a plain list from EarningModel, and a
 * Resource-wrapped list from EarningRepository, which is the only collaborator given the
 * Application. Each getter stores the LiveData it receives in a field and returns it, so after a
 * call the field holds that call's result.
 */
package com.evdanix.partner.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evdanix.partner.model.modelImpl.EarningModel;
import com.evdanix.partner.model.pojo.TodayEarning;
import com.evdanix.partner.reposotory.EarningRepository;
import com.evdanix.partner.reposotory.Resource;
import com.evdanix.partner.reposotory.TodayEarningPojo;

import java.util.List;

public class EarningViewModel extends AndroidViewModel {
Application application;
    EarningModel earningModel;
    EarningRepository earningRepository;

    MutableLiveData<List<TodayEarning>> todayEarning = new MutableLiveData<>();
    /**
     * This starts as an empty MutableLiveData typed as read-only LiveData, and the first call to
     * getTodayLiveEarning replaces it.
     */
    LiveData<Resource<List<TodayEarningPojo>>> todayEarningPojo = new MutableLiveData<>();

    public EarningViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        earningModel = new EarningModel();
        earningRepository = new EarningRepository(application);
    }

    public MutableLiveData<List<TodayEarning>> getTodayEarning(String userId) {
        todayEarning = earningModel.getEarnings(userId);
        return todayEarning;
    }

    public LiveData<Resource<List<TodayEarningPojo>>> getTodayLiveEarning(String userId) {
        todayEarningPojo = earningRepository.getTodayEarning(userId);
        return todayEarningPojo;
    }
}
