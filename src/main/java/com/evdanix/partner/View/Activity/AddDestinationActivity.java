/*
 * Lets the driver see, switch and change a travel destination, then save it. onCreate wires up the
 * search list, the text watcher and the switch, and loads the stored destination through the view
 * model. show copies that destination into destinationAddress, destinationLat and destinationLng,
 * which every later step reads. Typing runs a Geocoder lookup on one background thread, and
 * showPlaces fills places and addresses side by side so that a tapped result can take its
 * coordinates by position. Save reads the switch and those three fields, and reports back through
 * a LiveData that is observed once.
 */
package com.evdanix.partner.View.Activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Adapter.AutoCompleteAdapter;
import com.evdanix.partner.View.Adapter.PlaceAutoComplete;
import com.evdanix.partner.databinding.ActivityAddDestinationBinding;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.pojo.Destination;
import com.evdanix.partner.utils.ClickHandler;
import com.evdanix.partner.viewmodel.AddDestinationViewModel;
import com.suke.widget.SwitchButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The driver's destination: a switch turns it on or off, and a typed search picks the place. Save
 * sends the status, address and coordinates to the server.
 */
public class AddDestinationActivity extends BindingBaseActivity<ActivityAddDestinationBinding> implements ClickHandler {
    /**
     * Shorter text, such as "ab", clears the list without a lookup, while "abc" starts one.
     */
    private static final int MIN_SEARCH_LENGTH = 3;
    /**
     * Passed to the Geocoder, so at most this many places are listed for each search.
     */
    private static final int MAX_RESULTS = 5;

    AddDestinationViewModel addDestinationViewModel;
    MutableLiveData<Destination> savedDestination;

    // The adapter shows places; addresses holds the matching coordinates at the same positions.
    ArrayList<PlaceAutoComplete> places = new ArrayList<>();
    /**
     * Kept in step with places: showPlaces adds to both together or to neither, and
     * onPlaceSelected reads both at the tapped position.
     */
    List<Address> addresses = new ArrayList<>();
    AutoCompleteAdapter autoCompleteAdapter;
    /**
     * There is one worker thread, so lookups run one at a time in the order they were typed.
     * onDestroy shuts it down.
     */
    ExecutorService searchExecutor = Executors.newSingleThreadExecutor();

    /**
     * Empty means no place has been chosen. The switch listener, saveDestination and the close
     * button all test for this.
     */
    String destinationAddress = "";
    /**
     * Coordinates held as text. show fills them from the server and onPlaceSelected from the
     * chosen Address, and save sends them unchanged.
     */
    String destinationLat = "";
    String destinationLng = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding.setClickhandler(this);
        addDestinationViewModel = ViewModelProviders.of(this).get(AddDestinationViewModel.class);

        autoCompleteAdapter = new AutoCompleteAdapter(context, places, this);
        dataBinding.searchResultLV.setAdapter(autoCompleteAdapter);
        dataBinding.searchResultLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPlaceSelected(position);
            }
        });

        dataBinding.txtaddressSource.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so that spaces alone never start a lookup. showPlaces compares results
                // against the same trimmed text.
                searchPlaces(s.toString().trim());
            }
        });

        dataBinding.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                showStatus(isChecked);
                // Turning the destination on needs a place, so the search opens when none is set.
                if (isChecked && TextUtils.isEmpty(destinationAddress)) {
                    openSearch();
                }
            }
        });

        observeProgress();

        addDestinationViewModel.getDestination(SharedHelper.getKey(context, SharedHelper.user_id)).observe(this, new Observer<Destination>() {
            @Override
            public void onChanged(Destination destination) {
                if (destination == null) {
                    // With no stored destination, the form is swapped for the error layout and the
                    // fields keep their empty defaults.
                    dataBinding.updateData.setVisibility(View.GONE);
                    dataBinding.lytError.setVisibility(View.VISIBLE);
                    return;
                }
                show(destination);
            }
        });
    }

    /** The destination as the server holds it. */
    private void show(Destination destination) {
        destinationAddress = text(destination.getDestination_address());
        destinationLat = text(destination.getLat());
        destinationLng = text(destination.getLng());
        // parseBoolean gives true only for "true", in any case. null or any other value leaves the
        // switch off. Saving sends String.valueOf, "true" or "false", which reads back the same
        // way.
        boolean isOn = Boolean.parseBoolean(destination.getDestination_status());
        dataBinding.switchButton.setChecked(isOn);
        showStatus(isOn);
        showDestination();
    }

    /**
     * Keeps the fields non-null so that TextUtils.isEmpty and string concatenation work on them.
     */
    private String text(String value) {
        return value == null ? "" : value;
    }

    private void observeProgress() {
        addDestinationViewModel.progressBarObservable.observe(this, show -> {
            if (show) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        });
    }

    private void showStatus(boolean isOn) {
        if (isOn) {
            dataBinding.tvStatus.setText("Your destination is ON.");
        } else {
            dataBinding.tvStatus.setText("Your destination is OFF.");
        }
    }

    private void showDestination() {
        if (TextUtils.isEmpty(destinationAddress)) {
            dataBinding.tvDescription.setText("No destination is set. Turn the switch on and search for the place you are heading to, to get rides towards it.");
        } else {
            dataBinding.tvDescription.setText("Destination: " + destinationAddress);
        }
    }

    private void openSearch() {
        // The destination card and the search layout swap places, and closeSearch swaps them back.
        dataBinding.updateData.setVisibility(View.GONE);
        dataBinding.lytSearch.setVisibility(View.VISIBLE);
        // Clearing the box runs afterTextChanged with empty text, which empties any result list
        // left from an earlier search.
        dataBinding.txtaddressSource.setText("");
        dataBinding.txtaddressSource.requestFocus();
    }

    private void closeSearch() {
        dataBinding.lytSearch.setVisibility(View.GONE);
        dataBinding.updateData.setVisibility(View.VISIBLE);
    }

    /**
     * Looks the typed text up with the platform Geocoder off the main thread. Results for text that
     * has changed meanwhile are dropped.
     */
    private void searchPlaces(final String query) {
        // Short text still goes through showPlaces, with an empty list, so old results disappear
        // as the text shrinks.
        if (query.length() < MIN_SEARCH_LENGTH) {
            showPlaces(query, new ArrayList<Address>());
            return;
        }
        searchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<Address> found;
                try {
                    // Runs on the executor thread because the lookup may block on the network.
                    found = new Geocoder(context).getFromLocationName(query, MAX_RESULTS);
                } catch (IOException e) {
                    // null marks a failed lookup, unlike an empty list, which means no matches.
                    // showPlaces reports only the failure.
                    found = null;
                }
                final List<Address> result = found;
                // Results are handed to the main thread because showPlaces touches views and the
                // adapter's list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPlaces(query, result);
                    }
                });
            }
        });
    }

    private void showPlaces(String query, List<Address> result) {
        // Drops results that arrive while the activity is finishing, or for text that has since
        // changed. If "abc" was looked up and the box now reads "abcd", the "abc" results are
        // ignored and the "abcd" lookup fills the list.
        if (isFinishing() || !query.equals(dataBinding.txtaddressSource.getText().toString().trim())) {
            return;
        }
        places.clear();
        addresses.clear();
        if (result == null) {
            showSnackBarMessage("Unable to search places.");
        } else {
            // Addresses without a first line are skipped in both lists, so positions stay matched.
            for (Address address : result) {
                String line = address.getAddressLine(0);
                if (!TextUtils.isEmpty(line)) {
                    PlaceAutoComplete place = new PlaceAutoComplete();
                    place.setPlaceDesc(line);
                    places.add(place);
                    addresses.add(address);
                }
            }
        }
        // Called on every path, so a failed or empty lookup also shows an empty list.
        autoCompleteAdapter.notifyDataSetChanged();
    }

    private void onPlaceSelected(int position) {
        // position comes from the list view over places, and both lists have the same length, so
        // it indexes addresses as well.
        Address address = addresses.get(position);
        destinationAddress = places.get(position).getPlaceDesc();
        // String.valueOf of a double, so 24.86 becomes "24.86".
        destinationLat = String.valueOf(address.getLatitude());
        destinationLng = String.valueOf(address.getLongitude());
        closeSearch();
        showDestination();
    }

    private void saveDestination() {
        final boolean isOn = dataBinding.switchButton.isChecked();
        // A destination that is switched on needs a place. With the switch off, save goes ahead
        // with whatever place is held.
        if (isOn && TextUtils.isEmpty(destinationAddress)) {
            showSnackBarMessage("Please select your destination.");
            return;
        }
        String userId = SharedHelper.getKey(context, SharedHelper.user_id);
        // The repository returns the same LiveData on every save, so it is observed only once.
        if (savedDestination == null) {
            // The first save both sends the request and attaches the observer that shows the
            // result.
            savedDestination = addDestinationViewModel.setDestination(userId, String.valueOf(isOn), destinationAddress, destinationLat, destinationLng);
            savedDestination.observe(this, new Observer<Destination>() {
                @Override
                public void onChanged(Destination destination) {
                    if (destination != null) {
                        show(destination);
                    }
                    showSnackBarMessage("Your destination has been saved.");
                }
            });
        } else {
            addDestinationViewModel.setDestination(userId, String.valueOf(isOn), destinationAddress, destinationLat, destinationLng);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_add_destination;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backArrow) {
            finish();
        } else if (view.getId() == R.id.img_source_close) {
            // The first tap clears the typed text, and a tap on an empty box leaves the search.
            if (dataBinding.txtaddressSource.getText().length() > 0) {
                dataBinding.txtaddressSource.setText("");
            } else {
                closeSearch();
                // Leaving the search without a place leaves the destination off.
                if (TextUtils.isEmpty(destinationAddress)) {
                    dataBinding.switchButton.setChecked(false);
                    showStatus(false);
                }
            }
        } else if (view.getId() == R.id.btn_save) {
            saveDestination();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops queued lookups and interrupts the worker thread.
        searchExecutor.shutdownNow();
    }
}
