/*
 * Wraps a list of PlaceAutoComplete suggestions stored in the predictions field and exposed as
 * getPlaces and setPlaces.
 */
package com.evdanix.partner.View.Adapter;

import java.io.Serializable;
import java.util.ArrayList;

public class PlacePredictions implements Serializable {

    private ArrayList<PlaceAutoComplete> predictions;

    public ArrayList<PlaceAutoComplete> getPlaces() {
        // Returns the stored list itself, which is null until setPlaces is called.
        return predictions;
    }

    public void setPlaces(ArrayList<PlaceAutoComplete> places) {
        this.predictions = places;
    }
}
