/*
 * Describes one opened course entry as Strings plus two small nested objects and an untyped read
 * value. lastSchedule and pk stay null until set, so reading their ids needs a null check first.
 * Only LastScheduleBean implements Serializable, so it can be written on its own, while a whole
 * HomeOpenedBean makes Java serialization throw NotSerializableException.
 */
package com.sollalix.fangtichinese.bean;

import java.io.Serializable;

/**
 * An element of user/getOpened; read is only tested for emptiness.
 */
public class HomeOpenedBean {
    private String id;
    private String title;
    private String type;
    private String logo;
    private String teacherHeadimg;
    private String timeTitle;
    private String shortIntro;
    /**
     * grade and gradeTagId are separate fields; nothing here keeps them consistent, so setting one
     * does not touch the other.
     */
    private String grade;
    private String gradeTagId;
    private String smallTag;
    /**
     * isTop and isBuy are flag values kept as text. Compare them with equals, since == on Strings
     * checks identity, not content.
     */
    private String isTop;
    private String isBuy;
    private LastScheduleBean lastSchedule;
    private PkBean pk;
    /**
     * Being Object, read holds any value. Reading it as a specific type needs an instanceof check
     * first, or the cast throws ClassCastException.
     */
    private Object read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTeacherHeadimg() {
        return teacherHeadimg;
    }

    public void setTeacherHeadimg(String teacherHeadimg) {
        this.teacherHeadimg = teacherHeadimg;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeTagId() {
        return gradeTagId;
    }

    public void setGradeTagId(String gradeTagId) {
        this.gradeTagId = gradeTagId;
    }

    public String getSmallTag() {
        return smallTag;
    }

    public void setSmallTag(String smallTag) {
        this.smallTag = smallTag;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public LastScheduleBean getLastSchedule() {
        return lastSchedule;
    }

    public void setLastSchedule(LastScheduleBean lastSchedule) {
        this.lastSchedule = lastSchedule;
    }

    public PkBean getPk() {
        return pk;
    }

    public void setPk(PkBean pk) {
        this.pk = pk;
    }

    public Object getRead() {
        return read;
    }

    public void setRead(Object read) {
        this.read = read;
    }

    /**
     * Implements Serializable while its enclosing class does not. It declares no serialVersionUID,
     * so adding or renaming a field here changes the JVM-computed one, and older serialized copies
     * fail to load.
     */
    public static class LastScheduleBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds only an id. A null pk and a pk whose id is null are two different states, and a reader
     * must handle both.
     */
    public static class PkBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
