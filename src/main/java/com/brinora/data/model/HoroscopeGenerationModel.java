package com.brinora.data.model;

/**
 * Horoscope prefill response.
 */
public class HoroscopeGenerationModel {
    public String RESPONSECODE;
    /** The member's date of birth, yyyy-MM-dd. */
    public String DOB;
}
