package com.brinora.data.model;

/**
 * The plain answer of a service: its response code ("200" when done), the error text, and what
 * some services add: the astro match report's address, the labels of a photo answer's two buttons,
 * and the relationship manager of an assisted profile (name, country code, phone number).
 */
public class CommonParser {
    public String RESPONSECODE;
    public String ERRORDESC;
    public String ASTROURL1;
    public String CTABUTTON1;
    public String CTABUTTON2;
    public String NAME;
    public String CODECOUNTRY;
    public String DIDNUMBER;
}
