/*
 * Shows a list of upcoming trips from its own layout. onCreateView inflates the root view and
 * builds an UpComingPresenterImpl around this fragment. When initViews is called through
 * UpComingView, the fragment finds the RecyclerView and error layout in that root and gives the
 * list a vertical LinearLayoutManager. It then shows the progress dialog and at once calls
 * onSuccessGetRides, which hides the dialog and sets a fresh UpComingsAdapter.
 */
package com.evdanix.partner.View.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Adapter.UpComingsAdapter;
import com.evdanix.partner.View.Views.UpComingView;
import com.evdanix.partner.presenter.UpComingPresenter;
import com.evdanix.partner.presenter.presenterImpl.UpComingPresenterImpl;

public class UpComingTripsFragment extends BaseFragment implements UpComingView
{

    RecyclerView recyclerView;
    UpComingsAdapter upcomingsAdapter;
    RelativeLayout errorLayout;
    View rootView;
    Activity activity;
    Context context;
    UpComingPresenter upComingPresenter;
    public UpComingTripsFragment() {
        // Required empty public constructor
    }



    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Kept for the layout manager built in findViewByIdAndInitialize, so initViews must not
        // run before the fragment is attached.
        this.context= context;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_up_coming_trips, container, false);
        // rootView is assigned first because findViewByIdAndInitialize reads it; calling initViews
        // before onCreateView would fail on a null root.
        upComingPresenter=new UpComingPresenterImpl(this);
        return rootView;
    }

    void onSuccessGetRides()
    {
        hideProgressDialog();

        // Each call builds a new adapter that replaces any earlier one on the list.
        upcomingsAdapter=new UpComingsAdapter();

        recyclerView.setAdapter(upcomingsAdapter);



    }

    public void findViewByIdAndInitialize()
    {

        recyclerView=rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        errorLayout=rootView.findViewById(R.id.errorLayout);

        showProgressDialog();

        onSuccessGetRides();

    }

 

    @Override
    public void initViews() {
        findViewByIdAndInitialize();
    }
}
