/*
 * A single hook, which UpComingTripsFragment implements by finding its views and filling its list.
 */
package com.evdanix.partner.View.Views;

public interface UpComingView
{
    void initViews();

}
