/*
 * Gathers the driver's personal, vehicle and city details and five document photos, then submits
 * them as one multipart registration. Cities are requested on create, the car-type spinner is
 * filled by onSuccessGetCars, and choosing a car type requests its models, so all three spinners
 * are filled by presenter callbacks. Each picked image is read fully into memory in docs, indexed
 * by the same constants as the views and part names. A tap on sign-up first goes through the
 * presenter's validity check. Only validitySuccess sends the request, and onSignUpSuccess replaces
 * the whole task with the approval-waiting screen.
 */
package com.evdanix.partner.View.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.SignUpView;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.pojo.CarModel;
import com.evdanix.partner.model.pojo.CarType;
import com.evdanix.partner.model.pojo.City;
import com.evdanix.partner.presenter.SignUpPresenter;
import com.evdanix.partner.presenter.presenterImpl.SignUpPresenterImpl;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Last sign-up step: driver, vehicle and city details plus five document images, sent as one
 * multipart registration for the verified mobile number.
 */
public class SignUp extends BaseActivity implements SignUpView {
    /**
     * These indexes are shared by DOC_PARTS, DOC_VIEWS, docViews and docs, and each one is also
     * the picker's request code. The three arrays must keep the same order.
     */
    private static final int PROFILE = 0, CNIC_FRONT = 1, CNIC_BACK = 2, REGISTRATION = 3, LICENCE = 4;
    private static final String[] DOC_PARTS = {"file_profile", "file_cnic_front", "file_cnic_back", "doc_registration", "file_licence"};
    private static final int[] DOC_VIEWS = {R.id.profile_pic_iv, R.id.cnic_front_iv, R.id.cnic_back_iv, R.id.registration_iv, R.id.licence_iv};

    EditText firstNameEt, lastNameEt, emailEt, cnicEt, carNumberEt, referralEt;
    Spinner carTypeSpinner, carModelSpinner, citySpinner;
    CheckBox termsCb;
    Button signUpBtn;
    ImageView[] docViews = new ImageView[DOC_VIEWS.length];
    /**
     * Holds one byte array per document, null until an image has been read; the null checks become
     * the presence flags sent for validation.
     */
    byte[][] docs = new byte[DOC_VIEWS.length][];
    List<CarType> carTypes = new ArrayList<>();
    List<CarModel> carModels = new ArrayList<>();
    /**
     * Each list backs the spinner of the same kind position for position, so a spinner position
     * indexes straight into its list.
     */
    List<City> cities = new ArrayList<>();
    SignUpPresenter signUpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initViews();
        signUpPresenter = new SignUpPresenterImpl(this);
        signUpPresenter.onGetCities();

        for (int i = 0; i < docViews.length; i++) {
            // The index is copied to a final local so each lambda captures its own value; it
            // becomes the request code that onActivityResult uses to store the image.
            final int doc = i;
            docViews[i].setOnClickListener(v -> startActivityForResult(Intent.createChooser(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "Select image"), doc));
        }
        carTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions match carTypes because fill builds the adapter from that same list.
                // Spinner also reports its initial selection after an adapter is set, so the first
                // type's models load without a tap.
                signUpPresenter.onGetCarModel(Integer.parseInt(carTypes.get(position).getId()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // All fields are read at tap time. Only presence flags for the documents go to validation,
        // and the bytes stay here until validitySuccess.
        signUpBtn.setOnClickListener(v -> signUpPresenter.CheckValidityOfData(
                mobile(), text(cnicEt), text(carNumberEt), carModelId(), carModelName(), text(emailEt),
                cityName(), cityId(), carTypeId(), text(firstNameEt), text(lastNameEt), carTypeId(),
                docs[PROFILE] != null, docs[CNIC_FRONT] != null, docs[CNIC_BACK] != null,
                docs[REGISTRATION] != null, docs[LICENCE] != null, termsCb.isChecked()));
    }

    private void initViews() {
        firstNameEt = findViewById(R.id.first_name_et);
        lastNameEt = findViewById(R.id.last_name_et);
        emailEt = findViewById(R.id.email_et);
        cnicEt = findViewById(R.id.cnic_et);
        carNumberEt = findViewById(R.id.car_number_et);
        referralEt = findViewById(R.id.referral_et);
        carTypeSpinner = findViewById(R.id.car_type_spinner);
        carModelSpinner = findViewById(R.id.car_model_spinner);
        citySpinner = findViewById(R.id.city_spinner);
        termsCb = findViewById(R.id.terms_cb);
        signUpBtn = findViewById(R.id.sign_up_btn);
        for (int i = 0; i < DOC_VIEWS.length; i++) {
            docViews[i] = findViewById(DOC_VIEWS[i]);
        }
    }

    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private String mobile() {
        return SharedHelper.getKey(this, SharedHelper.driver_signUp_mobile_no);
    }

    private int selected(Spinner spinner, List<?> items) {
        int position = spinner.getSelectedItemPosition();
        // Returns -1 for INVALID_POSITION or for a position beyond the list, for example position
        // 2 in a two-item list. The callers then use an empty string.
        return position >= 0 && position < items.size() ? position : -1;
    }

    private String carTypeId() {
        int p = selected(carTypeSpinner, carTypes);
        return p < 0 ? "" : carTypes.get(p).getId();
    }

    private String carModelId() {
        int p = selected(carModelSpinner, carModels);
        return p < 0 ? "" : carModels.get(p).getId();
    }

    private String carModelName() {
        int p = selected(carModelSpinner, carModels);
        return p < 0 ? "" : carModels.get(p).getName();
    }

    private String cityId() {
        int p = selected(citySpinner, cities);
        return p < 0 ? "" : cities.get(p).getId();
    }

    private String cityName() {
        int p = selected(citySpinner, cities);
        return p < 0 ? "" : cities.get(p).getName();
    }

    private void fill(Spinner spinner, List<String> names) {
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, empty results and unknown request codes are ignored. requestCode
        // indexes docs, so only codes 0 to 4 are handled.
        if (resultCode != RESULT_OK || data == null || data.getData() == null || requestCode >= docs.length) {
            return;
        }
        Uri uri = data.getData();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // openInputStream can return null; treating that as an IOException sends it to the
            // same error message.
            if (in == null) throw new IOException("No content for " + uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies the stream in 8192-byte chunks until read returns -1, so the whole image ends
            // up in memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are stored only after a complete read, so a failed read leaves any earlier
            // image for this slot in place.
            docs[requestCode] = out.toByteArray();
            docViews[requestCode].setImageURI(uri);
        } catch (IOException e) {
            onDisplayMessage("Could not read the selected image.");
        }
    }

    @Override
    public void onSuccessGetCars(Response<List<CarType>> response) {
        // A null body becomes an empty list, which empties the spinner instead of failing.
        carTypes = response.body() == null ? new ArrayList<>() : response.body();
        List<String> names = new ArrayList<>();
        for (CarType carType : carTypes) names.add(carType.getName());
        fill(carTypeSpinner, names);
    }

    @Override
    public void onSuccessGetModel(Response<List<CarModel>> response) {
        // Replacing carModels with the new type's list keeps model positions matching the spinner
        // that is refilled next.
        carModels = response.body() == null ? new ArrayList<>() : response.body();
        List<String> names = new ArrayList<>();
        for (CarModel carModel : carModels) names.add(carModel.getName());
        fill(carModelSpinner, names);
    }

    @Override
    public void onSuccessGetCities(Response<List<City>> response) {
        cities = response.body() == null ? new ArrayList<>() : response.body();
        List<String> names = new ArrayList<>();
        for (City city : cities) names.add(city.getName());
        fill(citySpinner, names);
    }

    @Override
    public void validitySuccess() {
        showProgressDialog();
        // Arguments are positional and must match the order of signUpUser. The documents go in the
        // order licence, profile, CNIC front, CNIC back, registration, which differs from the
        // index order.
        signUpPresenter.signUpUser(part(mobile()), part(text(cnicEt)), part(text(carNumberEt)), part(carModelId()),
                part(""), part(text(emailEt)), part(""), part(""), part(""),
                part(text(firstNameEt)), part(text(lastNameEt)), part(carTypeId()), part(cityId()),
                doc(LICENCE), doc(PROFILE), doc(CNIC_FRONT), doc(CNIC_BACK), doc(REGISTRATION),
                part(text(referralEt)));
    }

    private RequestBody part(String value) {
        // Each text value becomes its own text/plain part; an empty string still produces a part.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private MultipartBody.Part doc(int index) {
        // The form field name comes from DOC_PARTS and the file name adds ".jpg", so index 0 gives
        // field file_profile with file name file_profile.jpg.
        return MultipartBody.Part.createFormData(DOC_PARTS[index], DOC_PARTS[index] + ".jpg",
                RequestBody.create(MediaType.parse("image/*"), docs[index]));
    }

    @Override
    public void onSignUpSuccess() {
        hideProgressDialog();
        Intent intent = new Intent(this, WaitingForApproval.class);
        intent.putExtra("status", "Your registration is complete. Your account is waiting for approval.");
        // NEW_TASK together with CLEAR_TASK removes the sign-up screens from the back stack, so
        // Back cannot return to the form.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onDisplayMessage(String message) {
        // The progress dialog is hidden here as well, because messages arrive at the end of a
        // request.
        hideProgressDialog();
        Snackbar.make(findViewById(android.R.id.content), message, 3000).show();
    }

    @Override
    public void onServerMaintenanceError(String message) {
        setMaintenanceDialog(message);
    }
}
