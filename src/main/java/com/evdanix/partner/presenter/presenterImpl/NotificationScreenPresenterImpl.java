/*
 * Sits between the notifications screen and NotificationModelImpl: page requests go down to the
 * model, and each outcome comes back through one of the callback methods, which forward it to the
 * NotificationsView. First-page and pagination requests use separate model methods and separate
 * success and error callbacks, so the view can tell a fresh list from an added page. The model is
 * built with this presenter, so the presenter and the model hold references to each other.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.NotificationsView;
import com.evdanix.partner.model.NotificationScreenModel;
import com.evdanix.partner.model.modelImpl.NotificationModelImpl;
import com.evdanix.partner.model.pojo.DriverNotifications;
import com.evdanix.partner.presenter.NotificationScreenPresenter;

import retrofit2.Response;

public class NotificationScreenPresenterImpl implements NotificationScreenPresenter {

    String mobile_no;
    private NotificationsView notificationScreenView;
    private NotificationScreenModel notificationScreenModel;
    /**
     * Holds the same object as this; it is set once in the constructor.
     */
    NotificationScreenPresenterImpl context;

    public NotificationScreenPresenterImpl(NotificationsView notificationScreenView) {
        this.notificationScreenView=notificationScreenView;
        // Assigned after the view, so any callback the model makes during or after construction
        // finds notificationScreenView already set.
        this.notificationScreenModel=new NotificationModelImpl(this);
        this.context = this;
    }

    @Override
    public void getNotificationData(String pageNo) {
        this.notificationScreenModel.getNotificationData(pageNo);
    }

    @Override
    public void onShowProgress() {
        notificationScreenView.onShowProgress();
    }

    @Override
    public void onHideProgress() {
        notificationScreenView.onHideProgress();
    }

    @Override
    public void getNotificationPagination(String page) {
        this.notificationScreenModel.getNotificationDataPagination(page);
    }

    @Override
    public void onSucessResponse(Response<DriverNotifications> response) {
        notificationScreenView.onSucessResponse(response);
    }

    /**
     * Hides the progress indicator before passing the error on. onDisplayMessage,
     * onFailiarResponse, onErrorMessage and onTokenExpired do the same. The success, pagination
     * and maintenance callbacks leave progress handling to the view.
     */
    @Override
    public void onErrorResponse(Response<DriverNotifications> response) {
        notificationScreenView.onHideProgress();
        notificationScreenView.onErrorResponse(response);
    }

    @Override
    public void onSucessPaginationResponse(Response<DriverNotifications> response) {
        notificationScreenView.onSucessPaginationResponse(response);
    }

    @Override
    public void onErrorPaginationResponse(Response<DriverNotifications> response) {
        notificationScreenView.onErrorPaginationResponse(response);
    }

    @Override
    public void onDisplayMessage(String msg) {
        notificationScreenView.onHideProgress();
        notificationScreenView.onDisplayMessage(msg);
    }

    @Override
    public void onFailiarResponse(Throwable t) {
        notificationScreenView.onHideProgress();
        notificationScreenView.onFailiarResponse(t);
    }

    @Override
    public void onErrorMessage(String msg) {
        notificationScreenView.onHideProgress();
        notificationScreenView.onErrorMessage(msg);
    }

    @Override
    public void onTokenExpired(String msg) {
        notificationScreenView.onHideProgress();
        notificationScreenView.onTokenExpired(msg);
    }

    @Override
    public void onServerMaintenanceError(String msg) {
        notificationScreenView.onServerMaintenanceError(msg);
    }
}
