/*
 * Shows one tab of the message centre as a paged, pull-to-refresh list. The tab is chosen by
 * index, and the server receives index+1. Refresh, onResume, refresh() and a successful
 * mark-as-read all reset page to 1 and reload, while load-more asks for the current page. The
 * callback rebuilds messageListList, which was given to the adapter, then notifies it and toggles
 * the empty view. A tap opens a detail screen chosen by tab and scene type, then marks that
 * message read.
 */
package com.app.xiangwan.ui.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseAdapter;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.MessageList;
import com.app.xiangwan.ui.guide.BigCoffeeGuideContentActivity;
import com.app.xiangwan.ui.home.adapter.HomeMessageListAdapter;
import com.app.xiangwan.ui.mine.MyFeedbackContentActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MessageManageListFragment extends BaseFragment {

    /**
     * Zero-based tab index; it must be set before initView, because the adapter is built with it,
     * and API calls send index+1.
     */
    public int index;
    /**
     * The next page to request; it advances only after a page that returned items.
     */
    private int page = 1;
    private RecyclerView listRv;
    private SmartRefreshLayout smartRefreshLayout;
    private HomeMessageListAdapter adapter;
    /**
     * This list is given to the adapter in initView; the load callback clears and appends to it,
     * then calls notifyDataSetChanged.
     */
    private List<MessageList> messageListList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.message_manage_list_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        listRv = findViewById(R.id.message_manage_list_Rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        listRv.setLayoutManager(linearLayoutManager);
        adapter = new HomeMessageListAdapter(getContext(),index);

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Tab 1 opens the feedback detail when scene_type is 1103 and the guide content
                // page otherwise, both keyed by relation_id. Other tabs open
                // MessageManageContentActivity with index as the type, which that activity shifts
                // by one.
                if(index == 1){
                    if(adapter.getData().get(position).getScene_type() == 1103){
                        MyFeedbackContentActivity.launch(adapter.getData().get(position).getRelation_id(),getActivity());
                    }else{
                        BigCoffeeGuideContentActivity.launch(getActivity(),adapter.getItem(position).getRelation_id());
                    }
                }else{
                    MessageList item = adapter.getItem(position);
                    MessageManageContentActivity.launch(getActivity(),item.getId(),index,item.getType());
                }
                // Runs after the navigation for every tab; on success it reloads from page 1 so
                // the read state is refreshed.
                getMessageRead(adapter.getItem(position).getId());
            }
        });

        listRv.setAdapter(adapter);
        adapter.setData(messageListList);
    }

    @Override
    public void initData() {
        super.initData();
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        // REFRESH_FOOTER_NOTHING is a public static field, so this text applies to every
        // ClassicsFooter, not only this fragment's.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "暂无更多消息了~";
    }

    @Override
    public void initListener() {
        super.initListener();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getMessageList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the current page value, which is already one past the last page that
                // returned items.
                getMessageList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, including on return from a detail
        // screen.
        page = 1;
        getMessageList();
    }

    /**
     * 全部已读后由 MessageManageActivity 调用：从第一页重新加载
     */
    @Override
    public void refresh() {
        page = 1;
        getMessageList();
    }

    private void getMessageList(){
       // Records the page this request asked for, so a response can be matched with the current
       // state when it arrives.
       final int requestPage = page;
       Api.getMessageList(index+1, page, new OkCallback() {
           @Override
           public void onSuccess(String data) {
               // Both spinners are stopped before the stale check, so an ignored response still
               // ends the refresh or load-more animation.
               smartRefreshLayout.finishLoadMore();
               smartRefreshLayout.finishRefresh();
               // Ignores responses that no longer match page. For example, if a load-more for page
               // 3 is in flight and a refresh sets page to 1, the page-3 response arrives with
               // requestPage 3 against page 1 and is dropped.
               if(requestPage != page){
                   return;
               }
               JSONObject jsonObject = JSONUtils.formatJSONObjectWithData(data);
               // Items are parsed from the "list" field of the response's data object.
               List<MessageList> messageList = FastJsonUtil.getJsonToList(jsonObject.optString("list"), MessageList.class);

               // page advances only after a non-empty page, and an empty result marks no more
               // data. Page 1 clears old items and the no-more-data state.
               if(requestPage == 1){
                   messageListList.clear();
                   smartRefreshLayout.setNoMoreData(false);
               }
               if(JSONUtils.isListExists(messageList)){
                   messageListList.addAll(messageList);
                   page++;
               }else{
                   smartRefreshLayout.finishLoadMoreWithNoMoreData();
               }
               adapter.notifyDataSetChanged();

               // The empty view is decided from the whole accumulated list, so an empty later page
               // keeps earlier items visible.
               if(messageListList.size() == 0){
                   showEmptyViewVisible();
               }else{
                   hideEmptyView();
               }

           }
           @Override
           public void onFailure(int code, String msg) {
               ToastUtils.showCodeWithMessage(code,msg);
               smartRefreshLayout.finishLoadMore();
               smartRefreshLayout.finishRefresh();
           }
       });
    }

    private void getMessageRead(int id){
        // Marks the message read for tab index+1; a failure is ignored, and the list is not
        // reloaded.
        Api.getMessageRead(index+1,id, new OkCallback() {
            @Override
            public void onSuccess(String data) {
                page = 1;
                getMessageList();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
}
