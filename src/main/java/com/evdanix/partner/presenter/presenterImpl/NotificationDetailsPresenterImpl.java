/*
 * Presenter for a single notification's details. getNotificationDetails hands a notification id to
 * a model built with a reference to this presenter. The relay methods pass the NotifiDetails list,
 * messages, token-expiry notices and maintenance errors to the view without change.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.NotificationDetailsView;
import com.evdanix.partner.model.NotificationDetailsModel;
import com.evdanix.partner.model.modelImpl.NotificationDetailsModelImpl;
import com.evdanix.partner.model.pojo.NotifiDetails;
import com.evdanix.partner.presenter.NotificationDetailsPresenter;

import java.util.List;

import retrofit2.Response;

public class NotificationDetailsPresenterImpl implements NotificationDetailsPresenter {
    NotificationDetailsView notificationDetailsView;
    NotificationDetailsModel notificationDetailsModel;

    public NotificationDetailsPresenterImpl(NotificationDetailsView notificationDetailsView) {
        this.notificationDetailsView = notificationDetailsView;
        this.notificationDetailsModel = new NotificationDetailsModelImpl(this);
    }

    @Override
    public void getNotificationDetails(String notificationId) {
            notificationDetailsModel.getNotificationDetails(notificationId);

    }

    @Override
    public void onDisplayMessage(String message) {
            notificationDetailsView.onDisplayMessage(message);

    }

    /**
     * The name is onTokenExpire here and on the view, unlike the onTokenExpired used by the other
     * presenters, so a rename must follow both interfaces.
     */
    @Override
    public void onTokenExpire(String message) {
        notificationDetailsView.onTokenExpire(message);

    }

    @Override
    public void onSuccessGetNotifictionDetails(Response<List<NotifiDetails>> notifiDetail) {
            // The list inside the Response is handed on whole, with no empty or null check here.
            notificationDetailsView.onSuccessGetNotifictionDetails(notifiDetail);


    }

    @Override
    public void onServerMaintenanceError(String message) {
            notificationDetailsView.onServerMaintenanceError(message);

    }
}
