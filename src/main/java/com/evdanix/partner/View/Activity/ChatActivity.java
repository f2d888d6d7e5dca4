/*
 * Runs the driver side of a ride chat: it loads earlier messages through a presenter, then sends
 * and receives live messages by way of ForegroundService. Outgoing text goes into a JSON object
 * handed to the service in a start intent. The service answers through "chat" broadcasts whose int
 * extra selects connection-error, reconnect, sent, not-sent, received or ride-cancelled handling.
 * Bubbles for the driver's own live messages are added only from those callbacks, not when Send is
 * tapped. message_send, sending_faild, msgContent and newMsgPosition carry the state of the
 * message in flight between callbacks. The receiver is registered in initViews and removed in
 * onDestroy.
 */
package com.evdanix.partner.View.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.partner.R;
import com.evdanix.partner.View.Adapter.ChatRecyclerAdapter;
import com.evdanix.partner.View.Views.ChatActivityView;
import com.evdanix.partner.helper.ChatAppMsgDTO;
import com.evdanix.partner.helper.SharedHelper;
import com.evdanix.partner.model.pojo.ChatInfo;
import com.evdanix.partner.presenter.ChatActivityPresenter;
import com.evdanix.partner.presenter.presenterImpl.ChatActivityPresenterImpl;
import com.evdanix.partner.service.ForegroundService;
import com.evdanix.partner.utils.CommentKeyBoardFix;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ChatActivity extends BaseActivity implements ChatActivityView {

    EditText msgInputText;
    Button msgSendButton;
    RecyclerView msgRecyclerView;
    ImageView backArrow;
    ChatRecyclerAdapter adapter;
    ChatActivityPresenter chatActivityPresenter;
    List<ChatAppMsgDTO> msgDtoList;
    LinearLayoutManager linearLayoutManager;
    Context context;
    /**
     * Static, so one value is shared by every ChatActivity instance; the back arrow sets it to
     * false.
     */
    public static Boolean is_user_in_chat = false;
    Boolean isRegisterBroadcast = false;
    /**
     * Text of the last message handed to the service; reused for resends and to build the
     * delivered bubble.
     */
    String msgContent;
    /**
     * Index of the bubble for the message in flight, recorded when a failed bubble is added so
     * that onMessageSent can replace that entry in place.
     */
    int newMsgPosition;
    /**
     * True after a failure callback; tells onMessageSent to replace the bubble at newMsgPosition
     * instead of appending a new one.
     */
    boolean sending_faild = false;
    /**
     * Send state held as a string: "" before any send, "try" while a send is out, "trynot" after a
     * failure with a resend pending, "success" after confirmation; it is compared
     * case-insensitively.
     */
    String message_send = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        new CommentKeyBoardFix(this);
        // initViews must run first: it creates the adapter and presenter used by the following
        // lines and registers the broadcast receiver.
        initViews();
        showProgressDialog();
        // The history for the saved ride id arrives in onSuccessGetChatDetails; both it and
        // onDisplayMessage hide the progress dialog shown above.
        chatActivityPresenter.onGetChat(SharedHelper.getKey(this, SharedHelper.ride_id));
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_user_in_chat = false;
                hideKeyBoard();
                ChatActivity.this.finish();
            }
        });

        msgSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message =msgInputText.getText().toString();
                sendMessage(message);
            }
        });

        // Any layout change, such as the list being resized, jumps the list to its last item.
        msgRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                msgRecyclerView.scrollToPosition(msgRecyclerView.getAdapter().getItemCount() - 1);
            }
        });

        msgInputText.addTextChangedListener(myTextWatcher);

        msgInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the GO action is handled; other actions return false so their default
                // behaviour runs. An empty field shows a snackbar instead of sending.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if(msgInputText.getText().toString().isEmpty()){
                        Snackbar.make(findViewById(android.R.id.content), "Please enter message", 3000).show();
                    }else {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        String message =msgInputText.getText().toString();
                        sendMessage(message);
                    }


                    handled = true;
                }
                return handled;
            }
        });

        adapter.setOnItemClickListener(new ChatRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String msgContent, int refMsgPosition) {
                // The tap position is kept in newMsgPosition, but because sending_faild is reset
                // below, the confirmation appends a new bubble at the end rather than reusing that
                // index.
                adapter.removeAt(refMsgPosition);
                newMsgPosition = refMsgPosition;
                // The tapped bubble is gone, so this is sent as a new message, as sendMessage does.
                sending_faild = false;
                message_send = "try";
                sendMessageToServer(msgContent);
            }
        });

    }

    /**
     * Entry point for both the Send button and the keyboard GO action. The text is saved in
     * SharedHelper first, because onErrorInConnection reads it back from there to build the failed
     * bubble. The input is cleared before any reply arrives.
     */
    private void sendMessage(String message) {
        SharedHelper.putKey(context,SharedHelper.user_msg_send, message);
        msgInputText.setText("");
        sending_faild = false;
        message_send = "try";
        sendMessageToServer(message);
    }


    /**
     * msgContent is set first so that later callbacks know which text was sent. The method builds
     * {user_id, ride_id, message} from the stored keys and starts ForegroundService with
     * SEND_NEW_CHAT_MESSAGE. The result comes back only as a broadcast.
     */
    private void sendMessageToServer(String content) {
        msgContent = content;
        JSONObject jsonObject = new JSONObject();
       try {
           jsonObject.put("user_id", SharedHelper.getKey(context, SharedHelper.user_id));
           jsonObject.put("ride_id", SharedHelper.getKey(context, SharedHelper.ride_id));
           jsonObject.put("message", content);
       } catch (JSONException e) {
           e.printStackTrace();
       }
        Intent intent = new Intent(ChatActivity.this , ForegroundService.class);
        intent.putExtra("extra_event_type" , ForegroundService.SEND_NEW_CHAT_MESSAGE);
        intent.putExtra("newMessage",jsonObject.toString());
        ContextCompat.startForegroundService(context, intent);


}


    /**
     * Maps a sender to a bubble: "app_user" becomes a received bubble and "driver" becomes a sent
     * bubble marked "yes"; any other sender is dropped. The local newMsgPosition leaves the field
     * of the same name unchanged. Because items are only appended here, a pending failed bubble
     * keeps its recorded index.
     */
    private void addMessage(String message, String sender) {
        ChatAppMsgDTO chatAppMsgDTO;
        if (sender.equals("app_user")){
            chatAppMsgDTO = new ChatAppMsgDTO("MSG_TYPE_RECEIVED", message ,"app_send");
            msgDtoList.add(chatAppMsgDTO);
            int newMsgPosition = msgDtoList.size() - 1;
            adapter.notifyItemInserted(newMsgPosition);
            msgRecyclerView.scrollToPosition(newMsgPosition);
        }else if (sender.equals("driver")){
            chatAppMsgDTO = new ChatAppMsgDTO("MSG_TYPE_SENT", message ,"yes");
            msgDtoList.add(chatAppMsgDTO);
            int newMsgPosition = msgDtoList.size() - 1;
            adapter.notifyItemInserted(newMsgPosition);
            msgRecyclerView.scrollToPosition(newMsgPosition);
        }

    }

    private void initViews(){
        backArrow = findViewById(R.id.backArrow);
        msgSendButton = findViewById(R.id.chat_send_msg);
        msgInputText = findViewById(R.id.chat_input_msg);
        msgRecyclerView = findViewById(R.id.chat_recycler_view);
        msgInputText.requestFocus();

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(msgInputText, InputMethodManager.SHOW_IMPLICIT);

        context =this;
        linearLayoutManager = new LinearLayoutManager(this);
        msgRecyclerView.setLayoutManager(linearLayoutManager);

        msgDtoList = new ArrayList<>();
        adapter = new ChatRecyclerAdapter(msgDtoList);
        msgRecyclerView.setAdapter(adapter);

        chatActivityPresenter = new ChatActivityPresenterImpl(this);
        // The flag stops the receiver from being registered twice. RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (!isRegisterBroadcast &&  !isRegisterBroadcast) {
            isRegisterBroadcast = true;
            IntentFilter intentFilter = new IntentFilter("chat");
            ContextCompat.registerReceiver(context, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

    }
    /**
     * Called when the service reports that the chat connection is up. A message left in "trynot"
     * is sent once more. Send is then disabled until the text watcher enables it again on typing.
     */
    private void onReConnection() {
        if (message_send.equalsIgnoreCase("trynot")){
            sendMessageToServer(msgContent);
        }
        msgSendButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        msgSendButton.setTextColor(getResources().getColor(R.color.sharp_golden));
        msgSendButton.setEnabled(false);
        msgInputText.setHint("Enter message");

    }
    /**
     * Called on a connection error. Send is greyed out only while the input is blank. On the first
     * error for a message in "try", the state moves to "trynot", a failed bubble is shown with the
     * text saved by sendMessage, its index is recorded and the text is sent once more. Later
     * errors only change the hint and the flag.
     */
    private void onErrorInConnection() {
        if (TextUtils.isEmpty(msgInputText.getText().toString().trim())) {
            msgSendButton.setBackgroundColor(getResources().getColor(R.color.cardview_dark_background));
            msgSendButton.setTextColor(getResources().getColor(R.color.dark_sharp_color2));
            msgSendButton.setEnabled(false);
        }
        msgInputText.setHint("Please check your internet ");
        sending_faild =true;
        if (message_send.equalsIgnoreCase("try")){
            message_send= "trynot";
            msgContent = SharedHelper.getKey(this, SharedHelper.user_msg_send);
            ChatAppMsgDTO chatAppMsgDTO = new ChatAppMsgDTO("MSG_TYPE_SENT", msgContent, "no");
            msgDtoList.add(chatAppMsgDTO);
            newMsgPosition = msgDtoList.size() - 1;
            adapter.notifyItemInserted(newMsgPosition);
            msgRecyclerView.scrollToPosition(newMsgPosition);
            msgInputText.setText("");
            sendMessageToServer(msgContent);
        }
    }

    /**
     * The delivered bubble is built from msgContent, the last text handed to the service, not
     * from _messageSent. After a failure it takes the place of the failed bubble.
     */
    private void onMessageSent(String _messageSent) {
        // Example: a failed bubble at index 4 is replaced by a delivered one at index 4. With no
        // earlier failure in a list of 4 items, the delivered bubble is appended at index 4.
        message_send ="success";
        if(sending_faild){
            ChatAppMsgDTO chatAppMsgDTO = new ChatAppMsgDTO("MSG_TYPE_SENT", msgContent ,"yes");
            msgDtoList.set(newMsgPosition, chatAppMsgDTO);
            adapter.notifyItemChanged(newMsgPosition);
            msgRecyclerView.scrollToPosition(newMsgPosition);
            sending_faild = false;
        }else if (!sending_faild){
            sending_faild = false;
            ChatAppMsgDTO chatAppMsgDTO = new ChatAppMsgDTO("MSG_TYPE_SENT", msgContent ,"yes");
            msgDtoList.add(chatAppMsgDTO);
            newMsgPosition = msgDtoList.size() - 1;
            adapter.notifyItemInserted(newMsgPosition);
            msgRecyclerView.scrollToPosition(newMsgPosition);
            sending_faild = false;
        }
    }

    /**
     * Adds a failed bubble; the text is sent again once on reconnect ("trynot"), or when the
     * bubble is tapped.
     */
    private void onMessageNotSent(String _messageNotSent) {
        sending_faild =true;
        Snackbar.make(findViewById(android.R.id.content), "Server is not Responding", 3000).show();
        sending_faild =true;
        ChatAppMsgDTO chatAppMsgDTO = new ChatAppMsgDTO("MSG_TYPE_SENT", msgContent, "no");
        msgDtoList.add(chatAppMsgDTO);
        // Recorded so that a later onMessageSent, seeing sending_faild true, replaces this bubble.
        newMsgPosition = msgDtoList.size() - 1;
        adapter.notifyItemInserted(newMsgPosition);
        msgRecyclerView.scrollToPosition(newMsgPosition);
        message_send = "trynot";

    }

    /**
     * The payload is JSON with a "message" field and is shown as a received bubble. Malformed JSON
     * or a missing field is printed, and the message is dropped.
     */
    private void onNewMessageReceived(String _messageReceived) {
        try {
            JSONObject jsonObject = new JSONObject(_messageReceived);
            String message = jsonObject.getString("message");
            addMessage(message,"app_user");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Together the two callbacks toggle Send: onTextChanged enables it once the trimmed text is
     * non-empty, and afterTextChanged disables it when the trimmed text is empty.
     */
    private TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (!msgInputText.getText().toString().trim().isEmpty()) {
                msgSendButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                msgSendButton.setTextColor(getResources().getColor(R.color.sharp_golden));
                msgSendButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (msgInputText.getText().toString().trim().isEmpty()) {
                msgSendButton.setBackgroundColor(getResources().getColor(R.color.cardview_dark_background));
                msgSendButton.setTextColor(getResources().getColor(R.color.sharp_golden));
                msgSendButton.setEnabled(false);
            }

        }
    };
    /**
     * Dispatches service events by the int extra "event_chat_driver_app". An intent without that
     * extra reads -1 and falls to default unless a constant equals -1.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getIntExtra("event_chat_driver_app", -1)) {
                case ForegroundService.EXTRA__ERROR_CHAT_CONNECTION:
                    onErrorInConnection();
                    break;
                case ForegroundService.EXTRA_SERVER_CHAT_CONNECT:
                    onReConnection();

                    break;
                case ForegroundService.EXTRA_MESSAGE_SENT:
                    String messageSent = intent.getStringExtra("messageSent");
                    onMessageSent(messageSent);
                    break;
                case ForegroundService.EXTRA_MESSAGE_RECEIVED:
                    String messageReceived = intent.getStringExtra("messageReceived");
                    onNewMessageReceived(messageReceived);
                    break;
                case ForegroundService.EXTRA_MESSAGE_NOT_SENT:
                    String messageNotSent = intent.getStringExtra("messageNotSent");
                    onMessageNotSent(messageNotSent);
                    break;

                // A cancelled ride closes the chat screen.
                case ForegroundService.EXTRA_CHAT_RIDE_CANCELLED:
                    hideKeyBoard();
                    ChatActivity.this.finish();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onDisplayMessage(String message) {
        hideProgressDialog();
        Snackbar.make(findViewById(android.R.id.content), message, 3000).show();
    }

    @Override
    public void onTokenExpired(String errorMessage) {
        // A message containing "token has been expired" gets the expired title; any other message
        // here gets the suspended-account title.
        if (errorMessage.contains("token has been expired")){
            setTokenExpireDialogText(getString(R.string.token_expired), errorMessage);
        }else {
            setTokenExpireDialogText(getString(R.string.account_suspended), errorMessage);
        }
    }

    @Override
    public void onSuccessGetChatDetails(Response<List<ChatInfo>> response) {
        hideProgressDialog();
        List<ChatInfo> chatInfoList = response.body();
        for (int i =0; i<chatInfoList.size(); i++){
            if (chatInfoList.get(i).getSender().equals("driver")){
                addMessage(chatInfoList.get(i).getMessage(), chatInfoList.get(i).getSender());
            }else if (chatInfoList.get(i).getSender().equals("app_user")){
                addMessage(chatInfoList.get(i).getMessage(), chatInfoList.get(i).getSender());
            }

        }
    }

    @Override
    public void onServerMaintenanceError(String errorMessage) {
        setMaintenanceDialog(errorMessage);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if initViews registered the receiver, since unregistering an unknown
        // receiver throws IllegalArgumentException.
        if (isRegisterBroadcast){
            context.unregisterReceiver(broadcastReceiver);
        }
    }




    /**
     * Does nothing when no view has focus or the input service is unavailable.
     */
    private void hideKeyBoard(){
        View view = this.getCurrentFocus();
        if (view != null){
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null){
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
            }
        }
    }
}
