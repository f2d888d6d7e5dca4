/*
 * Starts HTTP calls that read or save a driver's destination, and hands the results back through
 * LiveData. Each public method sets progressBarObservable to true, starts an asynchronous Retrofit
 * call and returns a LiveData field at once; the value arrives later in the callback. Both
 * callbacks share one error routine: status 440 opens a token-expiry dialog, 503 a maintenance
 * dialog, and any other failure shows a snackbar. Every error text is read from a "msg" key in a
 * JSON error body. The public methods return the same field instances on every call, so observers
 * from earlier calls also see later results.
 */
package com.evdanix.partner.reposotory;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.evdanix.partner.View.Activity.MyApp;
import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.pojo.Destination;
import com.evdanix.partner.utils.Tools;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class AddDestinationRepository{

    /**
     * Holds the latest destination fetched by getDestination; a failed fetch leaves the previous
     * value in place.
     */
    MutableLiveData<Destination> destination = new MutableLiveData<>();
    /**
     * Goes true when either request starts and false once a reply or failure comes back, so a view
     * can show a spinner.
     */
    public MutableLiveData<Boolean> progressBarObservable = new MutableLiveData<>();
    /**
     * Holds the body of the latest successful save; it is kept apart from destination so a save
     * does not overwrite a fetched value.
     */
    MutableLiveData<Destination> setDestination = new MutableLiveData<>();

    /**
     * Returns before the network call finishes, so callers must observe the result rather than
     * read it straight away.
     */
    public MutableLiveData<Destination> getDestination(String driverId) {
            // setValue only works on the main thread, so this method must be called from it.
            progressBarObservable.setValue(true);
            OnGetDestination(driverId);
        return destination;
    }
    /**
     * Follows the same pattern as getDestination. All five arguments go to the server as they are,
     * with no checks here.
     */
    public MutableLiveData<Destination> setDestination(String driverId,String destinationStatus,
                                                       String destinationAddress,String latitude,String longitude) {
            progressBarObservable.setValue(true);
            onSetDestination(driverId,destinationStatus,destinationAddress,latitude,longitude);
        return setDestination;
    }

    private void onSetDestination(String driverId, String destinationStatus, String destinationAddress, String latitude, String longitude) {

        // A new service proxy is built on each request from the shared authorized client.
        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);

        // Retrofit on Android runs these callbacks on the main thread, which the setValue calls
        // below rely on.
        retrofitServices.setDestination(driverId,destinationStatus,destinationAddress,latitude,longitude).enqueue(new Callback<Destination>() {
            @Override
            public void onResponse(Call<Destination> call, retrofit2.Response<Destination> response) {

                // The flag is cleared before any branching, so the spinner stops on success and on
                // every error branch.
                progressBarObservable.setValue(false);

                // Only a 2xx status gets here. A body that fails to parse as JSON is passed on as
                // null.
                if (response.isSuccessful()){
                    setDestination.setValue(response.body());
                }else{
                    // A 440 status means the session token has expired. The server's message goes
                    // to an app-wide dialog instead of a snackbar.
                    if (response.code() == 440){
                        try {
                            // string() reads the error body once. If the body is not JSON or has
                            // no "msg" key, the exception is only printed and the user sees no
                            // message.
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            MyApp.getInstance().setTokenExpireDialogText(errorObj.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else if (response.code() == 503){
                        // A 503 status goes to the maintenance dialog, again using the "msg" text.
                        try {
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            MyApp.getInstance().setMaintenanceDialog(errorObj.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // Any other error status, such as 400 or 500, ends up here as a snackbar
                        // message.
                        try {
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            MyApp.getInstance().setSnackBarMsg(errorObj.getString("msg"));
                            Log.e("TAG", "onResponse: "+errorObj.getString("msg") );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (IOException ioException){
                            ioException.printStackTrace();
                        }
                    }
                }
            }

            // Runs when no HTTP reply came back, for example after a network error. setDestination
            // keeps its old value.
            @Override
            public void onFailure(Call<Destination> call, Throwable t) {

                progressBarObservable.setValue(false);
                MyApp.getInstance().setSnackBarMsg(Tools.getErrorMessage(t));
            }
        });

    }

    /**
     * Works the same way as onSetDestination, but a successful reply goes into destination.
     */
    private void OnGetDestination(String driverId) {

        RetrofitServices retrofitServices = AuthorizedApiClient.getClient().create(RetrofitServices.class);

        retrofitServices.getDestination(driverId).enqueue(new Callback<Destination>() {
            @Override
            public void onResponse(Call<Destination> call, retrofit2.Response<Destination> response) {

                // Cleared first here too, so every outcome stops the spinner.
                progressBarObservable.setValue(false);

                if (response.isSuccessful()){
                    destination.setValue(response.body());
                }else{
                    if (response.code() == 440){
                        try {
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            MyApp.getInstance().setTokenExpireDialogText(errorObj.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else if (response.code() == 503){
                        try {
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            MyApp.getInstance().setMaintenanceDialog(errorObj.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            MyApp.getInstance().setSnackBarMsg(errorObj.getString("msg"));
                            Log.e("TAG", "onResponse: "+errorObj.getString("msg") );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (IOException ioException){
                            ioException.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Destination> call, Throwable t) {

                progressBarObservable.setValue(false);
                MyApp.getInstance().setSnackBarMsg(Tools.getErrorMessage(t));
            }
        });
    }


}
