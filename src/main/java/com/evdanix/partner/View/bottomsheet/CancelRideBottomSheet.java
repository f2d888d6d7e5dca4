/*
 * Shows a themed bottom sheet whose dismiss button just closes it and whose cancel button first
 * calls onCancelRide on the listener, then closes it. The listener is set through
 * setCancelRideListener or taken from the host context in onAttach when that context implements
 * the nested interface.
 */
package com.evdanix.partner.View.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.evdanix.partner.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class CancelRideBottomSheet extends BottomSheetDialogFragment {


    public interface CancelBottomSheetListener{
        void onCancelRide();
    }

    private CancelBottomSheetListener mListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created, or the theme is not
        // applied to the sheet.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyBottomSheetDialogTheme);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_cancel_ride_layout , container, false);
        Button btnCancel = v.findViewById(R.id.btnCancel);
        Button btnDismiss = v.findViewById(R.id.btnDismiss);
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancelRide();
                dismiss();
            }
        });

        return v;
    }

    public void setCancelRideListener(CancelBottomSheetListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface makes the cast throw before the
            // assignment, so a listener set earlier through the setter survives; a host that does
            // implement it replaces that listener.
            mListener = (CancelBottomSheetListener) context;
        }
        catch (ClassCastException e){
            e.printStackTrace();
        }
    }

}
