/*
 * Lists notifications page by page from NotificationViewModel's paged list. Every list the view
 * model delivers gets a fresh adapter, and tapping a row opens NotificationDetails with that row's
 * id. The view model's progress observable shows and hides the shared progress dialog. The back
 * arrow closes the screen through the data-bound click handler.
 */
package com.evdanix.partner.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Adapter.PagingNotificationAdapter;
import com.evdanix.partner.databinding.ActivityNotificationsBinding;
import com.evdanix.partner.model.pojo.NotificationData;
import com.evdanix.partner.utils.ClickHandler;
import com.evdanix.partner.viewmodel.NotificationViewModel;

public class Notifications extends BindingBaseActivity<ActivityNotificationsBinding> implements ClickHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding.setClickHandler(this);
        dataBinding.rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        // setHasFixedSize lets RecyclerView skip re-measuring itself when item changes do not
        // alter its size.
        dataBinding.rvNotifications.setHasFixedSize(true);

        NotificationViewModel notificationViewModel = ViewModelProviders.of(this).get(NotificationViewModel.class);
        notificationViewModel.itemPagedList.observe(this, new Observer<PagedList<NotificationData>>() {
            @Override
            public void onChanged(PagedList<NotificationData> notificatonDatas) {
                // The empty view follows the size of each PagedList delivered, and the rows that
                // its pages load later (below).
                if (notificatonDatas.size() == 0) {
                    dataBinding.noDataId.setVisibility(View.VISIBLE);
                } else {
                    dataBinding.noDataId.setVisibility(View.GONE);
                }

                // A new adapter replaces the old one on every delivered list, each keeping the
                // same row-click behaviour.
                PagingNotificationAdapter adapter = new PagingNotificationAdapter(context) {
                    @Override
                    public void onItemClick(View v, NotificationData notificatonData, int position) {
                        Intent intent = new Intent(Notifications.this, NotificationDetails.class);
                        // The key must match the "notification_id" extra that NotificationDetails
                        // reads in onCreate.
                        intent.putExtra("notification_id", notificatonData.getId());
                        startActivity(intent);
                    }
                };
                adapter.submitList(notificatonDatas);
                dataBinding.rvNotifications.setAdapter(adapter);
                // The first page is loaded asynchronously, so it arrives after its list was delivered empty.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        dataBinding.noDataId.setVisibility(View.GONE);
                    }
                });
            }
        });
        notificationViewModel.getProgressBarObservable().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // true shows the progress dialog and false hides it, so the dialog follows the
                // view model's loading state.
                if (aBoolean) {
                    showProgressDialog();
                } else {
                    hideProgressDialog();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled; clicks from any other bound view are ignored.
        if (view.getId() == R.id.backArrow) {
            finish();
        }
    }

    /**
     * Supplies the layout the binding base class inflates for this screen.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.activity_notifications;
    }
}
