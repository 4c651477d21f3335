// Stand-in for multipleimageselect's Image model: a picked picture and its path.
package com.darsh.multipleimageselect.models;

public class Image {
    public String path;

    /**
     * Only path is kept; the library's Image also carries id, name and isSelected.
     */
    public Image(String path) {
        this.path = path;
    }
}
