package com.selravo.cgj.api.model;

/**
 * Reply of /base/catalog_list.
 */
public class RespCatalogList extends RespBase {

}
