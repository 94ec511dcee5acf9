/*
 * Declares no fields or methods, so an instance holds no data of its own.
 */
package com.selravo.cgj.api.model;

public class RespAssetsDataClass {

}
