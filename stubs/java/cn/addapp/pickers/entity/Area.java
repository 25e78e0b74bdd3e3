/* Stand-in for the addapp android-pickers library (cn.addapp.pickers), which no registry serves:
   only the members this app calls. */
package cn.addapp.pickers.entity;

/** A region of assets/city.json: its code and its name. */
public abstract class Area {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
