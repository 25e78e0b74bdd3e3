package com.cytato.liveclass.entity;

/**
 * "interactiveCmd" command a student sends the teacher when spending a full energy pool on a
 * praise: {"cmd":"praise","userId":..}.
 */
public class PraiseCommand extends MsgBody.Command {
    private String userId;

    public PraiseCommand(String userId) {
        super("praise");
        this.userId = userId;
    }
}
