/*
 * Shows HomeFunctionBean rows in a RecyclerView using item_home_function and reports taps through
 * onItemClick. setList swaps the data and redraws every row. Each bind fills the holder's icon,
 * name and description and attaches a fresh click listener.
 */
package com.ixlatia.txgj.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlatia.txgj.R;
import com.ixlatia.txgj.bean.HomeFunctionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页功能列表：图标、名称、简介，点击时回调位置
 */
public class HomeFunctionAdapter extends RecyclerView.Adapter<HomeFunctionAdapter.ViewHolder> {
    /**
     * Starts empty rather than null, so the list shows zero rows before setList is called.
     */
    private List<HomeFunctionBean> list = new ArrayList<>();

    /**
     * Keeps the caller's list object itself, so later edits to it appear only after another notify
     * call. Passing null leaves getItemCount at 0.
     */
    public void setList(List<HomeFunctionBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public interface onItemClick {
        void onClick(int position);
    }

    private onItemClick onItemClick;

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_function, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        HomeFunctionBean bean = list.get(position);
        holder.iv_icon.setImageResource(bean.getIcon());
        holder.tv_name.setText(bean.getName());
        holder.tv_desc.setText(bean.getDesc());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after rows are bound still
                // receives taps.
                if (onItemClick != null) {
                    // Sends the position captured when this row was bound.
                    onItemClick.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_desc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
