/*
 * Plain mutable holder with a getter and setter for each field. Setting a new document id leaves
 * pageIndex and stepIndex as they were, so a caller that switches documents must reset them
 * itself.
 */
package com.cytato.liveclass.entity;

/**
 * The courseware document currently open in class and the slide/step shown; -1 means none yet.
 */
public class OnlineDocInfo {
    private String docId;
    private String docUrl;
    private int docType;
    /**
     * The array is stored and returned as given, not copied, so a change made through either
     * reference shows in both.
     */
    private String[] backupUrls;
    private int pageIndex = -1;
    private int stepIndex = -1;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String[] getBackupUrls() {
        return backupUrls;
    }

    public void setBackupUrls(String[] backupUrls) {
        this.backupUrls = backupUrls;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }
}
