/*
 * Plain response holder with a message, status strings and a nested USERDET holding COMMUNITYID
 * and EMAIL.
 */
package com.brinora.data.model;

public class EditEmailModel {
    public String MESSAGE;
    public String RESPONSECODE;
    public String ERRORDESC;
    public USERDET USERDET;

    public static class USERDET {
        public String COMMUNITYID;
        public String EMAIL;
    }
}
