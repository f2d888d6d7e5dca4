/*
 * Loads the driver's profile, shows it and sends changes back. onCreate requests the profile, and
 * onSuccessGetProfile stores it in driverProfile, fills the form and starts the car lookup. There,
 * onSuccessGetCars names the type and requests its models for onSuccessGetCarsModel. The update
 * button hands the loaded name and CNIC, plus the edited fields, to the presenter for checking.
 * onSuccessDataValidity then sends the mobile number and email as plain-text parts, with the
 * gallery picture as a file part when one was chosen. onSuccessfullyUpdated stores the new values
 * and closes the screen.
 */
package com.evdanix.partner.View.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.EditProfileView;
import com.evdanix.partner.apisserver.ServerUrl;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.pojo.CarModel;
import com.evdanix.partner.model.pojo.CarType;
import com.evdanix.partner.model.pojo.DriverProfile;
import com.evdanix.partner.model.pojo.UpdateDriverProfile;
import com.evdanix.partner.presenter.EditProfilePresenter;
import com.evdanix.partner.presenter.presenterImpl.EditProfilePresenterImpl;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Shows the driver's profile and updates what the server lets the driver change: mobile number,
 * email and, optionally, the profile picture.
 */
public class EditProfile extends BaseActivity implements EditProfileView {
    /**
     * Request code that ties onActivityResult to the gallery pick started from the profile image.
     */
    private static final int PICK_IMAGE = 100;

    ImageView backArrow, profileImage;
    TextView driverName, carText;
    EditText mobileNumber, email;
    Button updateBtn;
    ScrollView scrollView;
    EditProfilePresenter editProfilePresenter;
    /**
     * Null until onSuccessGetProfile runs. The update button and both car callbacks read it.
     */
    DriverProfile driverProfile;
    // The picture chosen from the gallery; null keeps the current one.
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        initViews();

        // Hidden until the profile arrives, so nothing can be sent before it is known.
        scrollView.setVisibility(View.INVISIBLE);

        editProfilePresenter = new EditProfilePresenterImpl(this);
        editProfilePresenter.onGetDriverProfile(SharedHelper.getKey(EditProfile.this, SharedHelper.user_id));
        // Hidden again by onSuccessGetProfile, or by onDisplayMessage on a failure.
        showProgressDialog();

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model checks first name, last name and CNIC of the loaded profile, then the
                // two fields being edited.
                editProfilePresenter.onCheckValidityOfData(driverProfile.getFirst_name(), driverProfile.getLast_name(),
                        driverProfile.getCnic(), mobileNumber.getText().toString().trim(), email.getText().toString().trim());
            }
        });
    }

    private void initViews() {
        backArrow = findViewById(R.id.backArrow);
        profileImage = findViewById(R.id.img_edit_profile);
        driverName = findViewById(R.id.tv_driver_name);
        carText = findViewById(R.id.tv_car);
        mobileNumber = findViewById(R.id.et_mobile_number);
        email = findViewById(R.id.et_email);
        updateBtn = findViewById(R.id.btn_update_profile);
        scrollView = findViewById(R.id.scrollview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves imageUri and the preview unchanged. The
        // picture is uploaded only when the update is confirmed.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            Glide.with(this).load(imageUri).placeholder(R.drawable.ic_dummy_user).error(R.drawable.ic_dummy_user)
                    .centerCrop().into(profileImage);
        }
    }

    /**
     * Same rule as the drawer header: a value containing "exampleimages" is a full URL, anything
     * else a file name under the image server.
     */
    private void showProfilePicture(String profilePic) {
        // contains would throw on null, so the caller passes an empty string when the profile has
        // no picture.
        String url = profilePic.contains("exampleimages") ? profilePic : ServerUrl.IMAGE_URL + profilePic;
        Glide.with(this).load(url).placeholder(R.drawable.ic_dummy_user).error(R.drawable.ic_dummy_user)
                .override(200, 200).centerCrop().into(profileImage);
    }

    @Override
    public void onSuccessGetProfile(Response<List<DriverProfile>> response) {
        hideProgressDialog();
        List<DriverProfile> profiles = response.body();
        if (profiles == null || profiles.isEmpty()) {
            onDisplayMessage("Profile not found.");
            return;
        }
        // Only the first profile in the list is used.
        driverProfile = profiles.get(0);
        String firstName = driverProfile.getFirst_name() == null ? "" : driverProfile.getFirst_name();
        String lastName = driverProfile.getLast_name() == null ? "" : driverProfile.getLast_name();
        // Missing names become empty and the result is trimmed, so a lone first name shows without
        // a trailing space.
        driverName.setText((firstName + " " + lastName).trim());
        mobileNumber.setText(driverProfile.getMobile_number());
        email.setText(driverProfile.getEmail());
        showProfilePicture(driverProfile.getProfile_pic() == null ? "" : driverProfile.getProfile_pic());
        scrollView.setVisibility(View.VISIBLE);
        // The car is shown, not edited: its type and model are named from the service's lists.
        editProfilePresenter.onGetCarTypes();
    }

    @Override
    public void onSuccessDataValidity() {
        // Both fields are sent as plain-text parts, using the same trimmed text that was
        // validated.
        RequestBody mobileBody = RequestBody.create(MediaType.parse("text/plain"), mobileNumber.getText().toString().trim());
        RequestBody emailBody = RequestBody.create(MediaType.parse("text/plain"), email.getText().toString().trim());
        String userId = SharedHelper.getKey(EditProfile.this, SharedHelper.user_id);
        // With no new picture, the overload without a file part is used.
        if (imageUri == null) {
            showProgressDialog();
            editProfilePresenter.editDriver(mobileBody, emailBody, userId);
            return;
        }
        MultipartBody.Part imagePart;
        // The picture is read before the progress is shown, so a read failure only shows a message
        // and sends nothing.
        try {
            imagePart = createImagePart(imageUri);
        } catch (IOException e) {
            onDisplayMessage("Unable to read the selected picture.");
            return;
        }
        showProgressDialog();
        editProfilePresenter.editDriver(mobileBody, emailBody, imagePart, userId);
    }

    private MultipartBody.Part createImagePart(Uri uri) throws IOException {
        // The provider's MIME type sets both the part's content type and the file extension.
        // image/jpeg is assumed when the provider gives none.
        String type = getContentResolver().getType(uri);
        if (type == null) {
            type = "image/jpeg";
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No data for " + uri);
        }
        // The whole picture is copied into memory in 8 KB chunks, and the stream is closed even if
        // a read fails.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        // "image/png", for example, gives "png" and the name "profile_pic.png". A type that
        // MimeTypeMap does not know gives plain "profile_pic".
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        String fileName = extension == null ? "profile_pic" : "profile_pic." + extension;
        // "file_profile" is the form field name the picture is sent under.
        return MultipartBody.Part.createFormData("file_profile", fileName,
                RequestBody.create(MediaType.parse(type), out.toByteArray()));
    }

    @Override
    public void onSuccessfullyUpdated(Response<UpdateDriverProfile> response) {
        hideProgressDialog();
        UpdateDriverProfile updated = response.body();
        String newEmail = email.getText().toString().trim();
        String message = "Profile updated.";
        if (updated != null) {
            // Values from the response win over the typed ones. The typed email is kept when the
            // response has none, and the stored picture changes only when a new one is returned.
            if (!TextUtils.isEmpty(updated.getEmail())) {
                newEmail = updated.getEmail();
            }
            if (!TextUtils.isEmpty(updated.getProfile_pic())) {
                SharedHelper.putKey(EditProfile.this, SharedHelper.driver_profile_pic, updated.getProfile_pic());
            }
            if (!TextUtils.isEmpty(updated.getMsg())) {
                message = updated.getMsg();
            }
        }
        // The drawer header reads these keys again when MainActivity resumes.
        SharedHelper.putKey(EditProfile.this, SharedHelper.driver_email, newEmail);
        Toast.makeText(EditProfile.this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSuccessGetCarsModel(Response<List<CarModel>> response) {
        for (CarModel carModel : response.body()) {
            if (carModel.getId().equals(driverProfile.getVehicle_id())) {
                // Appends to the type name set by onSuccessGetCars, so type "T", model "M" and car
                // number "N1" read "T M (N1)". This order holds because models are only requested
                // from onSuccessGetCars.
                carText.setText(carText.getText() + " " + carModel.getName() + " (" + driverProfile.getCar_number() + ")");
            }
        }
    }

    @Override
    public void onSuccessGetCars(Response<List<CarType>> response) {
        for (CarType carType : response.body()) {
            if (carType.getId().equals(driverProfile.getService_id())) {
                // Replaces any earlier text, so the model name is appended to the type name alone.
                carText.setText(carType.getName());
                editProfilePresenter.onGetCarModel(carType.getId());
            }
        }
    }

    @Override
    public void onDisplayMessage(String message) {
        hideProgressDialog();
        Snackbar.make(findViewById(android.R.id.content), message, 3000).show();
    }

    @Override
    public void onServerMaintenanceError(String message) {
        setMaintenanceDialog(message);
    }

    @Override
    public void onTokenExpired(String message) {
        // The message text picks the dialog title: one containing "token has been expired" gets
        // the expired-token title, and any other gets the suspended-account title.
        if (message.contains("token has been expired")) {
            setTokenExpireDialogText(getString(R.string.token_expired), message);
        } else {
            setTokenExpireDialogText(getString(R.string.account_suspended), message);
        }
    }
}
