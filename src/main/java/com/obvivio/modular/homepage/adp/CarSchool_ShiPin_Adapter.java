/*
 * Binds CarSchool_ShiPin_Entity rows to the carschool_shipin_item layout, showing title, content,
 * view count, time and an optional photo, and wires a share area to FenXiang.FXshow. The list
 * passed in is kept by reference, so the owner's changes appear after notifyDataSetChanged. View
 * holders stored in each row's tag save repeated view lookups.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;
import com.obvivio.tool.FenXiang;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarSchool_ShiPin_Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CarSchool_ShiPin_Entity> list;

    public CarSchool_ShiPin_Adapter(Context context, List<CarSchool_ShiPin_Entity> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        // Keeps the caller's reference; the caller owns and fills the list.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the entity at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up only on first inflation. Recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.carschool_shipin_item, null);
            holder.carschool_shipin_title = (TextView) convertView.findViewById(R.id.carschool_shipin_title);
            holder.carschool_shipin_zhengwen = (TextView) convertView.findViewById(R.id.carschool_shipin_zhengwen);
            holder.carschool_shipin_photo = (ImageView) convertView.findViewById(R.id.carschool_shipin_photo);
            holder.carschool_shipin_chakan = (TextView) convertView.findViewById(R.id.carschool_shipin_chakan);
            holder.carschool_shipin_time = (TextView) convertView.findViewById(R.id.carschool_shipin_time);
            holder.carschool_shipin_fenxiang = (RelativeLayout) convertView.findViewById(R.id.rl_carschool_shipin_fenxiang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CarSchool_ShiPin_Entity item = list.get(position);
        holder.carschool_shipin_title.setText(item.getD_title());
        holder.carschool_shipin_zhengwen.setText(item.getD_content());
        holder.carschool_shipin_chakan.setText(item.getT_cishu());
        holder.carschool_shipin_time.setText(item.getD_ttime());

        // The photo path is appended to a fixed host prefix.
        String photourl ="http://www.carschool.example/"+item.getPhoto();
        // Reads the same entry as item. An empty path hides the image, and setting visibility in
        // both branches clears any state left by a recycled row.
        if(list.get(position).getPhoto().toString().equals("")){
            holder.carschool_shipin_photo.setVisibility(View.GONE);
        }else{
            holder.carschool_shipin_photo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(photourl, holder.carschool_shipin_photo, ImageLoaderHelper.getOptiongrid(mContext));
        }

        // Replaced on every bind and captures the final item, so the share action always uses the
        // entry the row currently shows.
        holder.carschool_shipin_fenxiang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FenXiang.FXshow(mContext, item.getD_title(), URL.WEBVIEW + item.getId().toString(), item.getD_content(), URL.WEBVIEW + item.getId().toString(), "", URL.WEBVIEW + item.getId().toString(), URL.WEBVIEW + item.getId().toString());
            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views so getView can skip findViewById when a row is recycled.
     */
    class ViewHolder {
        TextView carschool_shipin_title;
        TextView carschool_shipin_zhengwen;
        ImageView carschool_shipin_photo;
        TextView carschool_shipin_chakan;
        TextView carschool_shipin_time;
        RelativeLayout carschool_shipin_fenxiang;
    }
}
