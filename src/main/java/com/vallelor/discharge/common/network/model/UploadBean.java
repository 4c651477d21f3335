/*
 * Holds the same two avatar values as UpdateAvatarBean, the image URL and file id, and adds a
 * readable toString.
 */
package com.vallelor.discharge.common.network.model;

public class UploadBean {

    private String avatar_img_url;
    private String avatar_file_id;

    public String getAvatar_img_url() {
        return avatar_img_url;
    }

    public void setAvatar_img_url(String avatar_img_url) {
        this.avatar_img_url = avatar_img_url;
    }


    public String getAvatar_file_id() {
        return avatar_file_id;
    }

    public void setAvatar_file_id(String avatar_file_id) {
        this.avatar_file_id = avatar_file_id;
    }

    /**
     * Builds a text like UploadBean{avatar_img_url='…', avatar_file_id='…'}; a null field prints
     * as the word null inside the quotes.
     */
    @Override
    public String toString() {
        return "UploadBean{" +
                "avatar_img_url='" + avatar_img_url + '\'' +
                ", avatar_file_id='" + avatar_file_id + '\'' +
                '}';
    }
}
