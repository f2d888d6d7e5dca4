package com.evdanix.partner.helper;

/**
 * One chat bubble. msgType is "MSG_TYPE_RECEIVED" or "MSG_TYPE_SENT"; sendstatus is "yes", "no",
 * "sent" or "app_send".
 */
public class ChatAppMsgDTO {
    private String msgType;
    private String msgContent;
    private String sendstatus;

    /**
     * Fields are set only here; the class has no setters.
     */
    public ChatAppMsgDTO(String msgType, String msgContent, String sendstatus) {
        this.msgType = msgType;
        this.msgContent = msgContent;
        this.sendstatus = sendstatus;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getSendstatus() {
        return sendstatus;
    }
}
