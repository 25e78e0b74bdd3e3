package com.sollalix.fangtichinese.bean;

/**
 * Declared by the personal-details screens and not filled.
 */
public class LocationBean {
}
