/*
 * Declares view setup and a move back to the main screen, both taking no arguments.
 */
package com.evdanix.partner.presenter;

public interface YourTripsPresenter {
    void onInitViews();

    void goToMain();
}
