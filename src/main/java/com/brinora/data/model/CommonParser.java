package com.brinora.data.model;

/**
 * The plain answer of a service: its response code ("200" when done), the error text, and for the
 * astro match the address of the report.
 */
public class CommonParser {
    public String RESPONSECODE;
    public String ERRORDESC;
    public String ASTROURL1;
}
