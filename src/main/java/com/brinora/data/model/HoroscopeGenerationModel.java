package com.brinora.data.model;

/**
 * Horoscope prefill response.
 */
public class HoroscopeGenerationModel {
    public String RESPONSECODE;
}
