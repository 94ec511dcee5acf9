package com.selravo.cgj.api.imp;

import com.selravo.cgj.BuildConfig;
import com.selravo.cgj.utils.Security;
import com.selravo.cgj.utils.StringUtil;

/**
 * Base of the API client: request signing and photo URLs.
 */
public class ApiInterface {

    /**
     * Fixed app salt appended to the signed string; the server checks the sign with the same value.
     */
    private static final String SIGN_KEY = "cgj_android_sign";

    /**
     * Signs the sorted key+value string of a request: lower-case MD5 hex of the string plus the
     * app salt. The result is only hex digits, so it also serves as a file name.
     */
    public static String signEncode(String str) {
        return Security.MD5(str + SIGN_KEY);
    }

    /**
     * Full URL of a stored photo, resized on the photo server to w x h pixels.
     */
    public static String getOssPhotoAllUrl(String pic, int w, int h) {
        if (StringUtil.isEmpty(pic)) {
            return "";
        }
        String url = pic.startsWith("http") ? pic : BuildConfig.URL_PHOTO + pic;
        return url + "?x-oss-process=image/resize,m_fill,w_" + w + ",h_" + h;
    }
}
