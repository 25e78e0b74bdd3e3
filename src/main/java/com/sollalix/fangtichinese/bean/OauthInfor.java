/*
 * Holds one third-party account as six Strings. Because every field is a String, the whole object
 * can go through Java serialization.
 */
package com.sollalix.fangtichinese.bean;

import java.io.Serializable;

/**
 * The third-party account that a sign-in returned, keyed as the sign-in service names them.
 */
public class OauthInfor implements Serializable {
    private String openid;
    private String unionid;
    /**
     * name/iconurl and screen_name/profile_image_url are separate fields that nothing here merges,
     * so code choosing a display name or picture must pick between them and allow for null.
     */
    private String name;
    private String iconurl;
    /**
     * The underscores carry through to the accessor names, such as getProfile_image_url and
     * setScreen_name, so renaming a field means renaming its accessors too.
     */
    private String profile_image_url;
    private String screen_name;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }
}
