package com.cytato.livecore.entity;

/**
 * The "updateAVDocControl" command of an onlineDoc message: play (playState 1) or pause a media
 * document at position, in seconds.
 */
public class UpdateAVDocControl {

    /**
     * cmd : updateAVDocControl
     * docID : 5428352544fd59a955868963686899de12a9c7f1
     * playState : 1
     * position : 15
     */

    private String docID;
    private int playState;
    private int position;

    public String getDocID() {
        return docID;
    }

    public int getPlayState() {
        return playState;
    }

    public int getPosition() {
        return position;
    }
}
