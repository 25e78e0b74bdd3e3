/*
 * Four course states; declaration order sets ordinal() from CLASS_PREPARE at 0 to CLASS_EXPIRE at
 * 3.
 */
package com.cytato.liveclass.utils;

public enum ClassStatus {

    /**
     * 课程未开始
     */
    CLASS_PREPARE,
    /**
     * 课程进行中
     */
    CLASS_ONGOING,
    /**
     * 课程正常结束
     */
    CLASS_OVER,
    /**
     * 课程已过期
     */
    CLASS_EXPIRE
}
