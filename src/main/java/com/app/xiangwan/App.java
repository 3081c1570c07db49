/*
 * Sets up process-wide state when the app process starts. onCreate stores the application in
 * static fields and prepares file paths, video playback, the database, the HTTP host, the device
 * identifier and a receiver for package install and remove broadcasts. A static block sets default
 * pull-to-refresh header and footer factories at class load. SDK setup that needs user consent
 * lives in initSdk, which onCreate runs only when the "agree_permission" preference is already
 * true; otherwise those SDKs stay uninitialized after onCreate.
 */
package com.app.xiangwan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;

import com.app.xiangwan.api.Api;
import com.app.xiangwan.common.bytedance.ByteDanceHelper;
import com.app.xiangwan.common.db.DaoManager;
import com.app.xiangwan.common.http.HttpUrl;
import com.app.xiangwan.common.utils.ChannelUtil;
import com.app.xiangwan.common.utils.DeviceUtil;
import com.app.xiangwan.common.utils.PathUtils;
import com.app.xiangwan.common.utils.SPManager;
import com.app.xiangwan.common.view.XWRefreshHeader;
import com.app.xiangwan.download.AppInstallReceiver;
import com.app.xiangwan.entity.UserInfo;
import com.mob.MobSDK;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import org.xutils.x;

public class App extends Application {
    /**
     * Assigned in onCreate, so any read that happens before then gets null; initSdk and several
     * onCreate steps depend on it.
     */
    public static Context appContext;
    private static App app;
    public static AppCompatActivity compatActivity;

    public App() {
    }

    public static App getApp() {
        return app;
    }

    static {
        // Runs once when the class loads, before any layout is inflated, so each
        // SmartRefreshLayout without its own header or footer gets these defaults.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
                return new XWRefreshHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
                // The footer's title text size is 12.
                return new ClassicsFooter(context).setTextSizeTitle(12);
            }
        });
    }

    /**
     * Uses appContext, so it is only valid after onCreate has run. The activity argument goes only
     * to ByteDanceHelper.initConfig, and onCreate passes null for it.
     */
    public static void initSdk(Activity activity) {
        ByteDanceHelper.initConfig(activity);
        MobSDK.init(appContext);
        MobSDK.submitPolicyGrantResult(true);
        UMConfigure.init(getAppContext(),"YOUR_UMENG_APPKEY", ChannelUtil.getDuoYouSdkChannel(),UMConfigure.DEVICE_TYPE_PHONE,"");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(true);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APPID", "YOUR_WEIXIN_APPSECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");
        PlatformConfig.setWXFileProvider("com.app.xiangwan.XWFileProvider");
        PlatformConfig.setQQFileProvider("com.app.xiangwan.XWFileProvider");
        // Both callbacks are empty, so a failed pre-verification neither blocks nor alters
        // startup.
        SecVerify.preVerify(new PreVerifyCallback() {
            @Override
            public void onComplete(Void data) {
                //预取号成功，该接口不需要监听回调
            }

            @Override
            public void onFailure(VerifyException e) {
                //预取号失败
            }
        });
        // The device info upload is the last step, after analytics, share-platform and
        // verification setup.
        Api.uploadDeviceInfo();
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the later steps, so getAppContext() returns this instance for
        // DeviceUtil.initOAID and UMConfigure.preInit.
        appContext = this;
        app = this;
        //初始化路径
        PathUtils.initPathConfig(this);
        initGSYVideo();
        x.Ext.init(this);
        DaoManager.getInstance().initDB(this);
        HttpUrl.initHostWithEnvironment();
        DeviceUtil.initOAID(getAppContext());
        // 安装/卸载广播：系统不再把这类隐式广播送给清单里声明的接收器，只能在代码里注册
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        // Registered against the application context, so it receives install and remove events for
        // the whole life of the process.
        registerReceiver(new AppInstallReceiver(), packageFilter);

        // Pre-initialization runs on every start, while the full UMConfigure.init runs only inside
        // initSdk.
        UMConfigure.preInit(getAppContext(),"YOUR_UMENG_APPKEY", ChannelUtil.getDuoYouSdkChannel());
        UserInfo.getUserInfo();
        // The default is false, so a fresh install skips initSdk here.
        if (SPManager.getValue("agree_permission", false)) {
            initSdk(null);
        }
    }

    private void initGSYVideo() {
        // Turns on MediaCodec decoding and texture output, then selects the system player manager
        // for all GSY video players.
        GSYVideoType.enableMediaCodec();
        GSYVideoType.enableMediaCodecTexture();
        PlayerFactory.setPlayManager(SystemPlayerManager.class); //系统
    }
}
