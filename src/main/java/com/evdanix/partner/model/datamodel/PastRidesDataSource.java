/*
 * Supplies the stored user's past rides to the Android paging library one server page at a time,
 * keyed by integer page number. The library calls loadInitial first. That method requests page 0
 * and names 1 as the next key, and loadAfter and loadBefore then fetch whatever key they are
 * given. Each load sends the user id from MyApp and the page number through the authorized
 * Retrofit client, then hands the page's results to the library callback. Error statuses go to
 * MyApp dialogs or snackbar text, and two LiveData fields let an observer hide its progress
 * indicator and show error text.
 */
package com.evdanix.partner.model.datamodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.evdanix.partner.View.Activity.MyApp;
import com.evdanix.partner.apisserver.AuthorizedApiClient;
import com.evdanix.partner.apisserver.RetrofitServices;
import com.evdanix.partner.model.pojo.PastRidesData;
import com.evdanix.partner.model.pojo.PastRidesResult;
import com.evdanix.partner.utils.Tools;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keys are Integer page numbers and items are PastRidesResult; a null key passed to a callback
 * tells the library there is no page in that direction.
 */
public class PastRidesDataSource extends PageKeyedDataSource<Integer, PastRidesResult> {
    public static final int PAGE_SIZE = 25;
    /**
     * Only loadInitial reads this, reporting FIRST_PAGE + 1, that is 1, as the key after the first
     * page; its request itself sends the literal "0".
     */
    private static final int FIRST_PAGE = 0;
    /**
     * Starts as true so an observer shows progress before the first response arrives; every
     * response and every network failure in all three loads sets it to false, and nothing here
     * sets it back to true.
     */
    MutableLiveData<Boolean> progressBarObservable = new MutableLiveData<>(true);

    public MutableLiveData<Boolean> getProgressBarObservable() {
        return progressBarObservable;
    }

    /**
     * Holds the server's "msg" text for statuses other than 440 and 503, or the Tools error text
     * on a network failure; 440 and 503 text goes only to MyApp dialogs.
     */
    MutableLiveData<String> msg = new MutableLiveData<>();

    public MutableLiveData<String> getMsg() {
        return msg;
    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull final PageKeyedDataSource.LoadCallback<Integer, PastRidesResult> callback) {

        // The key is sent as its decimal string, so key 2 requests page "2"; the user id is read
        // from MyApp on each load, not kept in a field.
        Call<PastRidesData> call = AuthorizedApiClient.getClient().create(RetrofitServices.class).getPastRides(MyApp.getInstance().getStoredUserId(), String.valueOf(params.key));
        call.enqueue(new Callback<PastRidesData>() {
            @Override
            public void onResponse(Call<PastRidesData> call, Response<PastRidesData> response) {
                // Cleared before the status is checked, so the indicator also hides on error
                // statuses.
                progressBarObservable.setValue(false);
                // On success getTotalPages must hold a decimal integer string, since it goes
                // through Integer.parseInt. With 3 total pages, key 2 yields next key 3, and key 3
                // yields null, which stops further appends.
                if (response.isSuccessful()) {
                    // next page key, null once the last page is reached
                    Integer key = (Integer.parseInt(response.body().getTotalPages()) > params.key) ? params.key + 1 : null;
                    callback.onResult(response.body().getResult(), key);
                } else if (response.code() == 440) {
                    // Status 440 parses the error body as JSON and passes its "msg" to MyApp's
                    // token-expiry dialog. On this and the other error branches the callback is
                    // not called, and the msg LiveData is left as it was.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setTokenExpireDialogText(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        // A body that is not JSON or has no "msg" key falls back to the generic
                        // snackbar text, while an IOException from reading the body is only
                        // logged.
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setMaintenanceDialog(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other error status shows the server's "msg" both as a snackbar through
                    // MyApp and in the msg LiveData, so a screen observing this source can display
                    // it as well.
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setSnackBarMsg(jsonObject.getString("msg"));
                        msg.setValue(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PastRidesData> call, Throwable t) {
                progressBarObservable.setValue(false);
                // A request that fails without a response has its throwable turned into text by
                // Tools.getErrorMessage, which goes to both the msg LiveData and the snackbar.
                msg.setValue(Tools.getErrorMessage(t));
                MyApp.getInstance().setSnackBarMsg(Tools.getErrorMessage(t));
            }
        });
    }

    /**
     * Sends the same request as loadAfter for params.key but reports the page before it as the
     * neighbouring key.
     */
    @Override
    public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<Integer> params, @NonNull final PageKeyedDataSource.LoadCallback<Integer, PastRidesResult> callback) {

        Call<PastRidesData> call = AuthorizedApiClient.getClient().create(RetrofitServices.class).getPastRides(MyApp.getInstance().getStoredUserId(),String.valueOf(params.key));
        call.enqueue(new Callback<PastRidesData>() {
            @Override
            public void onResponse(Call<PastRidesData> call, Response<PastRidesData> response) {
                progressBarObservable.setValue(false);
                // Computed before the status check: key 3 gives 2, and key 1 or lower gives null,
                // which stops prepending.
                final Integer key = (params.key > 1) ? params.key - 1 : null;
                if (response.isSuccessful()) {
                    // Total pages is not read on this path.
                    callback.onResult(response.body().getResult(), key);
                } else if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setTokenExpireDialogText(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setMaintenanceDialog(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setSnackBarMsg(jsonObject.getString("msg"));
                        msg.setValue(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PastRidesData> call, Throwable t) {
                progressBarObservable.setValue(false);
                msg.setValue(Tools.getErrorMessage(t));
                MyApp.getInstance().setSnackBarMsg(Tools.getErrorMessage(t));
            }
        });
    }

    /**
     * The params, including any requested size, are not read; the request always asks for page
     * "0".
     */
    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<Integer> params, @NonNull final PageKeyedDataSource.LoadInitialCallback<Integer, PastRidesResult> callback) {

        Call<PastRidesData> call = AuthorizedApiClient.getClient().create(RetrofitServices.class).getPastRides(MyApp.getInstance().getStoredUserId(),"0");
        call.enqueue(new Callback<PastRidesData>() {
            @Override
            public void onResponse(Call<PastRidesData> call, Response<PastRidesData> response) {
                progressBarObservable.setValue(false);
                if (response.isSuccessful()) {
                    // The previous key is null, so nothing loads before this page, and the library
                    // passes the next key, 1, to loadAfter. Whether more pages exist is first
                    // checked there, not here.
                    callback.onResult(response.body().getResult(), null, FIRST_PAGE + 1);
                } else if (response.code() == 440) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setTokenExpireDialogText(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 503) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setMaintenanceDialog(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        MyApp.getInstance().setSnackBarMsg(jsonObject.getString("msg"));
                        msg.setValue(jsonObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyApp.getInstance().setSnackBarMsg("Server is not responding.");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PastRidesData> call, Throwable t) {
                // Clears the indicator so a failed first load does not leave it showing.
                progressBarObservable.setValue(false);
                msg.setValue(Tools.getErrorMessage(t));
                MyApp.getInstance().setSnackBarMsg(Tools.getErrorMessage(t));
            }
        });
    }


}
