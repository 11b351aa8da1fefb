/*
 * One chat entry for display: the text, whether the current user sent it, and a view type that
 * chooses how it is drawn. It also holds the sender name, id, time strings and three delivery
 * flags. The five constants give view type values 1 to 5. The flags are separate booleans, so
 * nothing here keeps sent, delivered and read in step.
 */
package com.brinora.data.model;

public class Message {


    /**
     * Leaves viewType at 0, which matches none of the constants, until setViewType is called.
     */
    public Message() {
    }

    public String message;
    public boolean isSelf;
    /**
     * Meant to hold one of the CHAT_ constants below, but any int is accepted.
     */
    public int viewType;
    public static final int CHAT_NORMAL_VIEW_TXT = 1;
    public static final int CHAT_INTEREST_VIEW = 2;
    public static final int CHAT_INTEREST_ACCEPT_VIEW = 3;
    public static final int CHAT_INTEREST_DECLINE_VIEW = 4;
    public static final int CHAT_MIDDLE_DATE = 5;
    public String UserName;
    public String messageId;
    public String sentTime;
    public String middleDate;
    public boolean isSent;
    public boolean isDelivered;
    public boolean isRead;

    public String getMessage() {
        return message;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setUserName(String uname) {
        UserName = uname;

    }

    public void setViewType(int viewTypename) {
        this.viewType = viewTypename;
    }

    public void setisDelivered(boolean isDel) {
        isDelivered = isDel;
    }

    public void setmessageId(String mesid) {
        messageId = mesid;
    }

    public void setmiddleDate(String midleUsedDate) {
        middleDate = midleUsedDate;
    }

    public void setsentTime(String time) {
        sentTime = time;
    }

    public void setisSent(boolean sentSts) {
        isSent = sentSts;
    }

    public void setisRead(boolean isRd) {
        isRead = isRd;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public String getUserName() {
        return UserName;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isDelivered() {
        return isDelivered;
    }

    public String getmessageId() {
        return messageId;
    }

    public String getmiddleDate() {
        return middleDate;
    }

    public String getsentTime() {
        return sentTime;
    }

    public boolean isSent() {
        return isSent;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Sets only the text, the sender side and the view type. The id, times and name stay null, and
     * the three flags stay false.
     */
    public Message(String message, boolean isSelf, int viewType) {
        super();
        this.message = message;
        this.isSelf = isSelf;
        this.viewType = viewType;

    }

}
