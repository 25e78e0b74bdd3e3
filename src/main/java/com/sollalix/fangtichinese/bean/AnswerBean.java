package com.sollalix.fangtichinese.bean;

/**
 * A quiz option; isTrue is "1" for the right one.
 */
public class AnswerBean {
    private String isTrue;
    private String content;

    public String getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(String isTrue) {
        this.isTrue = isTrue;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
