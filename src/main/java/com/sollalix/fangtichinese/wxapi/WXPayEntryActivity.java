/*
 * Receives WeChat Pay results and sends each one to a success, failure or cancel path based on the
 * response code. onCreate and onNewIntent both pass the launching intent to the WeChat API object,
 * with this activity as the handler, so the parsed result arrives in onResp. onResp dispatches to
 * one of the three paths and then closes the activity. Each path reads the stored "pay_method"
 * string from LoginManagers again to decide what to do for that kind of payment.
 */
package com.sollalix.fangtichinese.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.utils.LoginManagers;
import com.sollalix.fangtichinese.utils.ToastUtils;
import com.sollalix.fangtichinese.weight.LoadingDialog;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private Handler handler=new Handler();
    private ViewGroup viewGroup;
    private String orderId;
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id is the string stored under "appId" in LoginManagers, so it must be saved
        // before a payment result arrives here.
        api = WXAPIFactory.createWXAPI(this, LoginManagers.getInstance().getString(this,"appId"));
        // Passing this as the handler routes the parsed result to onResp.
        api.handleIntent(getIntent(), this);
        viewGroup=(ViewGroup) findViewById(android.R.id.content).getRootView();
        loadingDialog = new LoadingDialog(this).buider();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest result when an
        // existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int errCode=resp.errCode;
        Logger.e(resp.errStr+"");
        Logger.e(resp.errCode+"");
        // Only pay responses reach the switch. Codes other than -1, 0 and -2 match no case, and
        // responses of any other type are only logged.
        if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
            switch (errCode){
                case -1:payFail();break;
                case 0: paySuccess();break;
                case -2:payCannel();break;
            }
        }
        Log.e("TAG", "errCodes"+errCode);
        // Finishing after every response closes the activity whatever the type or code.
        finish();

    }


    private void paySuccess(){
        // The stored value selects the branch. A null value would make the String switch throw
        // NullPointerException before the activity finishes.
        String method = LoginManagers.getInstance().getString(this, "pay_method");
        switch (method){
            case "checkup":
                break;
            case "areacheck":

                break;
            case "hosCard":

                break;
            case "hisZyh":

                break;
            case "videoPay":

                break;
            case "balanceRecharge":

                break;
            case "appointmentRgistration":
                break;

            case "prescription":
                break;
            case "videoRecipePay":
                break;
        }

    }

    private void payCannel(){
        String method = LoginManagers.getInstance().getString(this, "pay_method");

        // Every listed method except "checkup" shows the same cancel toast. "checkup" and unlisted
        // values show nothing.
        switch (method){
            case "checkup":
                break;
            case "areacheck":
                ToastUtils.showToast(this,"支付取消");
                break;
            case "hosCard":
                ToastUtils.showToast(this,"支付取消");
                break;
            case "hisZyh":
                ToastUtils.showToast(this,"支付取消");
                break;
            case "videoPay":
                ToastUtils.showToast(this,"支付取消");
                break;
            case "balanceRecharge":
                ToastUtils.showToast(this,"支付取消");
                break;
            case "appointmentRgistration":
                ToastUtils.showToast(this,"支付取消");
                break;

            case "prescription":
                ToastUtils.showToast(this,"支付取消");
                break;
            case "videoRecipePay":
                ToastUtils.showToast(this,"支付取消");
                break;
        }
    }

    private void payFail(){
        // Same lookup as the other two paths, so all three depend on "pay_method" being set before
        // payment starts.
        String method = LoginManagers.getInstance().getString(this, "pay_method");
        switch (method){
            case "checkup":
                break;
            case "areacheck":

                break;
            case "hosCard":

                break;
            case "hisZyh":

                break;
            case "videoPay":

                break;
            case "balanceRecharge":

                break;
            case "appointmentRgistration":
                break;

            case "prescription":
                break;
            case "videoRecipePay":
                break;
        }

    }
}
