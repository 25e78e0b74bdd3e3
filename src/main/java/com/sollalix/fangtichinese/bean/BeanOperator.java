/*
 * Carries a contact as three Strings with plain getters and setters. Every field is a String, so
 * the whole object can go through Java serialization. No serialVersionUID is declared, so adding
 * or renaming a field changes the JVM-computed one, and earlier serialized copies stop loading.
 */
package com.sollalix.fangtichinese.bean;

import java.io.Serializable;

/**
 * Data of user/getOperator: the class teacher's contact.
 */
public class BeanOperator implements Serializable {
    private String typeName;
    private String wx;
    private String qrcode;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
