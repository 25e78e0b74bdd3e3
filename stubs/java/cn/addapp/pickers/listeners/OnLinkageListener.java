/* Stand-in for the addapp android-pickers library (cn.addapp.pickers), which no registry serves:
   only the members this app calls. */
package cn.addapp.pickers.listeners;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

/** The AddressPicker's answer; county is null when the county column is hidden. */
public interface OnLinkageListener {
    void onAddressPicked(Province province, City city, County county);
}
