package com.brinora.data.model;

/**
 * One device photo shown in the picker grid. sdcardPath holds its path or content URI;
 * isSeleted starts false.
 */
public class CustomGallery {
    public String sdcardPath;
    public boolean isSeleted = false;
}
