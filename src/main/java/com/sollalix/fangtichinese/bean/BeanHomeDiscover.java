/*
 * Maps one section of the discover feed: header fields at the top and a list of ContentBean
 * entries under them. Each ContentBean can carry several optional nested shapes: a course, a
 * section-like object, a list of items and a now entry. Only the ones present in the JSON are
 * filled; the rest stay null. Every scalar is a String, so templateId and type, which callers
 * branch on, are compared as text.
 */
package com.sollalix.fangtichinese.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A discover/index section; ContentBean is also the element of discover/getContent and user/getLikeFM
 * items.
 */
public class BeanHomeDiscover {
    private String id;
    private String title;
    /**
     * A string, so any layout choice made from it compares text and needs a fallback for null or
     * for values that are not recognised.
     */
    private String templateId;
    private String type;
    private String headTitle;
    private String headImg;
    private String headIntro;
    /**
     * Null when the section has no content array, and empty when the array is empty, so adapters
     * check for both.
     */
    private List<ContentBean> content;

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

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadIntro() {
        return headIntro;
    }

    public void setHeadIntro(String headIntro) {
        this.headIntro = headIntro;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Works as a union: the plain fields are shared, while course, object, items and now are each
     * null unless the entry's JSON holds that key, so callers check the one that matches type.
     */
    public static class ContentBean {
        private String title;
        private String image;
        private String listImage;
        private String type;
        private String url;
        /**
         * Kept apart from the course object; either may be set without the other, so code that
         * only needs the id should not depend on course being non-null.
         */
        private String courseId;
        private CourseBean course;
        /**
         * Repeats the section header fields, without templateId and content, so an entry can carry
         * another section's header but not its list.
         */
        private ObjectBean object;
        /**
         * Null when absent; each element has its own isLike flag.
         */
        private List<ItemsBean> items;
        private NowBean now;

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

        public String getListImage() {
            return listImage;
        }

        public void setListImage(String listImage) {
            this.listImage = listImage;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public CourseBean getCourse() {
            return course;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        public ObjectBean getObject() {
            return object;
        }

        public void setObject(ObjectBean object) {
            this.object = object;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public NowBean getNow() {
            return now;
        }

        public void setNow(NowBean now) {
            this.now = now;
        }

        /**
         * Course details are all strings: isBuy and isActive are text flags, and price stays
         * unparsed, so no rounding happens until a caller converts it.
         */
        public static class CourseBean {
            private String title;
            private String image;
            private String logo;
            private String grade;
            private String isBuy;
            private String type;
            private String isActive;
            private String price;
            private String shortIntro;
            private String timeTitle;
            private String teacherName;
            private String numberShow;
            /**
             * lastSchedule, pk and read are each null when the course JSON leaves them out, so
             * each needs its own null check.
             */
            private LastSchedule lastSchedule;
            private PkBean pk;
            private ReadBean read;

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

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getIsBuy() {
                return isBuy;
            }

            public void setIsBuy(String isBuy) {
                this.isBuy = isBuy;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getIsActive() {
                return isActive;
            }

            public void setIsActive(String isActive) {
                this.isActive = isActive;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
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

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getNumberShow() {
                return numberShow;
            }

            public void setNumberShow(String numberShow) {
                this.numberShow = numberShow;
            }

            public LastSchedule getLastSchedule() {
                return lastSchedule;
            }

            public void setLastSchedule(LastSchedule lastSchedule) {
                this.lastSchedule = lastSchedule;
            }

            public PkBean getPk() {
                return pk;
            }

            public void setPk(PkBean pk) {
                this.pk = pk;
            }

            public ReadBean getRead() {
                return read;
            }

            public void setRead(ReadBean read) {
                this.read = read;
            }

            /**
             * The only Serializable type inside CourseBean, so only this id holder can be put in
             * extras on its own.
             */
            public static class LastSchedule implements Serializable {
                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }

            /**
             * Holds only an id; a course with no pk key leaves the whole object null instead of an
             * empty id.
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

            /**
             * The text sits two levels deep, at course.read.read.content, and either read level
             * can be null, so both need checking before the content is read.
             */
            public static class ReadBean {
                private TodayRead read;

                public TodayRead getRead() {
                    return read;
                }

                public void setRead(TodayRead read) {
                    this.read = read;
                }

                public static class TodayRead {
                    private String content;

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }
                }
            }
        }

        /**
         * Not Serializable, unlike LastSchedule, so it can't be passed in extras as it is.
         */
        public static class ObjectBean {
            private String id;
            private String title;
            private String type;
            private String headTitle;
            private String headImg;
            private String headIntro;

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

            public String getHeadTitle() {
                return headTitle;
            }

            public void setHeadTitle(String headTitle) {
                this.headTitle = headTitle;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getHeadIntro() {
                return headIntro;
            }

            public void setHeadIntro(String headIntro) {
                this.headIntro = headIntro;
            }
        }

        /**
         * isLike is a string flag per item; its setter lets the in-memory copy change without
         * parsing the response again.
         */
        public static class ItemsBean {
            private String id;
            private String title;
            private String url;
            private String isLike;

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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIsLike() {
                return isLike;
            }

            public void setIsLike(String isLike) {
                this.isLike = isLike;
            }
        }

        /**
         * time stays as the raw string from the JSON; callers parse it before doing anything
         * numeric with it.
         */
        public static class NowBean {
            private String id;
            private String time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
