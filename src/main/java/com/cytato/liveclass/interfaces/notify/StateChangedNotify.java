/*
 * Classroom state listener for class start and end by message ID, network and class state changes,
 * teacher login, and online count.
 */
package com.cytato.liveclass.interfaces.notify;

import com.cytato.liveclass.entity.PublicEnum;
import com.cytato.liveclass.utils.ClassStatus;

public interface StateChangedNotify {
    void classStart(String msgid);
    void classEnd(String msgid);
    void netStateChanged(PublicEnum.NetState newState);
    void classStateChanged(ClassStatus status);
    void teacherLogStateChanged(boolean login);
    void onlineCountChanged(int count);
}
