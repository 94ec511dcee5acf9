package com.selravo.cgj.api.model;

/**
 * Newest app version from /base/update: version code, APK url, forced flag and change log.
 */
public class AppVersion {

    private Long code;
    private String url;
    private long forced;
    private String content;

    public Long getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public long getForced() {
        return forced;
    }

    public String getContent() {
        return content;
    }
}
