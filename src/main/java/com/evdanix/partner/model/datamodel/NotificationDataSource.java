/*
 * Loads driver notifications page by page for the Paging library, with page numbers as keys.
 * loadInitial requests page "0" and gives the library next key 1. loadAfter then requests each key
 * and offers key+1 while the server's total page count is larger, and loadBefore offers key-1 down
 * to 1. Every reply or failure clears the shared progress flag. Error replies do not call the
 * paging callback; they go to MyApp: 440 to the token-expiry dialog, 503 to the maintenance
 * dialog, anything else to a snack bar with the server's "msg" text.
 */
package com.evdanix.partner.model.datamodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.evdanix.partner.View.Activity.MyApp;
import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.pojo.DriverNotifications;
import com.evdanix.partner.model.pojo.NotificationData;
import com.evdanix.partner.utils.Tools;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationDataSource extends PageKeyedDataSource<Integer, NotificationData> {
    private static final int FIRST_PAGE = 0 ;
    public static final int PAGE_SIZE = 10;
    /**
     * Starts as true so observers see loading before the first reply; each response or failure
     * sets it to false and nothing here sets it back to true, so later page loads do not raise it.
     */
    MutableLiveData<Boolean> progressBarObservable = new MutableLiveData<>(true);

    /**
     * Returns the same LiveData instance the callbacks update, so observers attached here see
     * every change.
     */
    public MutableLiveData<Boolean> getProgressBarObservable() {
        return progressBarObservable;
    }

    /**
     * Fetches the page named by loadParams.key and passes on the next key, or null to stop
     * appending.
     */
    @Override
    public void loadAfter(@NonNull LoadParams<Integer> loadParams, LoadCallback<Integer, NotificationData> loadCallback) {
        AuthorizedApiClient.getClient().create(RetrofitServices.class).getDriverNotifications(String.valueOf(loadParams.key)).enqueue(new Callback<DriverNotifications>() {
            @Override
            public void onResponse(Call<DriverNotifications> call, @NonNull Response<DriverNotifications> response) {
                progressBarObservable.setValue(false);

                if(response.isSuccessful()){
                    // With totalPages "3": key 1 gives next key 2, key 2 gives 3, key 3 gives null
                    // and appending stops; totalPages arrives as a string, so Integer.parseInt
                    // throws if it is not numeric.
                    Integer key = (Integer.parseInt(response.body().getTotalPages())>loadParams.key)?loadParams.key+1:null;
                    loadCallback.onResult(response.body().getResult(),key);
                }
                else if (response.code() == 440) {
                    // Reads the error body as JSON and shows its "msg" in the token-expiry dialog;
                    // a JSONException falls back to the generic snack bar, while an IOException
                    // from reading the body is only printed.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setTokenExpireDialogText(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if (response.code() == 503) {
                    // Same parsing as for 440, but the message goes to the maintenance dialog.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setMaintenanceDialog(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    // Any other unsuccessful code shows the server's "msg" in a snack bar, with
                    // the same fallbacks as above.
                    try {
                        JSONObject jsonError = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setSnackBarMsg(jsonError.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }


            }

            @Override
            public void onFailure(Call<DriverNotifications> call, Throwable t) {
                // Transport failures clear the flag and show a message built from the Throwable by
                // Tools.getErrorMessage; the callback is not called.
                progressBarObservable.setValue(false);
                MyApp.getInstance().setSnackBarMsg(Tools.getErrorMessage(t));

            }
        });

    }

    /**
     * Fetches the page for loadParams.key and offers the previous page number, or null once key 1
     * is reached.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> loadParams, LoadCallback<Integer, NotificationData> loadCallback) {
        AuthorizedApiClient.getClient().create(RetrofitServices.class).getDriverNotifications(String.valueOf(loadParams.key)).enqueue(new Callback<DriverNotifications>() {
            @Override
            public void onResponse(Call<DriverNotifications> call, Response<DriverNotifications> response) {
                progressBarObservable.setValue(false);
                // Derived from the request key alone, not from the reply: key 3 gives 2, key 2
                // gives 1, key 1 gives null.
                Integer key = (loadParams.key>1)?loadParams.key-1:null;
                if(response.isSuccessful()){
                    loadCallback.onResult(response.body().getResult(),key);
                }
                else if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setTokenExpireDialogText(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setMaintenanceDialog(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    try {
                        JSONObject jsonError = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setSnackBarMsg(jsonError.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }


            }

            @Override
            public void onFailure(Call<DriverNotifications> call, Throwable t) {
                progressBarObservable.setValue(false);
                MyApp.getInstance().setSnackBarMsg(Tools.getErrorMessage(t));

            }
        });

    }

    /**
     * Requests page "0" whatever params asks for, such as its requested load size.
     */
    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, LoadInitialCallback<Integer, NotificationData> loadInitialCallback) {
        AuthorizedApiClient.getClient().create(RetrofitServices.class).getDriverNotifications("0").enqueue(new Callback<DriverNotifications>() {
            @Override
            public void onResponse(Call<DriverNotifications> call, @NonNull Response<DriverNotifications> response) {
                progressBarObservable.setValue(false);

                if(response.isSuccessful()){
                    // Null as the previous key means the library does not call loadBefore for this
                    // list; 1 as the next key makes the first loadAfter request page 1.
                    loadInitialCallback.onResult(response.body().getResult(),null,1);
                }
                else if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setTokenExpireDialogText(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setMaintenanceDialog(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    try {
                        JSONObject jsonError = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setSnackBarMsg(jsonError.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<DriverNotifications> call, Throwable t) {
                // Clears the flag and shows the Throwable's message; the initial callback is not
                // called.
                progressBarObservable.setValue(false);
                MyApp.getInstance().setSnackBarMsg(Tools.getErrorMessage(t));
            }
        });

    }
}
