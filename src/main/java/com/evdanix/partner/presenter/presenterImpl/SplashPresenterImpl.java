/*
 * Handles the splash screen's counter request. The counter number is sent to SplashModelmpl and
 * comes back with the result, either the raw response or a message, so the view can tell which
 * request each answer belongs to.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.SplashView;
import com.evdanix.partner.model.SplashModel;
import com.evdanix.partner.model.modelImpl.SplashModelmpl;
import com.evdanix.partner.presenter.SplashPresenter;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SplashPresenterImpl implements SplashPresenter {
    SplashView splashView;
    SplashModel splashModel;

    public SplashPresenterImpl(SplashView splashView){
        this.splashView=splashView;
        splashModel=new SplashModelmpl(this);
    }

    /**
     * Exposes the model directly, so callers can use it without going through this presenter.
     */
    public SplashModel getSplashModel(){
        return splashModel;
    }

    @Override
    public void onGetCounterNumber(int counterNum) {
        splashModel.onGetCounterNumber(counterNum);
    }

    @Override
    public void onDisplayMessage(String message, int counterNum) {
        splashView.onDisplayMessage(message, counterNum);
    }

    @Override
    public void onSuccessGetCounter(Response<ResponseBody> response, int counterNum) {
        splashView.onSuccessGetCounter(response,counterNum);
    }

    @Override
    public void onServerMaintenanceError(String msg) {
        splashView.onServerMaintenanceError(msg);
    }

}
