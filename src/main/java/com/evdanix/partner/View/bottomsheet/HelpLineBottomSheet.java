/*
 * Shows a themed bottom sheet whose help-line button calls onButtonClicked on the listener and
 * then closes the sheet; the layout also holds an emergency image view. The listener arrives
 * through setmListener or, in onAttach, from a host context that implements the nested interface.
 */
package com.evdanix.partner.View.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.evdanix.partner.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class HelpLineBottomSheet extends BottomSheetDialogFragment {


    public interface HelpLineBottomSheetListener{
        void onButtonClicked();
    }

    private HelpLineBottomSheetListener mListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate because a style set after the dialog exists has no effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyBottomSheetDialogTheme);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_help_line_layout, container, false);
        Button btnHelpLine = v.findViewById(R.id.btnHelpLine);
        ImageView imageView = v.findViewById(R.id.emergency);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnHelpLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first and the sheet is dismissed after it returns.
                mListener.onButtonClicked();
                dismiss();
            }
        });

        return v;
    }

    public void setmListener(HelpLineBottomSheetListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // On a failed cast nothing is assigned, so a listener given to setmListener before
            // attaching is kept; otherwise the host context takes its place.
            mListener = (HelpLineBottomSheetListener) context;
        }
        catch ( ClassCastException e ){
            e.printStackTrace();
        }
    }

}
