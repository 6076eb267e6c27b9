/*
 * Lists the user's processing records in pages and opens a detail screen for a tapped record.
 * Requests go to the presenter with MainActivity's token and the current page; replies land in
 * returnRecordList, which replaces the adapter's items on page 1 and appends them on later pages,
 * while failures land in error. The page and hasMoreData fields carry paging state between the
 * refresh and load-more callbacks. The fragment registers on the event bus in initView,
 * unregisters in onDestroy, and empties the list when a logout event arrives while logged out.
 */
package com.ixlatia.txgj.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zc.board.utils.eventbus.Event;
import com.ixlatia.txgj.adapter.RecordAdapter;
import com.ixlatia.txgj.base.BaseMVPFragment;
import com.ixlatia.txgj.bean.RecordBean;
import com.ixlatia.txgj.contract.RecordFragmentContract;
import com.ixlatia.txgj.databinding.FragmentRecordBinding;
import com.ixlatia.txgj.presenter.RecordFragmentPresenter;
import com.ixlatia.txgj.ui.MainActivity;
import com.ixlatia.txgj.ui.RecordDetailActivity;
import com.ixlatia.txgj.utils.eventbus.EventbusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFragment extends BaseMVPFragment<FragmentRecordBinding, RecordFragmentContract.View, RecordFragmentPresenter> implements RecordFragmentContract.View {
    /**
     * One-based page of the latest request; set to 1 on every reload, raised by load-more and
     * stepped back by error.
     */
    private int page = 1;
    /**
     * True only while the last non-empty reply's totalPage exceeded page; load-more is refused
     * while it is false.
     */
    private boolean hasMoreData = false;
    private List<RecordBean.ResultBean.ListBean>list=new ArrayList<>();

    private RecordAdapter recordAdapter;
    @Override
    public void initView() {
        // Registered before any request so the sticky subscriber below also receives a logout
        // event posted before this fragment existed.
        EventbusUtils.INSTANCE.register(this);
        presenter.getRecordList(MainActivity.token,page);
        recordAdapter = new RecordAdapter();
        viewBinding.rvRecord.setAdapter(recordAdapter);
        viewBinding.rvRecord.setGridLayout(1);
        // When logged in the list reloads from page 1; otherwise the adapter is emptied, the
        // no-data hint shown and paging stopped.
        if (MainActivity.isLogin&&isCreated()){
            page = 1;
            presenter.getRecordList(MainActivity.token,page);
        }else{
            list.clear();
            recordAdapter.setList(list);
            viewBinding.tvNoData.setVisibility(View.VISIBLE);
            hasMoreData=false;
        }
    }
    /**
     * Reloads from page 1 when logged in, catching and printing any NullPointerException from the
     * request; otherwise it resets to the same empty state as initView.
     */
    public void updateRecord(){
        if (MainActivity.isLogin){
            try{
                page = 1;
                presenter.getRecordList(MainActivity.token,page);
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }else{
            list.clear();
            recordAdapter.setList(list);
            viewBinding.tvNoData.setVisibility(View.VISIBLE);
            hasMoreData=false;
        }
    }
    @Override
    public void initData() {
        viewBinding.rvRecord.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.getRecordList(MainActivity.token,page);
            }

            @Override
            public void onLoadMore() {
                // Example: a page-1 reply with totalPage 3 sets hasMoreData, so this requests page
                // 2; once page 3 arrives it is false and the toast shows instead, with the spinner
                // stopped here since no reply will.
                if (hasMoreData) {
                    page++;
                    presenter.getRecordList(MainActivity.token,page);
                } else {
                    showToast("到底啦~");
                    viewBinding.rvRecord.setPullLoadMoreCompleted();
                }
            }
        });

    }
    /**
     * Delivered on the main thread because it changes views; only the "login_out" code is acted on
     * and other codes are ignored.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (event.getCode().equals("login_out")) {
            if (MainActivity.isLogin) {
                page = 1;
                presenter.getRecordList(MainActivity.token,page);
            }else{
                list.clear();
                recordAdapter.setList(list);
                viewBinding.tvNoData.setVisibility(View.VISIBLE);
                hasMoreData=false;
            }
        }
    }
    @Override
    public void initClick() {
        recordAdapter.setOnRecordItemClick(new RecordAdapter.OnRecordItemClick() {
            @Override
            public void onClick(RecordBean.ResultBean.ListBean listBean) {
                Intent intent = new Intent(mActivity, RecordDetailActivity.class);
                // Passes the record's description, id, status and status message under these keys.
                intent.putExtra("title", listBean.getProductDes());
                intent.putExtra("id", listBean.getId());
                intent.putExtra("status",listBean.getStatus());
                intent.putExtra("statusMsg",listBean.getStatusMsg());
                startActivity(intent);
            }
        });
    }

    @Override
    public RecordFragmentPresenter createPresenter() {
        return new RecordFragmentPresenter();
    }

    @Override
    public void returnRecordList(RecordBean.ResultBean resultBean) {
        // Stops the refresh or load-more spinner first, for empty and non-empty replies alike.
        viewBinding.rvRecord.setPullLoadMoreCompleted();
        // A null or empty page shows the no-data hint and stops paging but leaves the items
        // already in the adapter in place.
        if(resultBean.getList()==null|| resultBean.getList().size()==0){
            viewBinding.tvNoData.setVisibility(View.VISIBLE);
            hasMoreData=false;
        }else{
            // The field now holds only this page's items, not a running total.
            this.list=resultBean.getList();
            viewBinding.tvNoData.setVisibility(View.GONE);
            if (resultBean.getTotalPage() > page) {
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
            // Page 1 replaces the adapter's contents, so a pull-to-refresh drops older pages;
            // later pages are appended.
            if(page==1){
                recordAdapter.setList(list);
            }else{
                recordAdapter.addList(list);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventbusUtils.INSTANCE.unregister(this);
    }

    @Override
    public void error() {
        // A failed request marks the user as logged out and steps page back by one, never below 1,
        // so the next load-more asks for the same page again.
        MainActivity.isLogin=false;
        if (page > 1) {
            page--;
        }
        viewBinding.rvRecord.setPullLoadMoreCompleted();
    }
}
