package com.selravo.cgj.api.model;

/**
 * A third-party account bound to the user, as listed in the login reply.
 */
public class UserOauth {

}
