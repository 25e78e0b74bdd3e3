package com.cytato.liveclass.entity;

/**
 * A class-status text held back while LiveClassActivity's group banner drops in, shown when it
 * ends. distype names the status ("teacherleave", "teachercomming", "classover"); "" means none.
 */
public class CachedStatusDisplay {
    private String distype = "";
    private boolean display;
    private String statustitle;
    private String statusdesc;

    public String getDistype() {
        return distype;
    }

    public void setDistype(String distype) {
        this.distype = distype;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public String getStatustitle() {
        return statustitle;
    }

    public void setStatustitle(String statustitle) {
        this.statustitle = statustitle;
    }

    public String getStatusdesc() {
        return statusdesc;
    }

    public void setStatusdesc(String statusdesc) {
        this.statusdesc = statusdesc;
    }
}
