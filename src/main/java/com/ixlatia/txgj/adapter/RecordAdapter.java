/*
 * Binds a list of record entries into RecyclerView rows inflated from item_record. Each row shows
 * the product description, status message, creation time, and either a queue count or a usage
 * time. setList swaps the backing list and addList appends to it, and both redraw every row. A
 * listener registered through setOnRecordItemClick is told about row taps, but only for entries
 * whose status is not 1.
 */
package com.ixlatia.txgj.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlatia.txgj.R;
import com.ixlatia.txgj.bean.RecordBean;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {
    /**
     * Starts as an empty list, so addList works before any setList call and getItemCount returns 0
     * at first.
     */
    private List<RecordBean.ResultBean.ListBean> list = new ArrayList<>();

    /**
     * Keeps the caller's list reference instead of a copy, so later addList calls append into that
     * same caller-owned list.
     */
    public void setList(List<RecordBean.ResultBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is current and then redraws all rows, not just the new range.
     */
    public void addList(List<RecordBean.ResultBean.ListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Callback that receives the tapped entry itself rather than its position.
     */
    public interface OnRecordItemClick {
        void onClick(RecordBean.ResultBean.ListBean record);
    }

    private OnRecordItemClick onRecordItemClick;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_type.setText(list.get(position).getProductDes());
        holder.tv_state.setText(list.get(position).getStatusMsg());
        holder.tv_time.setText(list.get(position).getCreateTime());
        // Status 1 shows "排队：" followed by the queue value in black, for example a queue of 3
        // gives "排队：3". Any other status shows getUsageTimeStr in grey #999999.
        if (list.get(position).getStatus() == 1) {
            holder.tv_count_time.setText("排队：" + list.get(position).getQueue());
            holder.tv_count_time.setTextColor(Color.BLACK);
        } else {
            holder.tv_count_time.setText(list.get(position).getUsageTimeStr());
            holder.tv_count_time.setTextColor(Color.parseColor("#999999"));
        }

        // A new listener is installed on every bind, and it captures the position given to that
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when no listener is set or when the entry's status is 1.
                if (onRecordItemClick != null && list.get(position).getStatus() != 1) {
                    onRecordItemClick.onClick(list.get(position));
                }
            }
        });
    }

    public void setOnRecordItemClick(OnRecordItemClick onRecordItemClick) {
        this.onRecordItemClick = onRecordItemClick;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list stored through setList(null), reporting zero rows instead.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Looks up the four TextViews once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_type;
        private final TextView tv_state;
        private final TextView tv_time;
        private final TextView tv_count_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_count_time = itemView.findViewById(R.id.tv_count_time);
        }
    }
}
