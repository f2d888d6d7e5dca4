/*
 * Shows chat messages, where each row holds both a received (left) and a sent (right) layout.
 * Binding shows one of them and hides the other, based on the message type string. For sent
 * messages, the send-status string switches between a status view and a tick. Tapping the status
 * view reports the message text and position to the listener. The list passed to the constructor
 * is held directly, and getItemCount replaces a null list with an empty one.
 */
package com.evdanix.partner.View.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.R;
import com.evdanix.partner.helper.ChatAppMsgDTO;

import java.util.ArrayList;
import java.util.List;

public class ChatRecyclerAdapter extends RecyclerView.Adapter<ChatRecyclerAdapter.ChatAppMsgViewHolder> {

    private List<ChatAppMsgDTO> msgDtoList  = null;

    /**
     * Holds the holder most recently bound; it is overwritten on every bind.
     */
    ChatRecyclerAdapter.ChatAppMsgViewHolder my_view_holder =  null;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, String message, int position);
    }


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    // Constructor of this class.
    public  ChatRecyclerAdapter(List<ChatAppMsgDTO> msgDtoList)
    {
        this.msgDtoList = msgDtoList;
    }

    public class ChatAppMsgViewHolder extends RecyclerView.ViewHolder{

        LinearLayout leftMsgLayout;
        LinearLayout rightMsgLayout;
        TextView message_status;
        TextView leftMsgTextView;
        TextView text_tick;
        TextView rightMsgTextView;
        public ChatAppMsgViewHolder(View view) {
            super(view);
            // Guards the lookups so a null view leaves all six fields null.
            if(view != null) {
                leftMsgLayout = view.findViewById(R.id.chat_left_msg_layout);
                rightMsgLayout = view.findViewById(R.id.chat_right_msg_layout);
                message_status = view.findViewById(R.id.send_status_id);
                leftMsgTextView = view.findViewById(R.id.chat_left_msg_text_view);
                text_tick = view.findViewById(R.id.text_tick);
                rightMsgTextView = view.findViewById(R.id.chat_right_msg_text_view);
            }
        }
    }

    // Inflate the chat message view and wrap it in a ChatAppMsgViewHolder.
    @Override
    public ChatAppMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_view, parent, false);

        return new ChatAppMsgViewHolder(view);
    }

    // Binds a message to a ChatAppMsgViewHolder created in onCreateViewHolder above.
    @Override
    public void onBindViewHolder(ChatAppMsgViewHolder my_view_holder, final int position) {
        final ChatAppMsgDTO msgDto = msgDtoList.get(position);

        this.my_view_holder  =   my_view_holder ;
        // Only the two exact strings are matched; any other type changes no visibility, so the row
        // keeps whatever state its recycled holder had.
        if ("MSG_TYPE_RECEIVED".equals(msgDto.getMsgType())) {
            // Received message: show the received message layout.
            my_view_holder.leftMsgLayout.setVisibility(View.VISIBLE);
            my_view_holder.leftMsgTextView.setText(msgDto.getMsgContent());
            // Hide send out message layout.
            my_view_holder.rightMsgLayout.setVisibility(View.GONE);
        } else if ("MSG_TYPE_SENT".equals(msgDto.getMsgType())) {
            // Sent out message: show the sent message layout.
            my_view_holder.rightMsgLayout.setVisibility(View.VISIBLE);
            my_view_holder.rightMsgTextView.setText(msgDto.getMsgContent());
            // Hide received message layout.
            my_view_holder.leftMsgLayout.setVisibility(View.GONE);

            // Case-insensitive: "no" shows the status view and hides the tick, "yes" does the
            // reverse, and "sent" hides both. Any other value keeps the recycled visibility, and a
            // null status throws NullPointerException for sent messages.
            if(msgDto.getSendstatus().equalsIgnoreCase("no")){
                my_view_holder.message_status.setVisibility(View.VISIBLE);
                my_view_holder.text_tick.setVisibility(View.GONE);
            }
            else if(msgDto.getSendstatus().equalsIgnoreCase("yes")){
                my_view_holder.message_status.setVisibility(View.GONE);
                my_view_holder.text_tick.setVisibility(View.VISIBLE);
            }
            if(msgDto.getSendstatus().equalsIgnoreCase("sent")){
                my_view_holder.message_status.setVisibility(View.GONE);
                my_view_holder.text_tick.setVisibility(View.GONE);
            }

        }

        // Attached on every bind for every message type; position and msgDto are the values from
        // this bind.
        my_view_holder.message_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v , msgDto.getMsgContent() , position);
                }
            }
        });

    }

    // Return message list item count.
    @Override
    public int getItemCount() {
        // A null list is replaced here, so later binds and removeAt work on an empty list instead
        // of failing.
        if (msgDtoList == null) {
            msgDtoList = new ArrayList<ChatAppMsgDTO>();
        }

        return msgDtoList.size();
    }

    public void removeAt(int position) {
        // After the removal, the rows from position onward are marked changed so they rebind and
        // their click listeners capture the shifted positions.
        msgDtoList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, msgDtoList.size());
    }

}
