/*
 * Holds an avatar's file id and image URL, with snake_case names that the accessors keep as well.
 */
package com.vallelor.discharge.common.network.model;

public class UpdateAvatarBean {

    private String avatar_file_id;
    private String avatar_img_url;

    public String getAvatar_file_id() {
        return avatar_file_id;
    }

    public void setAvatar_file_id(String avatar_file_id) {
        this.avatar_file_id = avatar_file_id;
    }

    public String getAvatar_img_url() {
        return avatar_img_url;
    }

    public void setAvatar_img_url(String avatar_img_url) {
        this.avatar_img_url = avatar_img_url;
    }
}
