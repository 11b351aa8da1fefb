package com.brinora.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Communication history with one member. DATAS starts as an empty list, so it can be added to a
 * list when the response omits it.
 */
public class CommunicationHistoryModel {

    public String RESPONSECODE = "";
    public String ERRORDESC = "";

    public List<DATAS> DATAS = new ArrayList<>();

    /**
     * One message, interest or request of the history. Every field defaults to "" rather than
     * null.
     */
    public static class DATAS {
        public String MSGID = "";
        public String MSG_TYPE = "";
        public String STATUS = "";
        public String REQUESTFOR = "";
        public String REQUESTMET = "";
        public String MESSAGEPRIORITY = "";
        public String MESSAGEDATE = "";
        public String MESSAGEREPLIED = "";
        public String MESSAGEDECLINE = "";
        public String MAIL_MESSAGE = "";
        public String REPLIED_MESSAGE = "";
        public String DECLINED_OPTION = "";
    }
}
