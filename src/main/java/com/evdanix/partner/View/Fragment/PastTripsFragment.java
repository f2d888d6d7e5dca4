/*
 * Shows past rides as a paged list by observing three LiveData streams of a PastTripsViewModel
 * against the view's lifecycle. Each PagedList emitted gets a new PagingPastRidesAdapter, which
 * becomes the RecyclerView's adapter, and the list's size decides whether the error layout shows.
 * A Boolean stream drives a progress dialog, and a String stream is shown as a Snackbar. Tapping a
 * row opens HistoryDetails for that ride.
 */
package com.evdanix.partner.View.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Activity.HistoryDetails;
import com.evdanix.partner.View.Adapter.PagingPastRidesAdapter;
import com.evdanix.partner.databinding.FragmentPastTripsBinding;
import com.evdanix.partner.model.pojo.PastRidesResult;
import com.evdanix.partner.utils.ClickHandler;
import com.evdanix.partner.viewmodel.PastTripsViewModel;
import com.google.android.material.snackbar.Snackbar;

public class PastTripsFragment extends BindingBaseFragment<FragmentPastTripsBinding>  implements ClickHandler
{

    @Override
    public int getLayout()
    {
        return R.layout.fragment_past_trips;
    }

    @Override
    public void onCreateView(LayoutInflater inflater, Bundle savedInstanceState)
    {
        getDataBinding().setClickEvent(this);

        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Tells the RecyclerView that its own size does not change with its contents, so inserts
        // as pages load don't force it to measure itself again.
        dataBinding.recyclerView.setHasFixedSize(true);

        // Scoped to this fragment, so the same view model and its LiveData survive a configuration
        // change, and a recreated view observes them again.
        PastTripsViewModel viewModel = ViewModelProviders.of(this).get(PastTripsViewModel.class);

        // Observers are tied to this view's lifecycle, so they go when the view is destroyed.
        viewModel.pastRidesPagedList.observe(getViewLifecycleOwner(), new Observer<PagedList<PastRidesResult>>()
        {
            @Override
            public void onChanged(@Nullable PagedList<PastRidesResult> objects)
            {

                // An empty page list shows the error layout; any row hides it, also the rows of
                // the first page, which arrive after this list (below). The objects are read
                // without a null check.
                if(objects.size()>0)
                {

                    dataBinding.errorLayout.setVisibility(View.GONE);

                }
                else
                {

                    dataBinding.errorLayout.setVisibility(View.VISIBLE);

                }

                // A fresh adapter is built for every emitted list; its click hook starts
                // HistoryDetails with the tapped row's id under the "id" extra.
                PagingPastRidesAdapter pagingPastRidesAdapter = new PagingPastRidesAdapter(PastTripsFragment.this.context) {
                    @Override
                    public void onItemClick(View v, PastRidesResult result, int position)
                    {
                        Intent i=new Intent(PastTripsFragment.this.context, HistoryDetails.class);
                        i.putExtra("id",result.getId());
                        PastTripsFragment.this.startActivity(i);
                    }
                };

                pagingPastRidesAdapter.submitList(objects);
                // Only inserts are watched, so rows removed later never bring the error layout
                // back; only an empty list arriving above shows it.
                pagingPastRidesAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        dataBinding.errorLayout.setVisibility(View.GONE);
                    }
                });

                // Replaces the adapter built for any earlier list, so the screen always shows the
                // newest PagedList.
                dataBinding.recyclerView.setAdapter(pagingPastRidesAdapter);


            }
        });

        viewModel.getProgressBarObservable().observe(getViewLifecycleOwner(), new Observer<Boolean>()
        {
            @Override
            public void onChanged(@Nullable Boolean aBoolean)
            {

                // The value is unboxed, so the stream must carry true or false and never null;
                // true shows the progress dialog and false hides it.
                if(aBoolean)
                    showProgressDialog();
                else
                    hideProgressDialog();

            }
        });

        viewModel.getMsg().observe(getViewLifecycleOwner(), new Observer<String>()
        {
            @Override
            public void onChanged(@Nullable String message)
            {

                // Anchored to the activity's content root so it spans the whole screen; 3000 is
                // taken as a custom duration in milliseconds.
                Snackbar snackbar=Snackbar.make(getActivity().findViewById(android.R.id.content),message,3000);
                snackbar.show();

            }
        });

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }
}
