/*
 * Sets up the app's SDKs for the process. onCreate stores the Mi app info, starts the Mi
 * game-center platform and the Mi ad mediation SDK, and each callback records its outcome in a
 * static flag on SDKCenter or on this class. On ad SDK success, the callback also calls
 * SDKCenter.createAndPreloadAd, so ads are preloaded only after a successful init. initOtherSdk
 * sets up Umeng analytics and the optional NeoRecode tracking, and it runs only when something
 * calls it. isMainProcess lets callers limit work to the main process.
 */
package com.teldatec.gzbfb.mi;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fentalix.neodatarecode.NeoRecode;
import com.teldatec.gzbfb.ad.SDKCenter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class BaseApplication extends Application {
    /**
     * Stays false until the Mi splash-end callback fires. It is static so other classes can poll
     * it.
     */
    public static boolean miSplashEnd = false;
    /**
     * Static so other classes reach the same app info. It is null until onCreate assigns it.
     */
    public static MiAppInfo appInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");

        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> arg, int resultCode)
            {
                Log.i("BL-CSKZ", "MiCommplatform Init success");
                // Set whatever resultCode is, so the flag means the init process finished, not
                // that it succeeded.
                SDKCenter.mChanSdkInited = true;
            }

            @Override//小米SDK渠道闪屏结束回调
            public void onMiSplashEnd() {
                miSplashEnd = true;
            }
        });

        // Starts the ad SDK right after the platform init call, without waiting for that callback.
        initAdMSDK();
    }

    public void initOtherSdk(){
        Log.i("BL-CSKZ","initOtherSdk");

        //数据分析平台SDK初始化，未配置appId时跳过
        if(!SDKCenter.mNeoTrackingAppId.isEmpty())
            NeoRecode.initializeSdk(this, SDKCenter.mNeoTrackingAppId, SDKCenter.mNeoTrackingAppKey);

        // Passes "xiaomi" as the channel. The page mode and log setting below apply after this
        // init.
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","xiaomi",UMConfigure.DEVICE_TYPE_PHONE, "");

//选择页面统计方式，自动统计activity方式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
//关闭日志输出
        UMConfigure.setLogEnabled(false);
    }

    public void initAdMSDK() {
        // Once an init has succeeded, repeat calls do nothing. While an init is still pending the
        // flag is false, so a second call starts another init.
        if(SDKCenter.mAdSdkInited)
            return;

        Log.i("BL-CSKZ","adsdk 初始化......");
        //SDK基础配置类
        MIMOAdSdkConfig configSdk = new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build();

        //初始化SDK
        MiMoNewSdk.init(
                this,
                //新建应用分配的appId
                "YOUR_MI_APP_ID",
                "果汁百分百",
                //sdk基础配置类
                configSdk,
                //IMediationConfigInitListener接口中返回sdk初始化结果
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.i("BL-CSKZ","adsdk 初始化完成");
                        SDKCenter.mAdSdkInited = true;
                        // Preloading starts only on this success path.
                        SDKCenter.createAndPreloadAd();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        Log.i("BL-CSKZ","adsdk 初始化失败:" + errorCode);
                        // A failure leaves mAdSdkInited false, so a later initAdMSDK call tries
                        // again.
                        Toast.makeText(getApplicationContext(), "广告初始化失败", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    //判断当前进程是否为主进程
    public boolean isMainProcess() {
        // Finds this process's entry by pid and compares its name to the package name. Returns
        // false when the pid is not listed.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }
}
