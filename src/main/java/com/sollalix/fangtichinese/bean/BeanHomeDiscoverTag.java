/*
 * Holds one filter group as plain data: a type string and a list of id/name choices. The getters
 * and setters store and return the given references, with no logic beyond that.
 */
package com.sollalix.fangtichinese.bean;

import java.util.List;

/**
 * A discover/getTag filter ("time", "grade" or "teacher") with its choices.
 */
public class BeanHomeDiscoverTag {
    private String type;
    /**
     * Stays null until setDatas is called, and the getter returns the stored list itself, so code
     * that edits the returned list edits this object.
     */
    private List<DatasBean> datas;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * One choice. Both id and name are Strings, so matching a selected choice means comparing with
     * equals, because == only tests identity.
     */
    public static class DatasBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
