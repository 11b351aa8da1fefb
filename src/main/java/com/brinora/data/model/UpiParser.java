/*
 * Public string fields for an order response: error text, response code, order id, customer email
 * and phone, total amount and currency, all null until assigned.
 */
package com.brinora.data.model;

public class UpiParser {
    public String ERRORDESC;
    public String RESPONSECODE;
    public String ORDERID;
    public String CUSTOMEREMAIL;
    public String CUSTOMERPHONE;
    public String TOTALAMOUNT;

    public String CURRENCY;
}
