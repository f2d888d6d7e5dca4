/*
 * Shows a fixed list of NotificationsResult items, each with a title, a message and an image
 * loaded by Glide, and fades every row in as it is bound. The list given to the constructor is
 * kept as is and never changed here. A tap on a row goes to the optional OnItemClickListener with
 * the item and its position.
 */
package com.evdanix.partner.View.Adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evdanix.partner.R;
import com.evdanix.partner.model.pojo.NotificationsResult;
import com.evdanix.partner.apisserver.ServerUrl;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    Context context;
    private List<NotificationsResult> results;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Length of the fade in milliseconds, also the base unit of the stagger delay in
     * animateFadeIn.
     */
    private static final long DURATION_IN_FADE_ID = 1000;

    public interface OnItemClickListener {
        void onItemClick(View view, NotificationsResult result, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public NotificationAdapter(Context context, List<NotificationsResult> results) {
        this.context = context;
        this.results = results;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name, description;
        LinearLayout lytParent;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
            lytParent = itemView.findViewById(R.id.lyt_parent);
            imageView = itemView.findViewById(R.id.image);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // onBindViewHolder always receives a MyViewHolder, so this check always passes.
        if (holder instanceof MyViewHolder) {
            final NotificationsResult result = results.get(position);
            holder.name.setText(result.getTitle());
            holder.description.setText(result.getMessage());
            // Image paths containing "appimages" are loaded as they are. Any other path is
            // appended to ServerUrl.IMAGE_URL. ic_dummy_user shows while loading and if loading
            // fails.
            if (result.getImage().contains("appimages")){
                Glide.with(context).load(result.getImage()).
                        placeholder(R.drawable.ic_dummy_user).
                        error(R.drawable.ic_dummy_user).centerCrop().into(holder.imageView);            }
            else {
            Glide.with(context).load(ServerUrl.IMAGE_URL+result.getImage()).
                    placeholder(R.drawable.ic_dummy_user).
                    error(R.drawable.ic_dummy_user).centerCrop().into(holder.imageView);
            }
            // The listener is read when the row is tapped, so a listener set after binding still
            // gets the tap. Taps are ignored while none is set.
            holder.lytParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, result, position);
                    }
                }
            });
            // Runs on every bind, so a row that scrolls back into view fades in again.
            animateFadeIn(holder.itemView, -1);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    private static void animateFadeIn(View view, int delay) {
        // -1 marks the first animation, which starts after a fixed 500 ms. This class only ever
        // passes -1.
        boolean firstAnimation = (delay == -1);
        // The view is hidden at once so it does not flash at full opacity before the delayed fade
        // starts.
        view.setAlpha(0);
        AnimatorSet animatorSet = new AnimatorSet();
        // Goes from alpha 0 through 0.5 to 1 over DURATION_IN_FADE_ID.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 0.5f, 1.0f);
        ObjectAnimator alphaOne = ObjectAnimator.ofFloat(view, "alpha", 0f);
        alphaOne.start();
        // For any other delay the start is staggered by thirds of the duration. For example, delay
        // 2 gives (2 + 1) * 1000 / 3 = 1000 ms.
        alpha.setStartDelay(firstAnimation ? 500 : ((delay + 1) * DURATION_IN_FADE_ID) / 3);
        alpha.setDuration(DURATION_IN_FADE_ID);
        animatorSet.play(alpha);
        animatorSet.start();
    }
}
