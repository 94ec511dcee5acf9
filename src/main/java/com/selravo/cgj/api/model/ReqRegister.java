/*
 * Collects the registration form: account and password, the same device and client fields as the
 * login form, and channel, sex and code. Every member is a setter, so the caller fills each value
 * before the request is built, and nothing can be read back through this class.
 */
package com.selravo.cgj.api.model;

/**
 * Form fields of /user/reg; the field names are the parameter names.
 */
public class ReqRegister extends BaseModel {

    private String account;
    private String password;
    private String imei;
    private String client;
    private String model;
    private String os;
    private String channel;
    /**
     * A primitive like the login form's auto, so it holds 0 when setSex is never called, while
     * unset String fields stay null.
     */
    private int sex;
    private String getuiClientId;
    private String version;
    private String code;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setGetuiClientId(String getuiClientId) {
        this.getuiClientId = getuiClientId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
