/*
 * Holds one card scheme: comma-separated allowed lengths and prefixes, and the id NUM reported on
 * a match.
 */
package com.brinora.utils;

public class Cards {

    public String length = "";
    public String prefixes = "";
    public  int NUM;

    public Cards(String type, String length, String prefixes, int typeId){
        this.length = length;
        this.prefixes = prefixes;
        this.NUM = typeId;
    }

}
