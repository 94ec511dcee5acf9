package com.selravo.cgj.api.model;

/**
 * The account part of the login reply: phone number and password.
 */
public class UserPassPort {

    private String phone;
    private String passwd;

    public String getPhone() {
        return phone;
    }

    public String getPasswd() {
        return passwd;
    }
}
