// Stand-in for multipleimageselect's Image model: a picked picture, its path in field c.
package com.darsh.multipleimageselect.models;

public class Image {
    public String c;

    public Image(String path) {
        this.c = path;
    }
}
