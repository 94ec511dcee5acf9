/*
 * Saves OkHttp cookies to a file and reads them back. write copies each Cookie's attributes into
 * UserInfoCookies records and hands the list to FileUtils. getCookies reads those records and
 * rebuilds Cookie objects from them, and clearCookies deletes the file; all three find the file
 * through getFile. The shared instance from getIns is the entry point, while other instances only
 * serve as stored records.
 */
package com.selravo.cgj.api.model;

import com.selravo.cgj.api.imp.ApiInterface;
import com.selravo.cgj.utils.FileUtils;
import com.selravo.cgj.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

public class UserInfoCookies extends BaseModel {

    private long expiresAt;
    private String name;
    private String value;
    private boolean secure;
    private boolean httpOnly;
    private String path;
    private boolean persistent;
    private boolean hostOnly;
    private String domain;

    /**
     * Lazy singleton with double-checked locking. The unsynchronized null test skips the lock once
     * an instance exists, and the second test inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static UserInfoCookies getIns() {
        if (userInfoCookies == null) {
            synchronized (UserInfoCookies.class) {
                if (userInfoCookies == null) {
                    userInfoCookies = new UserInfoCookies();
                }
            }
        }
        return userInfoCookies;
    }

    private static UserInfoCookies userInfoCookies;

    public ArrayList<Cookie> getCookies() {
        ArrayList<Cookie> cookieList = new ArrayList<>();
        File file = getFile();
        // With no file yet, the method returns an empty list instead of null, and an empty list
        // also results when readFile returns null.
        if (file.exists()) {
            ArrayList<UserInfoCookies> cookies = FileUtils.getIns().readFile(getFile());
            if (cookies != null) {
                for (UserInfoCookies infoCookies : cookies) {
                    Cookie.Builder builder = new Cookie.Builder();
                    builder.name(infoCookies.name);
                    builder.value(infoCookies.value);
                    builder.expiresAt(infoCookies.expiresAt);
                    // Host-only cookies go through hostOnlyDomain so the rebuilt cookie again
                    // matches only that exact host, while other cookies get domain, which also
                    // matches its subdomains.
                    if (infoCookies.hostOnly) {
                        builder.hostOnlyDomain(infoCookies.domain);
                    } else {
                        builder.domain(infoCookies.domain);
                    }
                    builder.path(infoCookies.path);
                    cookieList.add(builder.build());
                }
            }
        }
        return cookieList;
    }

    public void clearCookies() {
        // Once the file is gone, getCookies finds nothing and returns an empty list.
        getFile().delete();
    }

    public void write(List<Cookie> cookieList) {
        File file = getFile();
        if (file != null) {
            ArrayList<UserInfoCookies> cookies = new ArrayList<>();
            for (Cookie cookie : cookieList) {
                UserInfoCookies infoCookie = new UserInfoCookies();
                infoCookie.name = cookie.name();
                infoCookie.value = cookie.value();
                infoCookie.expiresAt = cookie.expiresAt();
                infoCookie.domain = cookie.domain();
                infoCookie.path = cookie.path();
                infoCookie.secure = cookie.secure();
                infoCookie.httpOnly = cookie.httpOnly();
                infoCookie.hostOnly = cookie.hostOnly();
                infoCookie.persistent = cookie.persistent();
                cookies.add(infoCookie);
            }
            FileUtils.getIns().saveFile(cookies, file);
        }
    }

    private File getFile() {
        // The file name is derived from the fixed string cookies through signEncode and placed
        // under PathUtils.COOKIES_PATH.
        String md5Id = ApiInterface.signEncode("cookies");
        String path = PathUtils.getIns().getPath(PathUtils.COOKIES_PATH, md5Id);
        return new File(path);
    }
}
