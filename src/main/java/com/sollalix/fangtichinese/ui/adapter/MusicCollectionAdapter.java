/*
 * Binds a list of audio items, each row being item_audio with an AudioPlayerStandard.
 * HelperBindData hands each item's url, title and id to the player through setUp.
 */
package com.sollalix.fangtichinese.ui.adapter;

import android.content.Context;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.bean.BeanHomeDiscover;
import com.sollalix.fangtichinese.utils.music.AudioPlayerStandard;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

public class MusicCollectionAdapter extends HelperRecyclerViewAdapter<BeanHomeDiscover.ContentBean.ItemsBean> {

    public MusicCollectionAdapter(List<BeanHomeDiscover.ContentBean.ItemsBean> datas, Context context) {
        super(datas, context, R.layout.item_audio);

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, BeanHomeDiscover.ContentBean.ItemsBean itemsBean) {
        final AudioPlayerStandard audio_standard = holder.getView(R.id.audio_standard);
        // Runs on every bind, so a recycled row's player is set up again for its new item.
        audio_standard.setUp(itemsBean.getUrl(), itemsBean.getTitle(),itemsBean.getId());

    }
}
