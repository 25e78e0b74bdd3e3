/*
 * Holds the network state and a teacher-online flag, and decides whether hand raising is allowed
 * from the shared class state.
 */
package com.cytato.liveclass.entity;

import com.cytato.liveclass.manager.LiveClassManager;
import com.cytato.liveclass.utils.ClassStatus;

public class ClassRoomStatus {

    /**
     * Starts as OFF, so canHandUp stays false until a network state is set.
     */
    private PublicEnum.NetState netState = PublicEnum.NetState.OFF;
    //标记老师是否在线
    private boolean isTeacherOnline = false;

    public PublicEnum.NetState getNetState() {
        return netState;
    }

    public void setNetState(PublicEnum.NetState netState) {
        this.netState = netState;
    }

    public boolean isTeacherOnline() {
        return isTeacherOnline;
    }

    public void setTeacherOnline(boolean teacherOnline) {
        isTeacherOnline = teacherOnline;
    }

    public boolean canHandUp() {
        // Raising a hand needs the class to be CLASS_ONGOING and the network to be WIFI or DATA.
        // Teacher presence is not checked.
        ClassStatus status = LiveClassManager.getInstance().getClassInfo().getClassInfo().getClassState();
        return status == ClassStatus.CLASS_ONGOING
                && getNetState() != PublicEnum.NetState.OFF;
    }
}
