/*
 * Gson holder for one city's id and name, both kept as the strings sent by the server.
 */
package com.evdanix.partner.model.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A city the service runs in.
 */
public class City {
    /**
     * A missing key leaves this null; the getter returns null unchanged.
     */
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
