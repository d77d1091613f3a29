/*
 * Adapter for the hot-city grid. It shows each AreaMobile's text in a cell inflated from
 * home_hot_city_item, and a recycled cell keeps its view with only the text replaced.
 */
package com.obvivio.view.cityselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

import java.util.List;

/**
 * 热门城市: one button-like cell a city in the hot-city grid.
 */
public class HotCityAdp extends BaseAdapter {
    private List<AreaMobile> list;
    private Context ct;

    public HotCityAdp(List<AreaMobile> list, Context ct) {
        this.list = list;
        this.ct = ct;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the list order rather than the region.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(ct, R.layout.home_hot_city_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.hotcity_name);
        name.setText(list.get(position).getText());
        return convertView;
    }
}
