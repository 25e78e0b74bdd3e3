/*
 * Holds a login result: one UserBean and a separate checkCode string. Only UserBean implements
 * Serializable, so it can be written out on its own while the outer wrapper cannot. SchoolBean is
 * declared inside UserBean but is never a field of it; the school data lives in UserBean as text.
 */
package com.sollalix.fangtichinese.bean;

import java.io.Serializable;

/**
 * Data of user/login, weixin/oauth and oauth/login. UserBean is cached as "UserInfo"; its school is a
 * JSON string of SchoolBean.
 */
public class UserInfoBean {
    private UserBean user;
    /**
     * Lives on the outer wrapper, not in UserBean, so it is not part of what a serialized UserBean
     * keeps.
     */
    private String checkCode;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field can make copies written before the change fail to read back.
     */
    public static class UserBean implements Serializable {
        private String id;
        private String nickname;
        private String name;
        private String headimgurl;
        private String mobile;
        /**
         * Stored and returned as given, with no check for null or empty.
         */
        private String token;
        private String childSex;
        private String childGrade;
        private String childBorn;
        /**
         * Typed as String, which keeps UserBean serializable; turning it into a SchoolBean field
         * would make serialization throw NotSerializableException, since SchoolBean does not
         * implement Serializable.
         */
        private String school;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getChildSex() {
            return childSex;
        }

        public void setChildSex(String childSex) {
            this.childSex = childSex;
        }

        public String getChildGrade() {
            return childGrade;
        }

        public void setChildGrade(String childGrade) {
            this.childGrade = childGrade;
        }

        public String getChildBorn() {
            return childBorn;
        }

        public void setChildBorn(String childBorn) {
            this.childBorn = childBorn;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        /**
         * Static and not Serializable; it holds no reference to UserBean, and nothing in UserBean
         * converts school into one, so callers build it themselves.
         */
        public static class SchoolBean {
            private String province;
            private String city;
            private String district;
            private String school;

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }
        }
    }
}
