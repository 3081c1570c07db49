/*
 * Shows an invitation page built from a configuration fetched from the server. When
 * getMeInviteConf succeeds, updateView fills two reward cards, and a worker thread turns each
 * image into a local poster carrying a QR code for the invitation URL. A banner and a stack of
 * swipeable cards then browse those posters, and showing a card moves the banner to the same
 * poster. Share, copy and save read meInviteConf and the banner's current page. webUrl carries the
 * card picked in the drag layout to that layout's share button.
 */
package com.app.xiangwan.ui.mine.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.xiangwan.App;
import com.app.xiangwan.R;
import com.app.xiangwan.api.Api;
import com.app.xiangwan.base.BaseActivity;
import com.app.xiangwan.common.http.OkCallback;
import com.app.xiangwan.common.stat.XWStat;
import com.app.xiangwan.common.utils.BarUtils;
import com.app.xiangwan.common.utils.CommonUtils;
import com.app.xiangwan.common.utils.FileUtils;
import com.app.xiangwan.common.utils.ImageDownloadTask;
import com.app.xiangwan.common.utils.JSONUtils;
import com.app.xiangwan.common.utils.PathUtils;
import com.app.xiangwan.common.utils.QuickCodeUtils;
import com.app.xiangwan.common.utils.ScreenUtils;
import com.app.xiangwan.common.utils.SignUtil;
import com.app.xiangwan.common.utils.SizeUtils;
import com.app.xiangwan.common.utils.ToastUtils;
import com.app.xiangwan.common.utils.UIUtils;
import com.app.xiangwan.common.utils.umeng.Platform;
import com.app.xiangwan.common.utils.umeng.UmengClient;
import com.app.xiangwan.common.utils.umeng.UmengShare;
import com.app.xiangwan.common.view.CustPagerTransformer;
import com.app.xiangwan.common.view.swipecardsview.SwipeCardsView;
import com.app.xiangwan.entity.DataResult;
import com.app.xiangwan.entity.ImageInfo;
import com.app.xiangwan.entity.MeInviteConf;
import com.app.xiangwan.ui.detail.GameDetailInfoDialog;
import com.app.xiangwan.ui.mine.adapter.MyShareBannerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyShareActivity extends BaseActivity {
    private TextView ruleTv;
    private TextView listTv;
    private BannerViewPager<String> bannerView;
    private MyShareBannerAdapter adapter;

    private TextView wxTv;
    private LinearLayout wxLineLl;
    private LinearLayout qqLl;
    private LinearLayout qzoneLl;
    private LinearLayout msgLl;
    private LinearLayout urlLl;
    private LinearLayout saveLl;



    private TextView draw1TitleTv;
    private TextView draw1NumTv;
    private TextView draw1TypeNameTv;

    private TextView draw2TitleTv;
    private TextView draw2NumTv;
    private TextView draw2TypeNameTv;
    private TextView draw2ConditionTv;

    private SwipeCardsView swipeCardsView;

    private ImageView shareCloseIv;
    private TextView shareFriendTv;
    private View shareDragLayout;

    /**
     * This field stays null until a successful response arrives, and every handler that reads it
     * checks for null first. Once the poster thread has run, its image list holds local file paths
     * instead of remote URLs.
     */
    private MeInviteConf meInviteConf;

    private static final String TAG="MyShareActivity";
    /**
     * Holds the path of the swipe card last shown or long-pressed. It becomes null when the drag
     * layout is closed, and share then falls back to the banner's current page.
     */
    private String webUrl;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarThemeColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_share_activity;
    }

    @Override
    public void initView() {
        super.initView();
        setNavMarginTop(R.id.my_share_nav_Cl);
        ruleTv=findViewById(R.id.my_share_rule_Tv);
        listTv=findViewById(R.id.my_share_nav_rule_Tv);
        
        bannerView=findViewById(R.id.my_share_banner_view);
        
        wxTv=findViewById(R.id.my_share_type_wx_Tv);
        wxLineLl=findViewById(R.id.my_share_type_wxLine_Ll);
        qqLl=findViewById(R.id.my_share_type_qq_Ll);
        qzoneLl=findViewById(R.id.my_share_type_qzone_Ll);
        msgLl=findViewById(R.id.my_share_type_msg_Ll);
        urlLl=findViewById(R.id.my_share_type_url_Ll);
        saveLl=findViewById(R.id.my_share_type_save_Ll);

        draw1TitleTv=findViewById(R.id.my_share_draw1_name_Tv);
        draw1NumTv=findViewById(R.id.my_share_draw1_num_Tv);
        draw1TypeNameTv=findViewById(R.id.my_share_draw1_type_name_Tv);

        draw2TitleTv=findViewById(R.id.my_share_draw2_name_Tv);
        draw2NumTv=findViewById(R.id.my_share_draw2_num_Tv);
        draw2TypeNameTv=findViewById(R.id.my_share_draw2_type_name_Tv);
        draw2ConditionTv=findViewById(R.id.my_share_draw2_condition_Tv);
        swipeCardsView = (SwipeCardsView) findViewById(R.id.swipe_card_view);
        shareCloseIv=findViewById(R.id.share_close_iv);
        shareFriendTv=findViewById(R.id.share_friend_tv);
        shareDragLayout=findViewById(R.id.share_drag_layout);
    }

    @Override
    public void initData() {
        super.initData();
        // The request is asynchronous, and its result drives the banner, the cards and every share
        // button.
        getMeInviteConf();
        // Scales the text from 100% to 80% around its center over 1000 ms, then reverses and
        // repeats forever, so one full pulse takes 2 seconds.
        ScaleAnimation scaleAnimation =new ScaleAnimation(1.0f,0.8f,1.0f,0.8f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        wxTv.startAnimation(scaleAnimation);
    }

    @Override
    public void initListener() {
        super.initListener();
        listTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyShareListActivity.launch(getActivity());
            }
        });
        ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG,"onClick: "+  (meInviteConf==null));
                // The rules text comes from the configuration, so a click before it has loaded
                // does nothing.
                if( meInviteConf==null ) return;
                GameDetailInfoDialog.showDialog(getActivity(), "活动规则", (meInviteConf != null ? meInviteConf.getInstruction() : ""));
            }
        });
        wxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null path makes share use the poster on the banner's current page.
                share(Platform.WECHAT,null);
                XWStat.event("SHARE", "点击微信分享");
            }
        });
        wxLineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(Platform.CIRCLE,null);
                XWStat.event("SHARE", "点击朋友圈分享");
            }
        });
        qqLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(Platform.QQ,null);
                XWStat.event("SHARE", "点击QQ分享");
            }
        });
        qzoneLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(Platform.QZONE,null);
                XWStat.event("SHARE", "点击QQ空间分享");
            }
        });
        msgLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the configuration there is no invitation URL, so a short error toast is
                // shown instead.
                if(meInviteConf==null) {
                    ToastUtils.showShort("数据错误");
                    return;
                }
                // ACTION_VIEW on a bare sms: URI opens a messaging app with no recipient, and the
                // sms_body extra prefills the message with the invitation URL.
                Intent sms_intent = new Intent(Intent.ACTION_VIEW);
                sms_intent.setData(Uri.parse("sms:"));
                sms_intent.putExtra("sms_body",meInviteConf.getInvitation_url());
                startActivity(sms_intent);
                XWStat.event("SHARE", "点击短信分享");
            }
        });
        urlLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(meInviteConf==null) {
                    ToastUtils.showShort("数据错误");
                    return;
                }
                CommonUtils.copyContentToClipboard(getActivity(),meInviteConf.getInvitation_url());
                ToastUtils.showShort("复制成功");
                XWStat.event("SHARE", "点击链接分享");
            }
        });
        saveLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(meInviteConf==null) {
                    ToastUtils.showShort("数据错误");
                    return;
                }
                // The banner pages are created from this same list, so the current page index
                // picks the poster shown. After the poster thread has run, that entry is a local
                // file path.
                String currentUrl = meInviteConf.getImages().get(bannerView.getCurrentItem());
                saveImage(currentUrl);
            }
        });
        shareCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing webUrl along with hiding the layout sends later shares back to the
                // banner's current page.
                shareDragLayout.setVisibility(View.GONE);
                webUrl=null;
            }
        });
        shareFriendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the card picked in the swipe stack, or the banner's current poster when
                // webUrl is null or empty.
                share(Platform.WECHAT,webUrl);
                XWStat.event("SHARE", "点击微信分享");
            }
        });

    }

    /**
     * Runs only after meInviteConf has been set. Poster building starts first on its own thread.
     * Then the first two draw rules fill the two reward cards, any further rules are ignored, and
     * a null rule ends the loop, leaving the later card unchanged.
     */
    private void updateView() {
       initBannerLayout();
        for (int i = 0; i < meInviteConf.getDraw_rule().size(); i++) {
            MeInviteConf.DrawRule drawRule = meInviteConf.getDraw_rule().get(i);
            if(drawRule==null) return;
            if(i==0){
                draw1TitleTv.setText(drawRule.getName());
                draw1NumTv.setText(drawRule.getGrant_num());
                draw1TypeNameTv.setText(drawRule.getType_name());
            }else if(i==1){
                draw2TitleTv.setText(drawRule.getName());
                draw2NumTv.setText(drawRule.getGrant_num());
                draw2TypeNameTv.setText(drawRule.getType_name());
                draw2ConditionTv.setText("好友充值达到"+drawRule.getCondition()+"元,可再领奖励");
            }
        }
    }

    /**
     * Glide's submit().get() blocks until the bitmap is ready and must not run on the main thread,
     * so posters are built on a plain thread. Any exception ends the whole run after it is
     * printed and a message is shown, and the banner is then never created.
     */
    private void initBannerLayout() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no images the thread ends quietly, so the banner and swipe cards are
                    // never set up and no failure toast appears.
                    if(meInviteConf ==null || meInviteConf.getImages()==null || meInviteConf.getImages().size()==0 ) {
                        return;
                    }
                    for (int i = 0; i < meInviteConf.getImages().size(); i++) {

                    String url = meInviteConf.getImages().get(i);
                        // Each get() blocks this worker thread until Glide has decoded the bitmap.
                        // A load error surfaces as an exception and ends the whole loop through
                        // the catch.
                        Bitmap bitmap = Glide.with(getApplicationContext()).asBitmap().load(url).submit().get();
                        Bitmap iconBitmap = Glide.with(getApplicationContext()).asBitmap().load(R.mipmap.ic_launcher).submit().get();
                        // The QR code encodes the invitation URL with the launcher icon as its
                        // logo, and it is then merged onto the downloaded image to form the
                        // poster.
                        Bitmap qCode = QuickCodeUtils.createQRCodeWithLogo(meInviteConf.invitation_url, iconBitmap);
                        Bitmap posterBitmap = QuickCodeUtils.createPosterWithQCBitmap(bitmap, qCode);
                        // The file name hashes the image URL together with the invitation URL. The
                        // same pair therefore always maps to the same file, and a later run
                        // overwrites it instead of adding another.
                        String savePath = PathUtils.getDownloadFilePath() + SignUtil.MD5(url + meInviteConf.invitation_url) + ".png";
                        FileUtils.saveBitmapToFile(posterBitmap, savePath);
                        // Replacing the entry in place makes the banner, the swipe cards, share
                        // and save all load the saved poster file instead of the original URL.
                        meInviteConf.getImages().set(i, savePath);
                    }
                    // View setup has to run on the main thread. It comes only after every poster
                    // is saved, so the banner is created once with the complete list of paths.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerView.setCanLoop(false);
                            bannerView.setAutoPlay(false);
                            bannerView.setIndicatorVisibility(View.GONE);
                            // This is the width left for neighbouring pages to peek in. On a 1080
                            // px screen at density 3, 32 dp and 42 dp are 96 px and 126 px, giving
                            // (1080 - 96 - 126) / 3 = 286 px.
                            int  revealWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32) - SizeUtils.dp2px(42)) / 3;
                            bannerView.setPageStyle(0);
                            bannerView.setRevealWidth(revealWidth);
                            adapter = new MyShareBannerAdapter();
                            bannerView.setAdapter(adapter);
                            bannerView.create(meInviteConf.getImages());
                            bannerView.setPageTransformer(new CustPagerTransformer(getApplicationContext(),bannerView));
                            // Opens on the middle poster. Five images select index 2, and four
                            // images also select index 2 because of integer division.
                            int selectPos = meInviteConf.getImages().size() / 2;
                            bannerView.setCurrentItem(selectPos,true);
                            // Tapping a page opens the drag layout with the swipe cards and makes
                            // the tapped page current.
                            bannerView.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                                @Override
                                public void onPageClick(View clickedView, int position) {
                                    shareDragLayout.setVisibility(View.VISIBLE);
                                    bannerView.setCurrentItem(position);
                                }
                            });
                            // The swipe cards are built only after the banner exists, because
                            // their listener moves the banner.
                            initDragViewPager2();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("海报加载失败");
                        }
                    });
                }
            }
        }).start();

    }

    private void getMeInviteConf(){

        // A success with non-empty data stores the configuration and calls updateView. A response
        // that is not ok, or is empty, leaves meInviteConf null, so the buttons keep showing the
        // error toast. A failure shows its code and message.
        Api.getMeInviteConf(new OkCallback() {
            @Override
            public void onSuccess(String info) {
                DataResult dataResult = DataResult.jsonToBean(info, MeInviteConf.class);
                if(dataResult.isResponseOk() && !dataResult.isDataEmpty()){
                    meInviteConf = (MeInviteConf)dataResult.getData();
                    updateView();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showCodeWithMessage(code,  msg);
            }
        });

    }

    /**
     * Builds the card list by repeating the poster list 300 times, with each entry remembering its
     * index in the banner. With 3 posters the list has 900 entries and entry 4 refers to banner
     * page 1, so the stack can be swiped through many times before it runs out.
     */
    private void initDragViewPager2() {

        if(meInviteConf==null) return;
        List<ImageInfo> list = new ArrayList<>();
        for (int i = 0; i < 300; i++) {


            for (int imageIndex = 0; imageIndex < meInviteConf.getImages().size(); imageIndex++) {

                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setImgUrl(meInviteConf.getImages().get(imageIndex));
                imageInfo.setPosition(imageIndex);
                list.add(imageInfo);

            }
        }


        swipeCardsView.setAdapter(new MyShareDragAdapter(list, MyShareActivity.this));
        swipeCardsView.retainLastCard(true);

        swipeCardsView.setCardsSlideListener(new SwipeCardsView.CardsSlideListener() {
            @Override
            public void onShow(int index) {
                // Each card as it is shown becomes the share target for the drag layout and moves
                // the banner to the same poster.
                ImageInfo imageInfo =list.get(index);
                webUrl = imageInfo.getImgUrl();
                bannerView.setCurrentItem(imageInfo.getPosition());
            }

            @Override
            public void onCardVanish(int index, SwipeCardsView.SlideType type) {

            }

            @Override
            public void onItemClick(View cardImageView, int index) {

            }

            @Override
            public void onItemLongClick(View cardImageView, int index) {
                // A long press both selects the card for sharing and saves its poster.
                ImageInfo imageInfo =list.get(index);
                webUrl = imageInfo.getImgUrl();
                saveImage(webUrl);
            }
        });



    }


    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle call is forwarded to the banner view so it follows the activity's state.
        bannerView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerView.onDestroy();
    }


    @Override
    public String title() {
        return "";
    }

    @Override
    public void setStatusBarThemeColor() {
        // Sets a transparent status bar color with 0 as the last argument, then asks the platform
        // for the light status bar appearance.
        BarUtils.setStatusBarColor(this,
                ContextCompat.getColor(this, R.color.transparent),
                0);
        UIUtils.setAndroidNativeLightStatusBar(this, true);
    }

    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity,MyShareActivity.class));
    }



    /**
     * Loads the poster as a bitmap and passes it to UmengClient.shareImage for the given platform.
     * A null or empty filePath uses the banner's current page, which needs a non-empty image list
     * and a current index inside it.
     */
    public void share(Platform type,String filePath) {

        if(meInviteConf==null || JSONUtils.isListEmpty(meInviteConf.getImages()) ){
            ToastUtils.showShort("数据错误");
            return;
        }
        if(TextUtils.isEmpty(filePath)){
            filePath=meInviteConf.getImages().get(bannerView.getCurrentItem());
        }
        Glide.with(App.getAppContext())
                .asBitmap()
                .load(filePath)
                .into(new RequestFutureTarget<Bitmap>(1080,1920) {
                    @Override
                    public synchronized void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Each share outcome shows one toast: success, the error's message, or
                        // cancellation.
                        UmengClient.shareImage(getActivity(),type, resource, new UmengShare.OnShareListener() {
                            @Override
                            public void onSucceed(Platform platform) {
                                ToastUtils.showLong("分享成功");
                            }

                            @Override
                            public void onError(Platform platform, Throwable t) {
                                ToastUtils.showShort(t.getMessage());
                            }

                            @Override
                            public void onCancel(Platform platform) {
                                ToastUtils.showLong("分享取消");
                            }
                        });

                    }

                    @Override
                    public synchronized boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Load failures go to the future target's default handling, so no toast is
                        // shown for them.
                        return super.onLoadFailed(e, model, target, isFirstResource);
                    }

                    @Override
                    public synchronized void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                    }
                });





    }


    /**
     * The path is either a banner entry or a swipe card's path, which is normally a local poster
     * file once the poster thread has run. The path is loaded as a bitmap and handed to
     * ImageDownloadTask.
     */
    private void saveImage(String savePath) {
        Glide.with(App.getAppContext())
                .asBitmap()
                .load(savePath)
                .into(new RequestFutureTarget<Bitmap>(1080, 1920) {
                    @Override
                    public synchronized void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ImageDownloadTask imageDownloadTask = new ImageDownloadTask(getActivity());
                        // The bitmap is already loaded, so it goes straight to the task's
                        // onPostExecute instead of the task being executed.
                        imageDownloadTask.onPostExecute(resource);
                    }

                    @Override
                    public synchronized boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return super.onLoadFailed(e, model, target, isFirstResource);
                    }

                    @Override
                    public synchronized void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }
}
