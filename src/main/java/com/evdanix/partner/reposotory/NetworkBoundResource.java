/*
 * Subclasses supply the Retrofit call, an optional local LiveData and a save step. The base class
 * builds a MediatorLiveData of Resource values for the UI to observe through getAsLiveData. The
 * one network callback detaches the local source before it posts the final SUCCESS or ERROR.
 */
package com.evdanix.partner.reposotory;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.evdanix.partner.View.Activity.MyApp;
import com.evdanix.partner.utils.Tools;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Runs createCall() as soon as it is built and publishes LOADING, then SUCCESS with the body or
 * ERROR with a message. While loading, values from loadFromDb() (if it is not null) are passed on
 * as LOADING data. A 440 or 503 also opens the app's token or maintenance dialog.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    /**
     * The abstract methods run from this constructor, before the subclass's own fields are set, so
     * overrides must not rely on those fields.
     */
    public NetworkBoundResource() {
        // Observers first see LOADING with null data, before any local or network value exists.
        result.setValue(Resource.loading(null));
        LiveData<ResultType> dbSource = loadFromDb();
        if (dbSource != null)
            result.addSource(dbSource, data -> result.setValue(Resource.loading(data)));

        createCall().enqueue(new Callback<ResultType>() {
            @Override
            public void onResponse(Call<ResultType> call, retrofit2.Response<ResultType> response) {
                // Detached first, so a late local emission cannot replace the final SUCCESS or
                // ERROR with LOADING.
                if (dbSource != null)
                    result.removeSource(dbSource);
                if (response.isSuccessful()) {
                    // Called on every 2xx reply, even when the body is null, so saveCallResult
                    // must accept null.
                    saveCallResult(response.body());
                    result.setValue(Resource.success(response.body()));
                } else {
                    // This default stays when the error body is not JSON or has no "msg".
                    String message = "Server is not responding.";
                    try {
                        message = new JSONObject(response.errorBody().string()).getString("msg");
                        // The code is checked only after the parse, so a 440 or 503 whose body
                        // cannot be read opens no dialog.
                        if (response.code() == 440)
                            MyApp.getInstance().setTokenExpireDialogText(message);
                        else if (response.code() == 503)
                            MyApp.getInstance().setMaintenanceDialog(message);
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                    // The error carries null data, so a local value shown during loading is not
                    // kept.
                    result.setValue(Resource.error(message, null));
                }
            }

            @Override
            public void onFailure(Call<ResultType> call, Throwable t) {
                if (dbSource != null)
                    result.removeSource(dbSource);
                result.setValue(Resource.error(Tools.getErrorMessage(t), null));
            }
        });
    }

    protected abstract void saveCallResult(ResultType item);

    protected abstract LiveData<ResultType> loadFromDb();

    protected abstract Call<ResultType> createCall();

    /**
     * The same instance for the object's whole life; observers attached late get the latest value.
     */
    public LiveData<Resource<ResultType>> getAsLiveData() {
        return result;
    }
}
