/*
 * Holds a status code, error text and four levels of string-keyed maps, where the inner two keep
 * insertion order.
 */
package com.brinora.data.parser;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class EducationGrouping {

    public String RESPONSECODE;
    public String ERRORDESC;
    public HashMap<String,HashMap<String,LinkedHashMap<String,LinkedHashMap<String,String>>>> DOMAINVARS;
}
