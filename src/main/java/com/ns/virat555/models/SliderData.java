/*
 * A mutable holder for one slider image URL, null until set.
 */
package com.ns.virat555.models;

public class SliderData {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
