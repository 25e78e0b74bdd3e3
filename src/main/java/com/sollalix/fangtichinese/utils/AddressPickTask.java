/*
 * Runs in two stages. doInBackground works on a worker thread: it records up to three names passed
 * to execute, then parses the bundled JSON into a list of provinces. onPostExecute runs back on
 * the UI thread and either reports failure through the callback or builds the picker from that
 * list. The hide flags and callback are read only in onPostExecute, so they must be set before the
 * task finishes. The one callback object acts as the picker's linkage listener, so it receives
 * both the chosen address and the init failure.
 */
package com.sollalix.fangtichinese.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;
import cn.addapp.pickers.util.ConvertUtils;

/**
 * Loads the region list from assets/city.json in the background, then shows an AddressPicker
 * that opens at the names given to execute(province, city, county).
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {
    private final Activity activity;
    private Callback callback;
    private boolean hideProvince;
    private boolean hideCounty;
    /**
     * Empty defaults stand when execute gets fewer than three names or a null one, and they go
     * straight to setSelectedItem.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";

    public interface Callback extends OnLinkageListener {
        void onAddressInitFailed();
    }

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // Each name is taken only when present and non-null. For example, execute("X", null) keeps
        // "" for both city and county.
        if (params.length > 0 && params[0] != null) selectedProvince = params[0];
        if (params.length > 1 && params[1] != null) selectedCity = params[1];
        if (params.length > 2 && params[2] != null) selectedCounty = params[2];
        ArrayList<Province> provinces = new ArrayList<>();
        InputStream in = null;
        // A failure to open or parse is only logged, and the list stays empty. A null from
        // parseArray also leaves it empty.
        try {
            in = activity.getAssets().open("city.json");
            List<Province> parsed = JSON.parseArray(ConvertUtils.toString(in), Province.class);
            if (parsed != null) {
                provinces.addAll(parsed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return provinces;
    }

    @Override
    protected void onPostExecute(ArrayList<Province> provinces) {
        // Avoids building and showing a dialog on an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        // An empty list covers both a read or parse error and a JSON array with no entries.
        if (provinces.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        AddressPicker picker = new AddressPicker(activity, provinces);
        picker.setHideProvince(hideProvince);
        picker.setHideCounty(hideCounty);
        picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
        // With no callback set, failure goes unreported (see the null check above), and the null
        // is passed to the picker as it is.
        picker.setOnLinkageListener(callback);
        picker.show();
    }
}
