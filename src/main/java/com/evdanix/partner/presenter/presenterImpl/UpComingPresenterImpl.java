/*
 * Only prompts UpComingView to set up its views, and does so inside the constructor, so creating
 * the presenter is what triggers the view's initViews.
 */
package com.evdanix.partner.presenter.presenterImpl;

import com.evdanix.partner.View.Views.UpComingView;
import com.evdanix.partner.model.UpComingModel;
import com.evdanix.partner.presenter.UpComingPresenter;

public class UpComingPresenterImpl implements UpComingPresenter {
    UpComingModel upComingModel;
    UpComingView upComingView;

    public UpComingPresenterImpl(UpComingView upComingView){
        this.upComingView=upComingView;
        upComingView.initViews();
    }
}
