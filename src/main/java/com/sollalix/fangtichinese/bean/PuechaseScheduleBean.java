/*
 * Models a course with its lessons: one CourseBean and a list of SchedulesBean. Each schedule
 * nests user state, notices, homework state, ex entries with sub-lessons, a user list and
 * optionally its own CourseBean. Every class nested under CourseBean and SchedulesBean implements
 * Serializable, but the top-level class and ExcellentWorkBean do not. So a single course or
 * schedule can be written with Java serialization, while the whole object cannot.
 * ExcellentWorkBean holds its own ZuoyeBean, UserInfo and UrlBean types, unrelated to the
 * same-named types in PracticeClassBean.
 */
package com.sollalix.fangtichinese.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of course/schedule: the course and its lessons. Prices and times are strings as sent; times
 * are unix seconds.
 */
public class PuechaseScheduleBean {
    private CourseBean course;
    /**
     * Null until setSchedules is called. The list is returned as stored, so removing an entry
     * through the getter changes this object.
     */
    private List<SchedulesBean> schedules;

    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public List<SchedulesBean> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<SchedulesBean> schedules) {
        this.schedules = schedules;
    }

    /**
     * The course header. It is Serializable, but writing it alone works only if the today list
     * instance is serializable too, such as an ArrayList, because the List interface does not
     * guarantee that. With no serialVersionUID, any field change alters the computed id, and older
     * serialized copies fail to load.
     */
    public static class CourseBean implements Serializable {
        private String id;
        private String title;
        private String image;
        private String logo;
        private String media;
        /**
         * isBuy, haveShequ and haveZuoye are flags kept as text. Compare with
         * constant.equals(value), so that a null flag reads as false rather than throwing
         * NullPointerException.
         */
        private String isBuy;
        private String haveShequ;
        private String haveZuoye;
        private String readmeUrl;
        private String shortIntro;
        private String timeTitle;
        private String teacherHead;
        private String type;
        /**
         * today holds TodayBean entries separately from the enclosing bean's schedules list, and
         * nothing here keeps the two in step.
         */
        private List<TodayBean> today;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public String getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(String isBuy) {
            this.isBuy = isBuy;
        }

        public String getHaveShequ() {
            return haveShequ;
        }

        public void setHaveShequ(String haveShequ) {
            this.haveShequ = haveShequ;
        }

        public String getHaveZuoye() {
            return haveZuoye;
        }

        public void setHaveZuoye(String haveZuoye) {
            this.haveZuoye = haveZuoye;
        }

        public String getReadmeUrl() {
            return readmeUrl;
        }

        public void setReadmeUrl(String readmeUrl) {
            this.readmeUrl = readmeUrl;
        }

        public String getShortIntro() {
            return shortIntro;
        }

        public void setShortIntro(String shortIntro) {
            this.shortIntro = shortIntro;
        }

        public String getTimeTitle() {
            return timeTitle;
        }

        public void setTimeTitle(String timeTitle) {
            this.timeTitle = timeTitle;
        }

        public String getTeacherHead() {
            return teacherHead;
        }

        public void setTeacherHead(String teacherHead) {
            this.teacherHead = teacherHead;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<TodayBean> getToday() {
            return today;
        }

        public void setToday(List<TodayBean> today) {
            this.today = today;
        }

        /**
         * A lesson listed under today. To turn startTime into milliseconds, use Long.parseLong and
         * multiply by 1000, so "3600" gives 3600000. Parsing into an int and multiplying by 1000
         * overflows for any value above 2147483, because the product passes 2147483647.
         */
        public static class TodayBean implements Serializable {
            private String id;
            private String title;
            private String type;
            private String startTime;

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

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }
        }
    }

    /**
     * One lesson with its per-user state. Being Serializable, it requires every field to be
     * serializable when written. The nested types all implement Serializable, and the lists must
     * be serializable instances such as ArrayList.
     */
    public static class SchedulesBean implements Serializable {
        private String id;
        private String courseId;
        private String title;
        private String url;
        private String type;
        /**
         * startTime and endTime are text. A duration is Long.parseLong(endTime) minus
         * Long.parseLong(startTime), so "7200" and "3600" give 3600 seconds. A null or empty value
         * throws NumberFormatException.
         */
        private String startTime;
        private String endTime;
        private String teacherId;
        private String liveState;
        /**
         * choiced is a primitive boolean, the only non-String scalar here. It defaults to false,
         * so a newly built schedule reads as not chosen, and the value can never be null.
         */
        private boolean choiced;
        /**
         * userState, notice, zuoyeState and course stay null until set, so each needs a null check
         * before its getters are called.
         */
        private UserStateBean userState;
        private Notice notice;
        private ZuoyeStateBean zuoyeState;
        private List<ExBean> ex;
        private List<UserListBean> userList;
        /**
         * course has the same CourseBean type as the top level, so a schedule can carry a course
         * object of its own. Nothing here links it to the enclosing bean's course, and the two may
         * be different instances.
         */
        private CourseBean course;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getLiveState() {
            return liveState;
        }

        public void setLiveState(String liveState) {
            this.liveState = liveState;
        }

        public boolean isChoiced() {
            return choiced;
        }

        public void setChoiced(boolean choiced) {
            this.choiced = choiced;
        }

        public UserStateBean getUserState() {
            return userState;
        }

        public void setUserState(UserStateBean userState) {
            this.userState = userState;
        }

        public Notice getNotice() {
            return notice;
        }

        public void setNotice(Notice notice) {
            this.notice = notice;
        }

        public ZuoyeStateBean getZuoyeState() {
            return zuoyeState;
        }

        public void setZuoyeState(ZuoyeStateBean zuoyeState) {
            this.zuoyeState = zuoyeState;
        }

        public List<ExBean> getEx() {
            return ex;
        }

        public void setEx(List<ExBean> ex) {
            this.ex = ex;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        public CourseBean getCourse() {
            return course;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        /**
         * Per-user flags for a lesson, kept as text. SubBean reuses this class, so a field added
         * here also appears on sub-lessons.
         */
        public static class UserStateBean implements Serializable {
            private String isPlay;
            private String isClockin;

            public String getIsPlay() {
                return isPlay;
            }

            public void setIsPlay(String isPlay) {
                this.isPlay = isPlay;
            }

            public String getIsClockin() {
                return isClockin;
            }

            public void setIsClockin(String isClockin) {
                this.isClockin = isClockin;
            }
        }

        /**
         * A code/msg pair of Strings for homework state. A numeric check on code needs parsing, as
         * Integer.parseInt("0") gives 0, and msg is stored separately rather than derived from
         * code.
         */
        public static class ZuoyeStateBean implements Serializable {
            private String code;
            private String msg;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }

        /**
         * Notice summary in which totalCount and noRead are Strings and noticeList holds the
         * entries. Nothing here checks noRead against noticeList.size(), so a noRead of "2" need
         * not match the number of entries.
         */
        public static class Notice implements Serializable {
            private String totalCount;
            private String noRead;
            /**
             * noReadIds is one String rather than a list, so any split into separate ids is left
             * to the code that reads it.
             */
            private String noReadIds;
            private List<NoticeListBean> noticeList;

            public String getTotalCount() {
                return totalCount;
            }

            public void setTotalCount(String totalCount) {
                this.totalCount = totalCount;
            }

            public String getNoRead() {
                return noRead;
            }

            public void setNoRead(String noRead) {
                this.noRead = noRead;
            }

            public String getNoReadIds() {
                return noReadIds;
            }

            public void setNoReadIds(String noReadIds) {
                this.noReadIds = noReadIds;
            }

            public List<NoticeListBean> getNoticeList() {
                return noticeList;
            }

            public void setNoticeList(List<NoticeListBean> noticeList) {
                this.noticeList = noticeList;
            }

            /**
             * One notice, with every field a String stored as given. Ordering notices by
             * createTime needs parsing, because comparing the raw Strings puts "9" after "10".
             */
            public static class NoticeListBean implements Serializable {
                private String senderName;
                private String senderHeadimg;
                private String createTime;
                private String notice;
                private String mp3;

                public String getSenderName() {
                    return senderName;
                }

                public void setSenderName(String senderName) {
                    this.senderName = senderName;
                }

                public String getSenderHeadimg() {
                    return senderHeadimg;
                }

                public void setSenderHeadimg(String senderHeadimg) {
                    this.senderHeadimg = senderHeadimg;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getNotice() {
                    return notice;
                }

                public void setNotice(String notice) {
                    this.notice = notice;
                }

                public String getMp3() {
                    return mp3;
                }

                public void setMp3(String mp3) {
                    this.mp3 = mp3;
                }
            }
        }

        /**
         * An extra block on a lesson, made of a type String and a DataBean. DataBean gathers
         * count, msg, code, isAnswer, zuoyeTime and three lists in one type, so reading code must
         * not assume all of them are set.
         */
        public static class ExBean implements Serializable {
            private String type;
            private DataBean data;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            /**
             * The lists serialize only through their runtime instances. question is typed
             * List<Object>, so writing a DataBean throws NotSerializableException if any element
             * in it is not serializable.
             */
            public static class DataBean implements Serializable {
                private String count;
                private String msg;
                private String code;
                private String isAnswer;
                private String zuoyeTime;
                private List<SubBean> sub;
                /**
                 * Elements are plain Object, so reading one as a specific type needs an instanceof
                 * check before the cast.
                 */
                private List<Object> question;
                private List<MaterialBean> material;

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public String getMsg() {
                    return msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getIsAnswer() {
                    return isAnswer;
                }

                public void setIsAnswer(String isAnswer) {
                    this.isAnswer = isAnswer;
                }

                public String getZuoyeTime() {
                    return zuoyeTime;
                }

                public void setZuoyeTime(String zuoyeTime) {
                    this.zuoyeTime = zuoyeTime;
                }

                public List<SubBean> getSub() {
                    return sub;
                }

                public void setSub(List<SubBean> sub) {
                    this.sub = sub;
                }

                public List<Object> getQuestion() {
                    return question;
                }

                public void setQuestion(List<Object> question) {
                    this.question = question;
                }

                public List<MaterialBean> getMaterial() {
                    return material;
                }

                public void setMaterial(List<MaterialBean> material) {
                    this.material = material;
                }

                /**
                 * A sub-lesson under an ex entry, with its own id, courseId, title, url, times and
                 * a userState of the same UserStateBean type used by SchedulesBean. Its startTime
                 * and endTime are text and follow the same parsing rules as the lesson's own.
                 */
                public static class SubBean implements Serializable {
                    private String id;
                    private String courseId;
                    private String title;
                    private String url;
                    private String startTime;
                    private String endTime;
                    private UserStateBean userState;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getCourseId() {
                        return courseId;
                    }

                    public void setCourseId(String courseId) {
                        this.courseId = courseId;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getStartTime() {
                        return startTime;
                    }

                    public void setStartTime(String startTime) {
                        this.startTime = startTime;
                    }

                    public String getEndTime() {
                        return endTime;
                    }

                    public void setEndTime(String endTime) {
                        this.endTime = endTime;
                    }

                    public UserStateBean getUserState() {
                        return userState;
                    }

                    public void setUserState(UserStateBean userState) {
                        this.userState = userState;
                    }
                }

                /**
                 * Holds one content String. Being Serializable, it is written along with its
                 * DataBean.
                 */
                public static class MaterialBean implements Serializable {
                    private String content;

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    /**
                     * A type/content pair of Strings, Serializable like its enclosing class.
                     * Nothing here restricts the values that type may take.
                     */
                    public static class Content implements Serializable {
                        private String type;
                        private String content;

                        public String getType() {
                            return type;
                        }

                        public void setType(String type) {
                            this.type = type;
                        }

                        public String getContent() {
                            return content;
                        }

                        public void setContent(String content) {
                            this.content = content;
                        }
                    }
                }
            }
        }

        /**
         * One user listed on a lesson, with name and headimgurl as Strings. Unlike
         * PracticeClassBean.UserInfo, it keys the display name as name, not nickname.
         */
        public static class UserListBean implements Serializable {
            private String name;
            private String headimgurl;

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
        }
    }

    /**
     * A titled group with its own list of ZuoyeBean entries. Neither it nor any of its nested
     * types implements Serializable, unlike the classes under CourseBean and SchedulesBean, so it
     * cannot go through Java serialization.
     */
    public static class ExcellentWorkBean {
        private String id;
        private String title;
        private List<ZuoyeBean> zuoye;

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

        public List<ZuoyeBean> getZuoye() {
            return zuoye;
        }

        public void setZuoye(List<ZuoyeBean> zuoye) {
            this.zuoye = zuoye;
        }

        /**
         * A ZuoyeBean separate from PracticeClassBean.ZuoyeBean. It adds courseId and scheduleId
         * and lacks createTime, isPraise, isGood, top and needDingzheng, so instances of the two
         * cannot be swapped.
         */
        public static class ZuoyeBean {
            private String id;
            private String courseId;
            /**
             * courseId and scheduleId tie the entry to a course and a lesson by id only, with no
             * object reference kept. Matching it against a SchedulesBean means comparing getId()
             * with equals.
             */
            private String scheduleId;
            private String content;
            private String praiseCount;
            private UserInfo userInfo;
            private List<UrlBean> mp4;
            private List<UrlBean> cdn;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getScheduleId() {
                return scheduleId;
            }

            public void setScheduleId(String scheduleId) {
                this.scheduleId = scheduleId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(String praiseCount) {
                this.praiseCount = praiseCount;
            }

            public UserInfo getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(UserInfo userInfo) {
                this.userInfo = userInfo;
            }

            public List<UrlBean> getMp4() {
                return mp4;
            }

            public void setMp4(List<UrlBean> mp4) {
                this.mp4 = mp4;
            }

            public List<UrlBean> getCdn() {
                return cdn;
            }

            public void setCdn(List<UrlBean> cdn) {
                this.cdn = cdn;
            }
        }

        /**
         * Keys the display name as name, matching UserListBean and not PracticeClassBean.UserInfo,
         * which uses nickname.
         */
        public static class UserInfo {
            private String name;
            private String headimgurl;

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
        }

        /**
         * A one-field url wrapper distinct from PracticeClassBean.UrlBean. A List of one type
         * cannot be assigned to a List of the other.
         */
        public static class UrlBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
