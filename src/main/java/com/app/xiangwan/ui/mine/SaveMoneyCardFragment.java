/*
 * Shows the savings-card purchase screen: a horizontal list of card offers fetched from the
 * server, a status line driven by the end_time argument, and a panel with the selected card's
 * price and rewards. newInstance stores the end time in the arguments. initView binds the views;
 * initData builds the adapter over the shared saveCardList, sets the status text and starts the
 * fetch; initListener wires item selection and the two purchase entry points. The fetch result and
 * every item tap both lead into initNoviceLayout, which rebuilds the reward panel for
 * selectedSaveCard, and both purchase entry points open SaveMoneyPayDialog and ask the host
 * activity to switch tabs once payment succeeds.
 */
package com.app.xiangwan.ui.mine;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseFragment;
import com.app.xiangwan.base.OnItemClickListener;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.pay.OnPayCallBack;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.TimeFormatUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.SaveCard;
import com.app.xiangwan.ui.mine.adapter.MySaveMoneyCardAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SaveMoneyCardFragment extends BaseFragment {
    private RecyclerView recyclerView;

    private ImageView saveCardMonthIv;
    private TextView payMoneyTv;
    private TextView saveMoneyTv;
    private TextView openCardStatusTv;
    private TextView gotoOpenTv;
    private LinearLayout noviceLayout;
    private LinearLayout openLayout;
    private TextView dayTv;
    /**
     * Expiry value read from the end_time argument: a positive value means an active card valid
     * until that time, -1 means expired, and anything else (including the default 0 when no
     * arguments were set) means never opened.
     */
    private long endTime;

    /**
     * Backing list shared by reference with the adapter; it is refilled in place rather than
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<SaveCard> saveCardList=new ArrayList<>();
    private MySaveMoneyCardAdapter mySaveMoneyCardAdapter;

    /**
     * Card the purchase buttons act on; it is null until the fetch returns at least one card or
     * the user taps an item, and both buttons refuse to open the dialog while it is null.
     */
    private SaveCard selectedSaveCard;

    public static SaveMoneyCardFragment newInstance(long endTime) {
        Bundle args = new Bundle();
        args.putLong("end_time",endTime);
        SaveMoneyCardFragment fragment = new SaveMoneyCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_save_money_card_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView=findViewById(R.id.recycler_view);
        saveCardMonthIv=findViewById(R.id.save_card_month_iv);
        openCardStatusTv=findViewById(R.id.save_card_status_tv);
        gotoOpenTv=findViewById(R.id.go_to_open_tv);
        noviceLayout=findViewById(R.id.novice_task_layout);
        openLayout=findViewById(R.id.open_card_layout);
        payMoneyTv=findViewById(R.id.pay_money_tv);
        saveMoneyTv=findViewById(R.id.save_money_tv);
        dayTv=findViewById(R.id.day_tv);
        //添加删除线
        saveMoneyTv.getPaint().setFlags(saveMoneyTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is created before getSaveCardList runs, because the network callback and
        // initListener both dereference it.
        mySaveMoneyCardAdapter=new MySaveMoneyCardAdapter(getActivity(),saveCardList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mySaveMoneyCardAdapter);

        // Without arguments endTime stays 0, and the screen falls into the not-opened branch
        // below.
        if (getArguments()!=null){
            endTime = getArguments().getLong("end_time");
        }
        saveMoneyTv.setVisibility(View.GONE);
        // Three states, for example: a positive timestamp shows the renew label plus the formatted
        // date, -1 shows the renew label with the expired text, and 0 shows the open label with
        // the not-opened text.
        if (endTime>0){
            gotoOpenTv.setText("去续费");
            openCardStatusTv.setText(TimeFormatUtils.formatOpenSaveCardValidTime(endTime)+"到期");
        }else if (endTime==-1){
            gotoOpenTv.setText("去续费");
            openCardStatusTv.setText("已到期");
        }else {
            gotoOpenTv.setText("去开通");
            openCardStatusTv.setText("未开通");
        }
        getSaveCardList();
    }

    @Override
    public void initListener() {
        super.initListener();
        mySaveMoneyCardAdapter.setOnItemClickListener(new OnItemClickListener<SaveCard>() {
            @Override
            public void onItemClickListener(SaveCard saveCard, int position) {
                selectedSaveCard=saveCard;
                // selectPosition is written directly and the whole list is refreshed, so the
                // adapter can redraw both the old and the new highlighted item.
                mySaveMoneyCardAdapter.selectPosition=position;
                mySaveMoneyCardAdapter.notifyDataSetChanged();
                initNoviceLayout(selectedSaveCard);
                float dx;
                // Scroll direction depends on whether this tap is right or left of the previous
                // one: with getScrollX() at 0 and saveCard.x at 120, a tap further right scrolls
                // by +120 and one further left by -120. lastPosition starts at 0, so a first tap
                // on item 0 takes the leftward branch.
                if (position>lastPosition){
                    dx = recyclerView.getScrollX() + saveCard.x;
                }else {
                    dx = recyclerView.getScrollX() - saveCard.x;
                }
                Log.i("json","dx ="+dx);
                recyclerView.smoothScrollBy((int)dx,0, new AccelerateInterpolator());
                // Remembered so the next tap can be compared against it.
                lastPosition=position;
            }
        });
        gotoOpenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard is needed because selectedSaveCard stays null until the list loads,
                // and nothing is preselected when the list comes back empty.
                if (null==selectedSaveCard){
                    ToastUtils.showShort("请选择省钱卡");
                }else{
                    SaveMoneyPayDialog.showDialog(getActivity(), selectedSaveCard, new OnPayCallBack() {
                        @Override
                        public void onSuccess(String orderNo) {
                            // The cast assumes the host is SavaCardTabActivity; the catch swallows
                            // a failed cast or a null getActivity() on a detached fragment,
                            // leaving the screen as it is.
                            try {
                                ((SavaCardTabActivity)getActivity()).changeFragment(1,0L);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                }
            }
        });
        // The open-card row repeats the button's whole purchase flow, so a change to one path has
        // to be mirrored in the other.
        openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null==selectedSaveCard){
                    ToastUtils.showShort("请选择省钱卡");
                }else {
                    SaveMoneyPayDialog.showDialog(getActivity(), selectedSaveCard, new OnPayCallBack() {
                        @Override
                        public void onSuccess(String orderNo) {
                            try {
                                ((SavaCardTabActivity)getActivity()).changeFragment(1,0L);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                }
            }
        });
    }


    /**
     * Rebuilds the detail panel from one card; it runs after the initial fetch and on every item
     * tap, so it must fully reset the reward rows each time.
     */
    private void initNoviceLayout(SaveCard saveCard) {
        String desc;
        // Only a positive endTime picks the renewal wording, so both -1 and 0 use the opening
        // wording in the price line.
        if (endTime>0){
            desc="续费";
        }else {
            desc="开通";
        }
        dayTv.setText(saveCard.getName()+"专享权益");
        payMoneyTv.setText(saveCard.getPay_amount()+"元"+desc);
        saveMoneyTv.setText(saveCard.getVirtually_amount());

        // Cleared before the empty check, so a card with no rewards doesn't keep the previous
        // card's rows.
        noviceLayout.removeAllViews();

        if (JSONUtils.isListEmpty(saveCard.getReward_list())){
            return;
        }
        for (int i=0;i<saveCard.getReward_list().size();i++){
                  // Inflated with the parent but with attachToRoot false, so the layout params
                  // come from noviceLayout while addView below does the attaching.
                  View mView = LayoutInflater.from(getContext()).inflate(R.layout.my_save_card_list_item,noviceLayout,false);
                  TextView nameTv = mView.findViewById(R.id.name_tv);
                  TextView contentTv = mView.findViewById(R.id.content_tv);
                  ImageView iconIv = mView.findViewById(R.id.icon_iv);
                  SaveCard.SaveAward saveAward=saveCard.getReward_list().get(i);
                  nameTv.setText(saveAward.getReward_name());
                  contentTv.setText(saveAward.getReward_illustrate());
                  // Reward type 1 gets the coin icon; every other type value falls back to the
                  // coupon icon.
                  if (saveAward.getReward_type()==1){
                      iconIv.setImageResource(R.mipmap.my_save_card_coin);
                  }else {
                      iconIv.setImageResource(R.mipmap.my_save_card_coupon_icon);
                  }
                  noviceLayout.addView(mView);
        }
    }

    /**
     * Index of the previously tapped item, used only to choose the scroll direction.
     */
    private int lastPosition;
    private void getSaveCardList(){
        Api.getSaveCardList(new OkCallback() {
            @Override
            public void onSuccess(String json) {
                DataResult mDataResult= DataResult.jsonToList(json,SaveCard.class);
                if (mDataResult.isResponseOk()){
                    // Clear-then-addAll keeps the adapter's list reference valid; the raw
                    // Collection cast accepts whatever list jsonToList produced for SaveCard.
                    saveCardList.clear();
                    saveCardList.addAll((Collection) mDataResult.getData());
                    mySaveMoneyCardAdapter.notifyDataSetChanged();
                    // The first card becomes the default selection, so the purchase buttons work
                    // without a tap; an empty result leaves selectedSaveCard unchanged.
                    if (saveCardList.size()>0){
                        selectedSaveCard=saveCardList.get(0);
                        initNoviceLayout(selectedSaveCard);
                    }
                }else {
                    // A non-OK result shows the raw response body as the toast text.
                    ToastUtils.showShort(json);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code,msg);
            }
        });
    }
}
