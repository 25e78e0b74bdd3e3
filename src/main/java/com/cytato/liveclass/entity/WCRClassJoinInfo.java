/*
 * Bundles the user and class details for joining a class as a Serializable pair of nested beans,
 * User and ClassInfo. They can be set together through the constructor or separately, and cleared
 * with reset. Most accessors store and return values unchanged, but some getters derive their
 * result: ClassInfo.getClassID appends the institution id, getCourseId falls back to the class id,
 * getDuration truncates, and User.getUserRole turns the stored role name into a numeric code.
 * User.setUserEmail ignores empty input. Because toString prints raw fields, logged values can
 * differ from what the getters return.
 */
package com.cytato.liveclass.entity;

import android.text.TextUtils;

import com.cytato.liveclass.utils.ClassStatus;

import java.io.Serializable;

/**
 * Class: WCRClassJoinInfo<br>
 * Description: 上课人员信息和课程信息.<br>
 */
public class WCRClassJoinInfo implements Serializable {

    /**
     * Both parts have package access and are null after the no-argument constructor or after
     * reset.
     */
    User user;

    ClassInfo classInfo;

    /**
     * Stores the given references without copying them; either may be null.
     */
    public WCRClassJoinInfo(User userinfo, ClassInfo classinfo) {
        user = userinfo;
        classInfo = classinfo;
    }

    public WCRClassJoinInfo() {

    }

    /**
     * After this, getUser and getClassInfo return null until new values are set.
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
        // String concatenation prints "null" for a cleared part and otherwise uses the nested
        // toString.
        return "WCRClassJoinInfo{" +
                "user=" + user +
                ", classInfo=" + classInfo +
                '}';
    }

    /**
     * Class: ClassInfo<br>
     * Description: 课程信息.<br>
     */
    public static class ClassInfo implements Serializable {


        /**
         * teacherID : 234
         * classID : 1
         * classTitle : 什么课
         * institutionID : 机构id
         * teacherName : 张老师
         * teacherAvatar : 老师头像
         * docInitPage : 课件初始页码（起始课件、起始白板)
         * classState : 课程状态
         * duration : 持课时长
         * endClassUrl : 下课界面url
         * schedualStartTime : 课程排期开始时间
         * schedualEndTime : 课程排期结束时间
         * actualStartClassTime : 课程实际开始时间
         * actualEndClassTime : 课程实际结束时间
         * classtype : 教室类型
         */

        private String teacherID;
        private String classID;
        /**
         * May stay unset; getCourseId then falls back to classID.
         */
        private String courseId; // 小班课id
        private String classTitle;
        private String institutionID;
        private String teacherName;
        private String teacherAvatar;
        private String docInitPage;
        /**
         * Null until setClassState runs.
         */
        private ClassStatus classState;
        private long duration;
        private int isZhiboyun = 0;// 0:云课堂 1:直播云
        private String endClassUrl;
        private String schedualStartTime;
        private String schedualEndTime;
        private String actualStartClassTime;
        private String actualEndClassTime;
        private int classtype = 5; // 默认给一个班课类型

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

        public void setTeacherID(String teacherID) {
            this.teacherID = teacherID;
        }

        /**
         * For example, classID "101" with institutionID "7" gives "101_7", while institutionID
         * null, "" or "0" gives "101". A null classID with an institution id gives "null_7",
         * because null concatenates as the text "null".
         */
        public String getClassID() {
            String tmp = "";
            // isEmpty is tested first, so equals is never called on a null institutionID.
            if (!TextUtils.isEmpty(institutionID) && !institutionID.equals("0")) {
                String classidCpy = classID;
                tmp = classidCpy + "_";
                tmp = tmp + institutionID;
            } else {
                tmp = classID;
            }
            return tmp;
        }

        public String getCourseId() {
            // A null or empty courseId returns the raw classID, without the institution suffix
            // that getClassID would add.
            return TextUtils.isEmpty(courseId)?classID:courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        /**
         * Returns classID exactly as set; setClassID pairs with this getter, not with getClassID.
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

        public long getDuration() {
            // round down to a whole multiple of 60
            long dur = duration / 60;
            // Integer division truncates toward zero: 125 gives 2 * 60 = 120, 59 gives 0, and -61
            // gives -60 because the quotient is -1.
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

        @Override
        public String
        toString() {
            // Prints stored fields directly, so duration appears unrounded, classID has no
            // institution suffix and courseId is not included.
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

    /**
     * Class: User<br>
     * Description: 用户信息.<br>
     */
    public static class User implements Serializable {


        /**
         * userName : xxx
         * userId : xxx
         * userToken : xxx
         * userCode : xxx
         * avatar : 头像
         * userRole : teacher
         * phoneNumber : 电话
         */

        private String userName;
        private String userId;
        private String userToken;
        private String userCode;
        private String avatar;
        /**
         * userRole starts as "student"; phoneNumber and userEmail start as "" rather than null.
         */
        private String userRole = "student";
        private String phoneNumber = "";
        private String userEmail = "";

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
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

        public String getUserRole() {
            String roleCode;
            // A switch on a String throws NullPointerException when userRole is null, which
            // happens only after setUserRole(null).
            switch (userRole) {
                case "teacher":
                    roleCode = "1";
                    break;
                case "student":
                    roleCode = "2";
                    break;
                case "assistant":
                    roleCode = "3";
                    break;
                case "parent":
                    roleCode = "4";
                    break;
                // Matching is exact and case-sensitive, so "Teacher" or any unknown role falls
                // through to "2", the same code as "student".
                default:
                    roleCode = "2";
                    break;
            }
            return roleCode;
        }

        /**
         * Stores the role name as given; getUserRole converts it only when read.
         */
        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setUserEmail(String email) {
            // Null or empty input is ignored, which keeps the previous value; that value starts as
            // "".
            if (!TextUtils.isEmpty(email)) {
                this.userEmail = email;
            }
        }

        public String getUserEmail() {
            return userEmail;
        }

        public void setPhoneNumber(String phoneNumber) {
            // Unlike setUserEmail, this stores null or "" as given.
            this.phoneNumber = phoneNumber;
        }

        @Override
        public String toString() {
            // Shows the stored role name, not the code that getUserRole returns.
            return "User{" +
                    "userName='" + userName + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userToken='" + userToken + '\'' +
                    ", userCode='" + userCode + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", userRole='" + userRole + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", userEmail= '" + userEmail + '\'' +
                    '}';
        }
    }
}
