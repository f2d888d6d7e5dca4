/*
 * Fills autocomplete rows from a list of PlaceAutoComplete by splitting each description on
 * commas. The first piece becomes the place name and the remaining pieces, joined again with
 * commas, become the detail line. Rows are reused through a ViewHolder kept in each view's tag.
 */
package com.evdanix.partner.View.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdanix.partner.R;

import java.util.List;
import java.util.StringTokenizer;

public class AutoCompleteAdapter extends ArrayAdapter<PlaceAutoComplete> {
    Context context;
    List<PlaceAutoComplete> Places;
    ViewHolder holder;
   private  Activity mActivity;


    public AutoCompleteAdapter(Context context, List<PlaceAutoComplete> Places ,  Activity mActivity) {
        super(context, R.layout.autocomplete_row,Places);
        this.context = context;
        this.Places = Places;
        this.mActivity = mActivity;

    }



    @Override
    public int getCount() {
        // Reads the same list object that was handed to the ArrayAdapter constructor.
        return Places.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.autocomplete_row, parent, false);
            holder = new ViewHolder();
            holder.name = v.findViewById(R.id.place_name);
            holder.location = v.findViewById(R.id.place_detail);
            v.setTag(holder);
        } else {

            holder = (ViewHolder) v.getTag();
        }
        // The holder comes from the tag of a recycled row, so every field has to be reset here for
        // the new position.
        holder.Place = Places.get(position);
        // Split the place description on commas
        StringTokenizer tokens = new StringTokenizer(holder.Place.getPlaceDesc(),",");
        // The first part is shown as the place name
        holder.name.setText(tokens.nextToken());
        // The remaining parts are joined again and shown as the location
        String address = "";
        // Example: "Main St, Springfield, IL" gives the tokens "Main St", " Springfield" and "
        // IL", so the name is "Main St" and the address is " Springfield, IL". Tokens are not
        // trimmed. A description that is empty or only commas makes the earlier nextToken throw
        // NoSuchElementException.
        while (tokens.hasMoreTokens()) {
            address += tokens.nextToken();
            if (tokens.hasMoreTokens()) {
                address += ",";
            }
        }
        holder.location.setText(address);
        return v;
    }
    class ViewHolder{

        PlaceAutoComplete Place;
        TextView name;
        TextView location;
    }
}
