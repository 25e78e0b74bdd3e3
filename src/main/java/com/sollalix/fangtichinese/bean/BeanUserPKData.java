/*
 * Holds a user's pk state as three Strings. Reading the answer sheet takes two steps: first this
 * object, then a second parse of the answerSheet text into its entries.
 */
package com.sollalix.fangtichinese.bean;

/**
 * Data of gswPk/getUserData; answerSheet is a JSON string of BeanAnswerSheet entries.
 */
public class BeanUserPKData {
    private String answerSheet;
    /**
     * credit and lifeCount are kept as text, so any arithmetic on them needs a parse first, and
     * Integer.parseInt throws NumberFormatException on null or empty input.
     */
    private String credit;
    private String lifeCount;

    public String getAnswerSheet() {
        return answerSheet;
    }

    public void setAnswerSheet(String answerSheet) {
        this.answerSheet = answerSheet;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getLifeCount() {
        return lifeCount;
    }

    public void setLifeCount(String lifeCount) {
        this.lifeCount = lifeCount;
    }
}
