/*
 * Shows one notification in full: it asks the presenter for the notification named by the
 * "notification_id" intent extra, then fills the title, message, image and optional link from the
 * first item of the reply. The presenter answers through the view callbacks in this class. The
 * link button either opens the link in a browser when it passes both URL checks, or runs a web
 * search with its text when it does not. The weblink field is shared by the reply handler, the
 * button and decideProtocol, which may rewrite it before it is opened.
 */
package com.evdanix.partner.View.Activity;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.NotificationDetailsView;
import com.evdanix.partner.model.pojo.NotifiDetails;
import com.evdanix.partner.presenter.NotificationDetailsPresenter;
import com.evdanix.partner.presenter.presenterImpl.NotificationDetailsPresenterImpl;
import com.evdanix.partner.apisserver.ServerUrl;
import com.google.android.material.snackbar.Snackbar;

import java.net.URL;
import java.util.List;

import retrofit2.Response;

/**
 * Screen and callback target for the notification details presenter.
 */
public class NotificationDetails extends BaseActivity implements NotificationDetailsView {
    NotificationDetailsPresenter notificationDetailsPresenter;

    TextView tv_title, tv_description;
    RelativeLayout error_layout, data_layout;
    ImageView backArrow, back_btn, image;
    Button try_again_bnt, btn_open_link, apply_btn;
    /**
     * Holds the link from the last reply; it stays null until a reply arrives, and decideProtocol
     * may replace it with a prefixed form.
     */
    String weblink = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        init();
        // The progress dialog stays up until onDisplayMessage or the success callback hides it.
        showProgressDialog();
        // getExtras() must not be null here, so the screen has to be started with the
        // "notification_id" extra, as the notification list does.
        notificationDetailsPresenter.getNotificationDetails(getIntent().getExtras().getString("notification_id"));

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationDetails.this.finish();
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationDetails.this.finish();
            }
        });


        try_again_bnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the same request with the same extra; this path does not show the
                // progress dialog.
                notificationDetailsPresenter.getNotificationDetails(getIntent().getExtras().getString("notification_id"));
            }
        });

        btn_open_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUrlValid(weblink)) {
                    try {
                        decideProtocol(weblink);
                        openWebPage(weblink);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    searchContent(weblink);
                }


            }
        });

    }

    private void init() {
        notificationDetailsPresenter = new NotificationDetailsPresenterImpl(this);
        backArrow = findViewById(R.id.backArrow);
        back_btn = findViewById(R.id.back_btn);
        error_layout = findViewById(R.id.errorLayout);
        data_layout = findViewById(R.id.data_layout);
        try_again_bnt = findViewById(R.id.try_btn);
        tv_title = findViewById(R.id.title);
        tv_description = findViewById(R.id.description);
        btn_open_link = findViewById(R.id.goOnlineBtn);
        image = findViewById(R.id.pager);


    }


    @Override
    public void onDisplayMessage(String Message) {
        hideProgressDialog();
        Snackbar.make(findViewById(android.R.id.content), Message, 3000).show();

    }

    @Override
    public void onTokenExpire(String message) {
        // The dialog title is picked by matching the server text: a message containing "token has
        // been expired" gets the expired title, and any other message gets the suspended title.
        if (message.contains("token has been expired")) {
            setTokenExpireDialogText(getString(R.string.token_expired), message);
        } else {
            setTokenExpireDialogText(getString(R.string.account_suspended), message);
        }

    }

    @Override
    public void onSuccessGetNotifictionDetails(Response<List<NotifiDetails>> response) {
        hideProgressDialog();


        // Only the first element of the body is used, so the reply must hold at least one item.
        NotifiDetails notifiDetails = response.body().get(0);
        tv_title.setText(notifiDetails.getTitle());
        tv_description.setText(notifiDetails.getMessage());
        weblink = notifiDetails.getLink();
        // The open-link button is hidden when the link is null or an empty string, so its click
        // handler only runs when a link exists.
        if ((weblink == null) || (weblink.equalsIgnoreCase(""))) {
            btn_open_link.setVisibility(View.GONE);
        } else {
            btn_open_link.setVisibility(View.VISIBLE);

        }


        // An image path containing "exampleimages" is loaded as it stands. Any other path is
        // appended to ServerUrl.IMAGE_URL. Either way, a load failure shows the dummy user
        // drawable.
        if (notifiDetails.getImage().contains("exampleimages")) {
            Glide.with(this).load(notifiDetails.getImage())
                    .error(R.drawable.ic_dummy_user)
                    .centerCrop()
                    .into(image);

        } else {
            Glide.with(this).load(ServerUrl.IMAGE_URL + notifiDetails.getImage())
                    .error(R.drawable.ic_dummy_user)
                    .centerCrop()
                    .into(image);
        }


    }

    @Override
    public void onServerMaintenanceError(String serverMessage) {
        setMaintenanceDialog(serverMessage);
    }


    public void searchContent(String searchquery) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, searchquery); // query contains search string
        startActivity(intent);
    }

    public void decideProtocol(String url) {
        try {
            URL parsedUrl = new URL(url);
            String protocol = parsedUrl.getProtocol();
            if (!"https".equals(protocol) && !"http".equals(protocol)) {
                weblink = "http://" + parsedUrl;
            }
        } catch (Exception e) {
            weblink = "http://" + url;
        }

    }

    /**
     * The link must pass both URLUtil.isValidUrl and the WEB_URL pattern. An exception from either
     * check counts as invalid, so the caller falls back to a search.
     */
    private boolean checkUrlValid(String url) {
        try {
            return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
        } catch (Exception e) {
            return false;
        }

    }

    public void openWebPage(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);

        // The handler is looked up for the link's URI: browsers only match an intent that has one.
        browserIntent.setData(Uri.parse(url));
        // Without a resolvable handler, startActivity would throw, so a snackbar is shown instead.
        if (browserIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(browserIntent);
        } else {
            Snackbar.make(findViewById(android.R.id.content), "You don't have any App to Open this link.", 3000).show();


        }
    }
}
