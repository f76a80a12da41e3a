/*
 * Receives WeChat Open SDK callbacks. The activity hands its intent to an IWXAPI, which calls
 * onReq for messages sent from WeChat or onResp for the results of requests this app sent. Most
 * paths log or toast the details and finish at once. A successful SendAuth instead exchanges the
 * returned code for tokens over the network. NetworkUtil.sendWxAPI gets the static MyHandler and
 * message code 1, and the handler parses the JSON reply, passes openid and tokens to SDKCenter,
 * and finishes the activity. Static fields hold the API, handler and activity so the static
 * handler can reach them.
 */
package com.teldatec.gzbfb.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.teldatec.gzbfb.ad.SDKCenter;
import com.teldatec.gzbfb.utils.NetworkUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static IWXAPI api = null;
    private static String mTAG = "MicroMsg.WXEntryActivity";
    private static MyHandler handler = null;
    /**
     * Holds the most recently created instance, which MyHandler finishes after the token reply.
     */
    private static Activity mActivity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d(mTAG, "WxEntryActivity onCreate...");
        mActivity = this;

        // Reuses SDKCenter.mWXapi when it is set. Otherwise it creates an API with an empty app
        // id.
        api  = SDKCenter.mWXapi;
        if(api == null)
            api = WXAPIFactory.createWXAPI(this, "", false);

        // A fresh handler is made on each onCreate, and the token request uses the current one.
        handler = new MyHandler();

        try {
            Intent intent = getIntent();
            // An exception here is only printed, and the activity stays open because neither
            // callback runs.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent first, so a later getIntent returns it rather than the launching
        // one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        // Only the two message commands get handling, and every request finishes the activity
        // after dispatch.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
        finish();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // Maps the SDK error code to a string resource. The branching below compares this resource
        // id, not errCode.
        int result;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = R.string.errcode_unsupported;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Log.d(mTAG, getString(result) + ", type=" + resp.getType());

        // Stays true except after a successful SendAuth, where MyHandler finishes the activity
        // once the token reply arrives.
        boolean needFinish = true;
        if (result == R.string.errcode_success) {
            // Each type check casts resp to that command's Resp class and shows its fields in a
            // long toast.
            if (resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
                SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
                String text = String.format("openid=%s\ntemplate_id=%s\nscene=%d\naction=%s\nreserved=%s",
                        subscribeMsgResp.openId,
                        subscribeMsgResp.templateID,
                        subscribeMsgResp.scene,
                        subscribeMsgResp.action,
                        subscribeMsgResp.reserved);
                Toast.makeText(this, text, Toast.LENGTH_LONG).show();
            }

            if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
                String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s",
                        launchMiniProgramResp.openId,
                        launchMiniProgramResp.extMsg,
                        launchMiniProgramResp.errStr);
                Toast.makeText(this, text, Toast.LENGTH_LONG).show();
            }

            if(resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
                WXOpenBusinessView.Resp openBusinessViewResp = (WXOpenBusinessView.Resp) resp;
                String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s",
                        openBusinessViewResp.openId,
                        openBusinessViewResp.extMsg,
                        openBusinessViewResp.errStr,
                        openBusinessViewResp.businessType);

                Toast.makeText(this, text, Toast.LENGTH_LONG).show();
            }

            if(resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW) {
                WXOpenBusinessWebview.Resp openBusinessViewResp = (WXOpenBusinessWebview.Resp) resp;
                // The ret value shown is the response's errCode.
                String text = String.format("businessType=%d\nresultInfo=%s\nret=%d",
                        openBusinessViewResp.businessType,
                        openBusinessViewResp.resultInfo,
                        openBusinessViewResp.errCode);

                Toast.makeText(this, text, Toast.LENGTH_LONG).show();
            }

            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
                String code = sendAuthResp.code;
                // Only the code from the auth response varies per call. The grant type makes this
                // the authorization-code exchange.
                String apiUrl = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", "", "", code);
                // MyHandler parses only messages whose what is 1, and it reads the JSON from the
                // bundle key result.
                NetworkUtil.sendWxAPI(handler, apiUrl, 1);
                needFinish = false;
            }
        } else {
            // Failures toast the mapped text followed by the command type.
            Toast.makeText(this, getString(result) + ":" + resp.getType(), Toast.LENGTH_SHORT).show();
        }

        if(needFinish) {
            Log.i(mTAG,"WXEntryActivity onRep finish");
            finish();
        }
    }

    private void goToGetMsg() {
        Log.i(mTAG,"goToGetMsg~~~~~~~~~~");
        finish();
    }

    /**
     * Joins the description, extInfo and filePath into one string that is only logged, then
     * finishes.
     */
    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer(); // 组织一个待提示的字符串
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);

        Log.i(mTAG,"goToShowMsg~~~~~~~~~~" + msg.toString());
        finish();
    }

    /**
     * The class is static, so it holds no reference to an activity and reaches one only through
     * mActivity.
     */
    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            //处理消息
            int header = msg.what;
            Bundle bundle = msg.getData();
            if (header == 1) {
                try {
                    // getString throws JSONException when a key is missing. A reply without
                    // openid, access_token or refresh_token is then logged, and SDKCenter is not
                    // updated.
                    JSONObject tokenJson = new JSONObject(bundle.getString("result"));
                    String openid = tokenJson.getString("openid");
                    String accessToken = tokenJson.getString("access_token");
                    String refreshToken = tokenJson.getString("refresh_token");
                    Log.i(mTAG,"WXEntryActivity GET_TOKEN");
                    SDKCenter.setWXAuthData(openid, accessToken, refreshToken);
                } catch (JSONException e) {
                    Log.e(mTAG, e.getMessage());
                }
            }

            // Runs for every message, including non-token ones and failed parses, so the activity
            // finishes either way.
            if(mActivity != null)
            {
                Log.i(mTAG,"WXEntryActivity onRep finish");
                mActivity.finish();
            }
        }
    }
}
