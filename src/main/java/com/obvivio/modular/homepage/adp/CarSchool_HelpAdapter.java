/*
 * Binds CarSchool_HolpEntity rows to the carschoolhelp_fenxiang_item layout for a ListView,
 * showing title, content, view count, time and an optional photo. The list is held by reference,
 * so rows its owner appends appear after notifyDataSetChanged. Each row's share area calls
 * FenXiang.FXshow with links built from URL.WEBVIEW and the entry id.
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

public class CarSchool_HelpAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CarSchool_HolpEntity> list;

    /**
     * Keeps the caller's list reference, so the caller stays the owner of its contents.
     */
    public CarSchool_HelpAdapter(Context context, List<CarSchool_HolpEntity> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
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
        // The id is the row position, not the entity's own id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CarHelpViewHolder holder;
        // Child views are looked up only when a row is first inflated. Recycled rows use the
        // holder stored in the view's tag.
        if (convertView == null) {
            holder = new CarHelpViewHolder();
            convertView = mInflater.inflate(R.layout.carschoolhelp_fenxiang_item, null);
            holder.carschoolhelp_fengxing_title = (TextView) convertView.findViewById(R.id.carschoolhelp_fengxing_title);
            holder.carschoolhelp_fengxing_title = (TextView) convertView.findViewById(R.id.carschoolhelp_fengxing_title);
            holder.carschoolhelp_fengxing_zhengWen = (TextView) convertView.findViewById(R.id.carschoolhelp_fengxing_zhengWen);
            holder.carschoolhelp_fengxing_item_chakan = (TextView) convertView.findViewById(R.id.carschoolhelp_fengxing_item_chakan);
            holder.carschoolhelp_fengxing_item_time = (TextView) convertView.findViewById(R.id.carschoolhelp_fengxing_item_time);
            holder.carschoolhelp_fengxing_item_photo = (ImageView) convertView.findViewById(R.id.carschoolhelp_fengxing_item_photo);
            holder.carshcool_help_fenxiang = (RelativeLayout) convertView.findViewById(R.id.carshcool_help_fenxiang);
            convertView.setTag(holder);
        } else {
            holder = (CarHelpViewHolder) convertView.getTag();
        }
        final CarSchool_HolpEntity item = list.get(position);
        holder.carschoolhelp_fengxing_title.setText(item.getD_title());
        holder.carschoolhelp_fengxing_zhengWen.setText(item.getD_content());
        holder.carschoolhelp_fengxing_item_chakan.setText(item.getT_cishu());
        holder.carschoolhelp_fengxing_item_time.setText(item.getD_ttime());
        // The photo path is appended to a fixed host prefix. An empty path hides the image view
        // instead of loading.
        String photourl ="http://www.carschool.example/"+item.getPhoto();
        // Visibility is set in both branches because a recycled row may still carry GONE or
        // VISIBLE from the entry it showed before.
        if(item.getPhoto().toString().equals("")){
            holder.carschoolhelp_fengxing_item_photo.setVisibility(View.GONE);
        }else{
            holder.carschoolhelp_fengxing_item_photo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(photourl, holder.carschoolhelp_fengxing_item_photo, ImageLoaderHelper.getOptiongrid(mContext));
        }
        // The listener is replaced on every bind and captures the final item, so a recycled row
        // shares the entry it now shows rather than the one it was created for.
        holder.carshcool_help_fenxiang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The same URL.WEBVIEW-plus-id link fills four of the link arguments, and one slot
                // gets an empty string.
                FenXiang.FXshow(mContext, item.getD_title(), URL.WEBVIEW + item.getId().toString(), item.getD_content(), URL.WEBVIEW + item.getId().toString(), "", URL.WEBVIEW + item.getId().toString(), URL.WEBVIEW + item.getId().toString());
            }
        });
        return convertView;
    }

    class CarHelpViewHolder {
        TextView carschoolhelp_fengxing_title;
        TextView carschoolhelp_fengxing_zhengWen;
        TextView carschoolhelp_fengxing_item_chakan;
        TextView carschoolhelp_fengxing_item_time;
        ImageView carschoolhelp_fengxing_item_photo;
        RelativeLayout carshcool_help_fenxiang;
    }
}
