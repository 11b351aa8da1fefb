package com.brinora.data.model;

/**
 * One net-banking bank name in the bank search list.
 */
public class Banklist {
    private final String bank;

    public Banklist(String bank) {
        this.bank = bank;
    }

    public String getbank() {
        return bank;
    }
}
