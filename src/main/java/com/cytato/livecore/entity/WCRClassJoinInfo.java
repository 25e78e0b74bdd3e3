/*
 * Serializable bundle of the two inputs for joining a live class: the joining user and the class
 * being joined, each a nested mutable bean. Both can be replaced through setters or cleared
 * together with reset, after which the getters return null until set again. Some getters do more
 * than return a field. The user's role becomes a numeric code string, the class ID gets the
 * institution ID appended when one is present, and the duration is truncated to whole minutes.
 * Callers must therefore choose between derived and raw accessors such as getClassID and
 * getRealClassID.
 */
package com.cytato.livecore.entity;

import android.text.TextUtils;
import com.cytato.liveclass.utils.ClassStatus;

import java.io.Serializable;

/**
 * 进入直播间所需要的参数集
 */

public class WCRClassJoinInfo implements Serializable {

    /**
     * Both fields are package-private and may be null, for instance after the no-argument
     * constructor or reset.
     */
    User user;
    ClassInfo classInfo;

    /**
     * Stores the given objects by reference without copying, so later changes to them show through
     * here.
     */
    public WCRClassJoinInfo(User user, ClassInfo classInfo) {
        this.user = user;
        this.classInfo = classInfo;
    }

    public WCRClassJoinInfo() {
    }

    /**
     * Clears both references only; the User and ClassInfo objects themselves are untouched, so
     * anyone still holding them keeps their data.
     */
    public void reset() {
        user = null;
        classInfo = null;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }


    @Override
    public String toString() {
        return "WCRClassJoinInfo{" +
                "user=" + user +
                ", classInfo=" + classInfo +
                '}';
    }

    /**
     * Users are matched only by userId; the role is stored as a lowercase name and mapped to a
     * code when read.
     */
    public static class User implements Serializable {
        private String userName;
        private String userId;
        private String userToken;
        private String userCode;
        private String avatar;
        /**
         * Defaults to student, so a user whose role is never set reads back as code 2.
         */
        private String userRole = "student"; //用户角色: teacher/student/parent/assistant
        /**
         * Phone and email start as empty strings rather than null; email can never become null
         * because its setter ignores empty input.
         */
        private String phoneNumber = "";
        private String userEmail = "";  // 用户邮箱

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Uses the stored ID's equals, so the stored userId must be set first; a null argument
         * simply returns false.
         */
        public boolean isMySelf(String userId) {
            return this.userId.equals(userId);
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Returns a code, not the stored name: teacher gives 1, student 2, assistant 3, parent 4.
         * Matching is exact and case-sensitive, so Teacher or any unknown value falls to the
         * default 2. A null role throws NullPointerException from the String switch.
         */
        public String getUserRole() {

            switch (userRole) {
                case "teacher":
                    return "1";
                case "student":
                    return "2";
                case "assistant":
                    return "3";
                case "parent":
                    return "4";
                default:
                    return "2";
            }

        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        // 空值不会覆盖已有邮箱
        public void setUserEmail(String userEmail) {
            if (!TextUtils.isEmpty(userEmail))
                this.userEmail = userEmail;
        }

        public String getUserEmail() {
            return userEmail;
        }

        /**
         * Prints the raw role name, not the code from getUserRole, and leaves out the email.
         */
        @Override
        public String toString() {
            return "User{" +
                    "userName='" + userName + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userToken='" + userToken + '\'' +
                    ", userCode='" + userCode + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", userRole='" + userRole + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    '}';
        }
    }

    /**
     * Describes the class being joined; most fields are plain strings passed through unchanged,
     * except classState, duration, isZhiboyun and classtype.
     */
    public static class ClassInfo implements Serializable {

        private String teacherID; //老师ID
        private String classID; // 班级ID
        private String courseId;//课程Id
        private String classTitle;// 班级名称
        private String innerInstId = "";   // 智播云使用，开发者可以忽略
        private String institutionID; // 机构ID，
        private String teacherName; // 老师名字
        private String teacherAvatar; // 老师头像URL
        private String docInitPage;// 默认课件页码
        private String waitingDocument;// 等待上课界面的页面资源（图片或者视频）地址

        private ClassStatus classState; // 班级状态
        private long duration; //班级时长
        private int isZhiboyun = 0;  // 不是智播云班课为0，使用智播云服务的班级为1（默认为0）

        private String endClassUrl;
        private String schedualStartTime;//上课时间
        private String schedualEndTime;//下课时间

        private String actualStartClassTime;//实际上课时间
        private String actualEndClassTime;//实际下课时间

        private int classtype = 5;//课程类型

        public String getWaitingDocument() {
            return waitingDocument;
        }

        public void setWaitingDocument(String waitingDocument) {
            this.waitingDocument = waitingDocument;
        }

        public String getActualStartClassTime() {
            return actualStartClassTime;
        }

        public void setActualStartClassTime(String actualStartClassTime) {
            this.actualStartClassTime = actualStartClassTime;
        }

        public String getActualEndClassTime() {
            return actualEndClassTime;
        }

        public void setActualEndClassTime(String actualEndClassTime) {
            this.actualEndClassTime = actualEndClassTime;
        }

        public String getEndClassUrl() {
            return endClassUrl;
        }

        public void setEndClassUrl(String endClassUrl) {
            this.endClassUrl = endClassUrl;
        }

        public String getTeacherID() {

            return teacherID;
        }

        /**
         * Exact comparison against teacherID, which must be non-null; a null argument returns
         * false.
         */
        public boolean isTeacher(String id) {
            return teacherID.equals(id);
        }

        public void setTeacherID(String teacherID) {
            this.teacherID = teacherID;
        }

        /**
         * Example: classID 1001 with institutionID 88 gives 1001_88. With institutionID empty,
         * null or 0 it gives 1001 unchanged. Use getRealClassID for the bare ID.
         */
        public String getClassID() {

            String classid = classID;

            // 有机构ID时拼接为 "班级ID_机构ID"
            if (!TextUtils.isEmpty(institutionID) && !institutionID.equals("0")) {
                classid += "_";
                classid += institutionID;
            }

            return classid;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        /**
         * Returns the bare classID without the institution suffix that getClassID may add;
         * setClassID stores this raw value.
         */
        public String getRealClassID() {
            return classID;
        }

        public void setClassID(String classID) {
            this.classID = classID;
        }

        public String getClassTitle() {
            return classTitle;
        }

        public void setClassTitle(String classTitle) {
            this.classTitle = classTitle;
        }

        public String getInstitutionID() {
            return institutionID;
        }

        public void setInstitutionID(String institutionID) {
            this.institutionID = institutionID;
        }

        public String getDocInitPage() {
            return docInitPage;
        }

        public void setDocInitPage(String docInitPage) {
            this.docInitPage = docInitPage;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public void setTeacherAvatar(String teacherAvatar) {
            this.teacherAvatar = teacherAvatar;
        }

        public ClassStatus getClassState() {
            return classState;
        }

        public void setClassState(ClassStatus classState) {
            this.classState = classState;
        }

        // 时长按整分钟截断
        public long getDuration() {
            // Integer division drops the remainder before multiplying back: 125 gives 120 and 59
            // gives 0. A negative value truncates toward zero, so -125 gives -120.
            long dur = duration / 60;
            return dur * 60;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public int getIsZhiboyun() {
            return isZhiboyun;
        }

        public void setIsZhiboyun(int isZhiboyun) {
            this.isZhiboyun = isZhiboyun;
        }


        public String getSchedualStartTime() {
            return schedualStartTime;
        }

        public void setSchedualStartTime(String schedualStartTime) {
            this.schedualStartTime = schedualStartTime;
        }

        public String getSchedualEndTime() {
            return schedualEndTime;
        }

        public void setSchedualEndTime(String schedualEndTime) {
            this.schedualEndTime = schedualEndTime;
        }

        public int getClasstype() {
            return classtype;
        }

        public void setClasstype(int classtype) {
            this.classtype = classtype;
        }

        public String getInnerInstId() {
            return innerInstId;
        }

        public void setInnerInstId(String innerInstId) {
            this.innerInstId = innerInstId;
        }

        /**
         * Shows the raw duration and raw classID rather than the derived values from their
         * getters, and omits courseId, innerInstId and waitingDocument.
         */
        @Override
        public String toString() {
            return "ClassInfo{" +
                    "teacherID='" + teacherID + '\'' +
                    ", classID='" + classID + '\'' +
                    ", classTitle='" + classTitle + '\'' +
                    ", institutionID='" + institutionID + '\'' +
                    ", teacherName='" + teacherName + '\'' +
                    ", teacherAvatar='" + teacherAvatar + '\'' +
                    ", docInitPage='" + docInitPage + '\'' +
                    ", classState=" + classState +
                    ", duration=" + duration +
                    ", isZhiboyun=" + isZhiboyun +
                    ", endClassUrl='" + endClassUrl + '\'' +
                    ", schedualStartTime='" + schedualStartTime + '\'' +
                    ", schedualEndTime='" + schedualEndTime + '\'' +
                    ", actualStartClassTime='" + actualStartClassTime + '\'' +
                    ", actualEndClassTime='" + actualEndClassTime + '\'' +
                    ", classtype=" + classtype +
                    '}';
        }
    }
}
