package com.brinora.data.model;

/**
 * Interest status between the chat partners, and the reply to an accept or decline. STATUS is
 * the interest state as a number string; every field defaults to "" rather than null.
 */
public class ChatEIResponseModel {
    public String RESPONSECODE = "";
    public String ERRORDESC = "";
    public String STATUS = "";
    public String RECEIVER = "";
    public String DATE_SENT = "";
    public String DATE_REPLIED = "";
}
