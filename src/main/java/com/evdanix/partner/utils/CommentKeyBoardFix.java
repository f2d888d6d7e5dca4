package com.evdanix.partner.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shrinks the activity's content view to the visible part of the window, so the chat input stays
 * above the soft keyboard. Create it after setContentView.
 */
public class CommentKeyBoardFix {
    private View childOfContent;
    private int usableHeightPrevious;

    public CommentKeyBoardFix(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Child 0 of android.R.id.content is the layout given to setContentView, hence the
        // ordering rule.
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeChildOfContent);
    }

    private void resizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // The listener fires on every layout pass. Comparing with the last height stops
        // requestLayout from starting pass after pass.
        if (usableHeightNow != usableHeightPrevious) {
            childOfContent.getLayoutParams().height = usableHeightNow;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
