package com.cytato.livecore.entity;

/**
 * Answer of the class-info request (APIService.requestClassInfo): status 1 with the class in data.
 */
public class ClassInfo {

    private int status;
    private String message;
    private WCRClassJoinInfo.ClassInfo data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public WCRClassJoinInfo.ClassInfo getData() {
        return data;
    }
}
