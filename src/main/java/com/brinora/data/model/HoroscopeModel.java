/*
 * Plain response holder with status strings plus ASTROPACK and HOROSCOPEURL strings.
 */
package com.brinora.data.model;

public class HoroscopeModel {
    public String RESPONSECODE;
    public String ERRORDESC;
    public String ASTROPACK;
    public String HOROSCOPEURL;
}
