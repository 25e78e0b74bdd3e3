/* Stand-in for the addapp android-pickers library (cn.addapp.pickers), which no registry serves:
   only the members this app calls. */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.Area;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.widget.WheelView;

/**
 * Province, city and county wheels that follow each other. With the province hidden the first
 * province is used; with the county hidden the listener gets a null county.
 */
public class AddressPicker extends WheelPicker {
    private final List<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private int provinceIndex, cityIndex, countyIndex;
    private WheelView cityWheel, countyWheel;
    private OnLinkageListener onLinkageListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
        weightEnable = true;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /** Selects by name (or code); a name that is not found leaves that column at its first row. */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = indexOf(provinces, province);
        cityIndex = indexOf(cities(), city);
        countyIndex = indexOf(counties(), county);
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        onLinkageListener = listener;
    }

    private static int indexOf(List<? extends Area> areas, String nameOrId) {
        for (int i = 0; i < areas.size(); i++) {
            Area area = areas.get(i);
            if (area.getAreaName() != null && area.getAreaName().equals(nameOrId)
                    || area.getAreaId() != null && area.getAreaId().equals(nameOrId)) {
                return i;
            }
        }
        return 0;
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.getAreaName());
        }
        return names;
    }

    private List<City> cities() {
        if (provinces.isEmpty() || provinces.get(provinceIndex).getCities() == null) {
            return new ArrayList<>();
        }
        return provinces.get(provinceIndex).getCities();
    }

    private List<County> counties() {
        List<City> cities = cities();
        if (cities.isEmpty() || cities.get(cityIndex).getCounties() == null) {
            return new ArrayList<>();
        }
        return cities.get(cityIndex).getCounties();
    }

    @Override
    protected View makeCenterView() {
        if (hideProvince) {
            provinceIndex = 0;
        }
        WheelView provinceWheel = makeWheel();
        provinceWheel.setItems(names(provinces), provinceIndex);
        cityWheel = makeWheel();
        cityWheel.setItems(names(cities()), cityIndex);
        countyWheel = makeWheel();
        countyWheel.setItems(names(counties()), countyIndex);
        provinceWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(int index) {
                provinceIndex = index;
                cityIndex = 0;
                countyIndex = 0;
                cityWheel.setItems(names(cities()), 0);
                countyWheel.setItems(names(counties()), 0);
            }
        });
        cityWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(int index) {
                cityIndex = index;
                countyIndex = 0;
                countyWheel.setItems(names(counties()), 0);
            }
        });
        countyWheel.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(int index) {
                countyIndex = index;
            }
        });
        List<WheelView> wheels = new ArrayList<>();
        if (!hideProvince) {
            wheels.add(provinceWheel);
        }
        wheels.add(cityWheel);
        if (!hideCounty) {
            wheels.add(countyWheel);
        }
        return row(wheels.toArray(new WheelView[0]), null);
    }

    @Override
    protected void onSubmit() {
        if (onLinkageListener == null || provinces.isEmpty()) {
            return;
        }
        List<City> cities = cities();
        List<County> counties = counties();
        onLinkageListener.onAddressPicked(provinces.get(provinceIndex),
                cities.isEmpty() ? null : cities.get(cityIndex),
                hideCounty || counties.isEmpty() ? null : counties.get(countyIndex));
    }
}
