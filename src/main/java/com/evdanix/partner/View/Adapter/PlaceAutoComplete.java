/*
 * Holds one place suggestion as an id and a description, read and written through accessors named
 * PlaceID and PlaceDesc. Serializable so instances can be written with Java serialization.
 */
package com.evdanix.partner.View.Adapter;

import java.io.Serializable;

public class PlaceAutoComplete implements Serializable {

    /**
     * Both fields stay null until their setters are called.
     */
    private  String place_id,description;


    public String getPlaceDesc() {
        return description;
    }

    public void setPlaceDesc(String address) {
        this.description = address;
    }

    public String getPlaceID() {

        return place_id;
    }

    public void setPlaceID(String id) {
        this.place_id = id;
    }
}
