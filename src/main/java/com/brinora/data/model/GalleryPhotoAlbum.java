/*
 * Mutable holder for one album entry: a bucket id and name, a data string, an item count and a
 * date string, each with a getter and setter.
 */
package com.brinora.data.model;

public class GalleryPhotoAlbum {
    /**
     * The fields are public as well as having accessors, so code can change them either way.
     */
    public long bucketId;
    public String data;
    public String bucketName;
    /**
     * setTotalCount stores any int, zero and negatives included, without a check.
     */
    public int totalCount;
    /**
     * Kept as text; no parsing or format check happens here.
     */
    public String dateTaken;

    public long getBucketId() {
        return bucketId;
    }

    public String getData() {
        return data;
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }
}
