package com.cytato.liveclass.entity;

/**
 * Outcome of a message-channel call: success, or failure with a reason.
 */
public class MsgResultBase {
    private boolean success;
    private String errorMsg = "";

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
