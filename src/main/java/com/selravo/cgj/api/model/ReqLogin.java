/*
 * Collects the login form: account, password, device fields (imei, client, model, os), the push
 * client id, the app version and the auto flag. Every member is a setter, so the caller fills each
 * value before the request is built, and nothing can be read back through this class.
 */
package com.selravo.cgj.api.model;

/**
 * Form fields of /user/login; the field names are the parameter names.
 */
public class ReqLogin extends BaseModel {

    private String account;
    /**
     * Primitive, so every login sends it: 1 for the silent re-login, 0 otherwise.
     */
    private int auto;
    /**
     * Unlike auto, a String field that is never set stays null.
     */
    private String password;
    private String imei;
    private String client;
    private String model;
    private String os;
    private String getuiClientId;
    private String version;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAuto(int auto) {
        this.auto = auto;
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

    public void setGetuiClientId(String getuiClientId) {
        this.getuiClientId = getuiClientId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
