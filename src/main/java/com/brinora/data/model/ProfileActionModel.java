package com.brinora.data.model;

/**
 * Result of an action on a profile (shortlist, photo privacy). Both fields are null when absent.
 */
public class ProfileActionModel {
    public String RESPONSECODE;
    public String ERRORDESC;
}
