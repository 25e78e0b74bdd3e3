/* Stand-in for the addapp android-pickers library (cn.addapp.pickers), which no registry serves:
   only the members this app calls. */
package cn.addapp.pickers.entity;

public class County extends Area {
    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
