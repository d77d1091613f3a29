/*
 * Binds CarSchool_HuDongEntity rows to the carschool_help_item layout, showing id, title, content,
 * view count, time, an optional photo, author name, author avatar and comment count. The
 * constructor takes no list, so setList must be called before the adapter is attached, because
 * getCount reads the list's size. Photos load through the universal ImageLoader and avatars
 * through AbImageLoader. The share area calls FenXiang.FXshow with links built from URL.WEBVIEW
 * and the entry id.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;
import com.obvivio.tool.FenXiang;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarSchool_HuDongAdapter extends BaseAdapter {
    private Context mContext;
    AbImageLoader abImageLoader;
    private LayoutInflater mInflater;
    private List<CarSchool_HuDongEntity> list;

    public CarSchool_HuDongAdapter(Context context) {
        this.mContext = context;
        // Obtained once from the context and reused for every avatar load in getView.
        abImageLoader = AbImageLoader.getInstance(mContext);
        this.mInflater = LayoutInflater.from(mContext);
    }

    public List<CarSchool_HuDongEntity> getList() {
        return list;
    }

    /**
     * Stores the reference as given, so later changes to that list appear after
     * notifyDataSetChanged.
     */
    public void setList(List<CarSchool_HuDongEntity> list) {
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
        // Child views are looked up only on first inflation. Recycled rows reuse the holder kept
        // in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.carschool_help_item, null);
            holder.carschool_hepl_iv_item_touxiang = (ImageView) convertView.findViewById(R.id.carschool_hepl_iv_item_touxiang);
            holder.carschool_hepl_tv_item_name = (TextView) convertView.findViewById(R.id.carschool_hepl_tv_item_name);
            holder.carschool_hepl_tv_item_time = (TextView) convertView.findViewById(R.id.carschool_hepl_tv_item_time);
            holder.carschool_hepl_tv_item_title = (TextView) convertView.findViewById(R.id.carschool_hepl_tv_item_title);
            holder.carschool_hepl_tv_item_zhengWen = (TextView) convertView.findViewById(R.id.carschool_hepl_tv_item_zhengWen);
            holder.carschool_hepl_iv_pinglu = (ImageView) convertView.findViewById(R.id.carschool_hepl_iv_pinglu);
            holder.carschool_hepl_tv_pinglu = (TextView) convertView.findViewById(R.id.carschool_hepl_tv_pinglu);
            holder.carschool_hepl_iv_chakan = (ImageView) convertView.findViewById(R.id.carschool_hepl_iv_chakan);
            holder.carschool_helptv_chakan = (TextView) convertView.findViewById(R.id.carschool_helptv_chakan);
            holder.chaschool_help_iv_fenxiang = (ImageView) convertView.findViewById(R.id.chaschool_help_iv_fenxiang);
            holder.chaschool_help_tv_fenxiang = (TextView) convertView.findViewById(R.id.chaschool_help_tv_fenxiang);
            holder.carschool_help_id = (TextView) convertView.findViewById(R.id.carschool_help_id);
            holder.carschool_hepl_iv_item_photo = (ImageView) convertView.findViewById(R.id.carschool_hepl_iv_item_photo);
            holder.carschool_hudong_fenxiang = (RelativeLayout) convertView.findViewById(R.id.carschool_hudong_fenxiang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CarSchool_HuDongEntity item = list.get(position);
        // The id is shown as text in the row alongside the other fields.
        holder.carschool_help_id.setText(item.getId());
        holder.carschool_hepl_tv_item_title.setText(item.getD_title());
        holder.carschool_hepl_tv_item_zhengWen.setText(item.getD_content());
        holder.carschool_helptv_chakan.setText(item.getT_cishu());
        holder.carschool_hepl_tv_item_time.setText(item.getD_ttime());
        Log.i("app", "获取的时间"+item.getD_ttime().toString());

        String photourl ="http://www.carschool.example/"+item.getPhoto();
        // Both branches set visibility because a recycled row keeps whatever state the previous
        // entry left.
        if(item.getPhoto().toString().equals("")){
            holder.carschool_hepl_iv_item_photo.setVisibility(View.GONE);
        }else{
            holder.carschool_hepl_iv_item_photo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(photourl, holder.carschool_hepl_iv_item_photo, ImageLoaderHelper.getOptiongrid(mContext));
        }
        holder.carschool_hepl_tv_item_name.setText(item.getUserName());
        // Built on every bind by appending the userPhoto path to the fixed host prefix.
        final String userurl ="http://www.carschool.example/"+item.getUserPhoto();

        // Uses AbImageLoader rather than the universal ImageLoader, with carschool_nolook passed
        // as the drawable argument.
        abImageLoader.display(holder.carschool_hepl_iv_item_touxiang, userurl, R.drawable.carschool_nolook);

        holder.carschool_hepl_tv_pinglu.setText(item.getCpmmentNum());

        // Replaced on every bind and captures the final item, so a recycled row shares the entry
        // it currently shows.
        holder.carschool_hudong_fenxiang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FenXiang.FXshow(mContext, item.getD_title(), URL.WEBVIEW + item.getId().toString(), item.getD_content(), URL.WEBVIEW + item.getId().toString(), "", URL.WEBVIEW + item.getId().toString(), URL.WEBVIEW + item.getId().toString());
            }

        });

        return convertView;
    }

}
