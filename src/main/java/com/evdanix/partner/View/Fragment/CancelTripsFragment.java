/*
 * Lists the driver's cancelled trips page by page. onCreateView resets the paging state and loads
 * page 0 behind a progress dialog. After that, the scroll listener, which reads isLoading,
 * isLastPage and totalPages, triggers loadMoreItems for the next page. The two success callbacks
 * append rows, add or remove the loading footer, and set isLastPage once currentPage reaches
 * totalPages. Every failure callback first calls onPageFailed, which undoes a next-page request
 * that was in flight.
 */
package com.evdanix.partner.View.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Activity.BaseActivity;
import com.evdanix.partner.View.Adapter.CancelledTripsAdapter;
import com.evdanix.partner.View.Views.CancelTripsView;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.pojo.CancelledRidesData;
import com.evdanix.partner.presenter.CancelTripsPresenter;
import com.evdanix.partner.presenter.presenterImpl.CancelTripsPresenterImpl;
import com.evdanix.partner.utils.CancelledPaginationScrollListener;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Response;

/**
 * Cancelled trips tab: page 0 first, then one more page each time the list is scrolled to its end,
 * while the page number is below the server's totalPages.
 */
public class CancelTripsFragment extends BaseFragment implements CancelTripsView {
    private static final int FIRST_PAGE = 0;

    RecyclerView recyclerView;
    RelativeLayout errorLayout;
    View rootView;
    CancelledTripsAdapter cancelledTripsAdapter;
    CancelTripsPresenter cancelTripsPresenter;

    int currentPage = FIRST_PAGE;
    /**
     * Set from the first page's reply and 0 until then.
     */
    int totalPages = FIRST_PAGE;
    /**
     * Read by the scroll listener; it stays true from a next-page request until that page's reply
     * or failure.
     */
    boolean isLoading = false;
    boolean isLastPage = false;

    public CancelTripsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cancel_trips, container, false);
        // A view rebuilt by the pager starts again from the first page.
        currentPage = FIRST_PAGE;
        // The loading and last-page flags are reset along with the page, so the rebuilt list can
        // page again.
        isLoading = false;
        isLastPage = false;
        cancelTripsPresenter = new CancelTripsPresenterImpl(this);
        initViews();

        showProgressDialog();
        cancelTripsPresenter.getFirstPaginatedCancelledRides(getUserId(), String.valueOf(FIRST_PAGE));
        return rootView;
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        errorLayout = rootView.findViewById(R.id.errorLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        cancelledTripsAdapter = new CancelledTripsAdapter(getActivity());
        recyclerView.setAdapter(cancelledTripsAdapter);

        recyclerView.addOnScrollListener(new CancelledPaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // The page number is advanced before the request, and onPageFailed steps it back
                // if the request fails.
                isLoading = true;
                currentPage += 1;
                cancelTripsPresenter.getPaginatedCancelledRides(getUserId(), String.valueOf(currentPage));
            }

            @Override
            public int getTotalPageCount() {
                return totalPages;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    private String getUserId() {
        return SharedHelper.getKey(getActivity(), SharedHelper.user_id);
    }

    @Override
    public void onSuccessFirstPaginationCancelledRides(Response<CancelledRidesData> response) {
        hideProgressDialog();
        CancelledRidesData data = response.body();
        // A missing or empty first page shows the error layout and leaves totalPages and
        // isLastPage untouched.
        if (data == null || data.getResult() == null || data.getResult().isEmpty()) {
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // totalPages arrives as a string and must be numeric, or parseInt throws.
        totalPages = Integer.parseInt(data.getTotalPages());
        cancelledTripsAdapter.addAll(data.getResult());
        // Pages run from 0 to totalPages, so a footer is added while another page is left.
        if (currentPage < totalPages) {
            cancelledTripsAdapter.addLoadingFooter();
        } else {
            isLastPage = true;
        }
    }

    @Override
    public void onSuccessPaginatedCancelledRides(Response<CancelledRidesData> response) {
        // The footer added after the previous page is removed first, so it does not end up among
        // the new rows.
        cancelledTripsAdapter.removeLoadingFooter();
        isLoading = false;

        CancelledRidesData data = response.body();
        // A null body adds no rows but still updates the footer and the last-page state.
        if (data != null && data.getResult() != null) {
            cancelledTripsAdapter.addAll(data.getResult());
        }
        // currentPage was already advanced in loadMoreItems. With totalPages 2, the reply for page
        // 1 adds a footer and the reply for page 2 sets isLastPage.
        if (currentPage < totalPages) {
            cancelledTripsAdapter.addLoadingFooter();
        } else {
            isLastPage = true;
        }
    }

    /**
     * A failed next page is given back, so the footer stays and scrolling to it asks again.
     */
    private void onPageFailed() {
        hideProgressDialog();
        // isLoading is true only for a next-page request, so a failed first page leaves
        // currentPage at 0.
        if (isLoading) {
            isLoading = false;
            currentPage -= 1;
        }
    }

    @Override
    public void onDisplayMsg(String message) {
        onPageFailed();
        Snackbar.make(getActivity().findViewById(android.R.id.content), message, 3000).show();
    }

    // The host is YourTrips, a BaseActivity, which owns the maintenance and token dialogs.
    @Override
    public void onServerMaintenanceError(String message) {
        // onPageFailed runs first so the page counter and loading flag are restored before the
        // dialog appears.
        onPageFailed();
        ((BaseActivity) getActivity()).setMaintenanceDialog(message);
    }

    @Override
    public void onTokenExpired(String message) {
        onPageFailed();
        // A message containing "token has been expired" gets the token-expired title; any other
        // message gets the account-suspended title.
        if (message.contains("token has been expired")) {
            ((BaseActivity) getActivity()).setTokenExpireDialogText(getString(R.string.token_expired), message);
        } else {
            ((BaseActivity) getActivity()).setTokenExpireDialogText(getString(R.string.account_suspended), message);
        }
    }
}
