/*
 * Holds four strings for a share: heading, body text, picture address and link; each is null until
 * set, and nothing here checks that the addresses are well formed.
 */
package com.vallelor.discharge.common.network.model;

/**
 * 邀请好友的分享内容
 */
public class InviteFriendBean {

    private String title;
    private String content;
    private String pic;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
