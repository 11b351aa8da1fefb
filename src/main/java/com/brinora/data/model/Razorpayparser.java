package com.brinora.data.model;

/**
 * The JSON description that the payment checkout gives with a failed payment: its error object.
 */
public class Razorpayparser {
    public ERROR error;

    public static class ERROR {
        public String description;
    }
}
