/*
 * Shows the driver's wallet balance. onCreate creates WalletPresenterImpl, binds the views, hides
 * the content and requests the balance for the stored user id while a progress dialog shows. The
 * presenter reports back through WalletView. onGetWalletAmountSuccess writes the balance and
 * reveals the content, and the other callbacks show a snackbar or BaseActivity's token and
 * maintenance dialogs. The history row opens WalletHistory.
 */
package com.evdanix.partner.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Views.WalletView;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.pojo.WalletAmount;
import com.evdanix.partner.presenter.WalletPresenter;
import com.evdanix.partner.presenter.presenterImpl.WalletPresenterImpl;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import retrofit2.Response;

public class Wallet extends BaseActivity implements WalletView {
    String TAG = "Wallet";
    ImageView backArrow;
    TextView balance_tv;
    ScrollView scrollView;
    WalletPresenter walletPresenter;
    RelativeLayout wallethistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // Created before the request below, and initViews also runs before it, so the views a
        // callback writes to are already looked up when an answer arrives.
        walletPresenter = new WalletPresenterImpl(this);

        initViews();

        // Hidden until onGetWalletAmountSuccess writes the balance, so an empty balance text is
        // never shown.
        scrollView.setVisibility(View.INVISIBLE);

        walletPresenter.onGetWalletAmount(SharedHelper.getKey(Wallet.this, SharedHelper.user_id));
        showProgressDialog();

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        wallethistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens WalletHistory with no extras.
                startActivity(new Intent(Wallet.this,WalletHistory.class));

            }
        });

    }

    private void initViews() {


        backArrow = findViewById(R.id.backArrow);
        wallethistory = findViewById(R.id.wallethistory);
        balance_tv = findViewById(R.id.balance_tv);
        scrollView = findViewById(R.id.scrollview);



    }

    @Override
    public void onDisplayMsg(String msg) {
        hideProgressDialog();
        // Ends the progress dialog started in onCreate, then shows the message for 3000 ms.
        Snackbar.make(findViewById(android.R.id.content), msg , 3000).show();
    }

    @Override
    public void onGetWalletAmountSuccess(Response<List<WalletAmount>> listResponse) {

        hideProgressDialog();
        // Only the first element's amount is shown, unrounded; an empty or null body (no wallet
        // record yet) shows a balance of 0.
        List<WalletAmount> amountList= listResponse.body();
        balance_tv.setText("Rs. " + (amountList == null || amountList.isEmpty() ? "0.00" : amountList.get(0).getAmount()));
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTokenExpired(String msg) {

        // A case-sensitive substring match on "token has been expired" selects the token-expired
        // title; any other message selects account-suspended.
        if(msg.contains("token has been expired")){
            setTokenExpireDialogText(getString(R.string.token_expired),msg);
        }
        else{
            setTokenExpireDialogText(getString(R.string.account_suspended),msg);
        }

    }

    @Override
    public void onServerMaintenanceError(String msg) {

        // The server's text is passed unchanged to BaseActivity's maintenance dialog.
        setMaintenanceDialog(msg);
    }
}
