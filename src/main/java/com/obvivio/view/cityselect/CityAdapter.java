/*
 * Binds a list of CitymMobile rows to home_city_list_item views, showing each city name and, above
 * the first row of each group, the upper-cased first pinyin character as a header. Rows must
 * arrive sorted by pinyin for the headers to group. updateListView swaps the backing list and
 * redraws.
 */
package com.obvivio.view.cityselect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private Context ct;
    private List<CitymMobile> list;

    public CityAdapter(Context ct, List<CitymMobile> list) {
        this.ct = ct;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are recycled: the holder built on first inflation is stored as the tag and reused
        // later, so both TextViews must be reset on every call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(ct, R.layout.home_city_list_item, null);
            holder.mtvcityname = (TextView) convertView
                    .findViewById(R.id.citylistitme_name);
            holder.mtvtitle = (TextView) convertView.findViewById(R.id.citylistiem_alpha);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mtvcityname.setText(list.get(position).getCityname());
        holder.mtvtitle.setText(list.get(position).getPinyin());

        // The header shows when this row's first pinyin character differs from the previous row's.
        // Row 0 compares against a space, so it shows. Example: pinyins anqing, anshan, baotou
        // show A on row 0, nothing on row 1 and B on row 2. Pinyin must be non-empty or substring
        // throws.
        String currentStr = list.get(position).getPinyin().substring(0, 1);
        String previewStr;
        if ((position - 1) >= 0) {
            previewStr = (list.get(position - 1).getPinyin())
                    .substring(0, 1);
        } else {
            previewStr = " ";
        }
        if (!previewStr.equals(currentStr)) {
            holder.mtvtitle.setVisibility(View.VISIBLE);
            holder.mtvtitle.setText(currentStr.toUpperCase());
        } else {
            holder.mtvtitle.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void updateListView(List<CitymMobile> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView mtvcityname;
        TextView mtvtitle;
    }
}
