/*
 * Renders FeedBack_Entity items as feedback_recordlist rows showing the opinion text, the reply
 * and a time formatted by Data_Time.yeatdata1. A reply that is blank or the literal text "null" is
 * shown as "暂无" (none yet). Rows are recycled through a Holder, and all three views are rewritten
 * on each bind.
 */
package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.adp.Entity.FeedBack_Entity;
import com.obvivio.tool.Data_Time;

import java.util.List;

public class FeedbackRecordAda extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    List<FeedBack_Entity> list;

    public FeedbackRecordAda(Context context,
                             List<FeedBack_Entity> list) {

        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(
                    R.layout.feedback_recordlist, null);

            holder.fr_tv_view = (TextView) convertView
                    .findViewById(R.id.fr_tv_view);
            holder.fr_tv_reply = (TextView) convertView
                    .findViewById(R.id.fr_tv_reply);
            holder.fr_tv_time = (TextView) convertView
                    .findViewById(R.id.fr_tv_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The "意见: " prefix labels the title as the user's opinion.
        holder.fr_tv_view.setText("意见: " + list.get(position).getFtitle());
        // The answer is trimmed before both comparisons. For example, "  null " counts as no
        // reply, while " Thanks" is shown untrimmed after "回复:  ". If getAnswer returns null,
        // toString throws NullPointerException.
        if (list.get(position).getAnswer().toString().trim().equals("")
				|| list.get(position).getAnswer().toString().trim()
						.equals("null")) {
            holder.fr_tv_reply.setText("回复:    暂无");

        } else {
            holder.fr_tv_reply.setText("回复:  " + list.get(position).getAnswer());
        }
        // The raw getFtime value is handed to Data_Time.yeatdata1, and the returned text is shown
        // as is.
        holder.fr_tv_time.setText(Data_Time.yeatdata1(list.get(position)
                .getFtime()));

        return convertView;
    }

    class Holder {
        TextView fr_tv_view, fr_tv_reply, fr_tv_time;
    }

}
