package com.selravo.cgj.api.model;

import java.io.Serializable;

/**
 * An official notice: title, text, page link and share picture.
 */
public class GfNoticeClass implements Serializable {

    private String title;
    private String content;
    private String link;
    private String share_pic;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getShare_pic() {
        return share_pic;
    }
}
