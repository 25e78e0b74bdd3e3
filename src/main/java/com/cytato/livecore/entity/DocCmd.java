package com.cytato.livecore.entity;

/**
 * The "openDoc" command of an onlineDoc message (its inner command object). docType picks the
 * viewer: 4 and 5 web PPT, 7 video, 8 audio.
 */
public class DocCmd {

    /**
     * cmd : openDoc
     * docID : 5428352544fd59a955868963686899de12a9c7f1
     * docUrl : https://.../index.html
     * docType : 5
     */

    private String docID;
    private String docUrl;
    private int docType;

    public String getDocID() {
        return docID;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public int getDocType() {
        return docType;
    }
}
