/*
 * Receives payment results from the WeChat SDK and, on success, polls the server until the order
 * is confirmed. onCreate and onNewIntent pass each delivered intent to the IWXAPI, which calls
 * back onResp. A pay response with code 0 reloads the saved pre-order from shared preferences and
 * starts querySucessOrder. Each query runs on a new thread. While the order is still paying, or no
 * record comes back, it reschedules itself through mResultHandler every 10 seconds, and count,
 * raised by mResultRunnable, caps the retries before the activity finishes. Failure and cancel
 * codes finish at once with a toast.
 */
package com.star.app.tvhelper.ui.shanxi.wxapi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.star.app.core.ui.handler.MainUIHandler;
import com.star.app.core.util.LogUtil;
import com.star.app.core.util.ParseJackson;
import com.star.app.tvhelper.activity.BaseActivity;
import com.star.app.tvhelper.business.TVHelperServiceFactory;
import com.star.app.tvhelper.domain.OrderRecordData;
import com.star.app.tvhelper.domain.dto.PreOrderData;
import com.star.app.tvhelper.domain.dto.PrePayOrderResponse;
import com.star.app.tvhelper.domain.enums.OrderStatus;
import com.star.app.tvhelper.ui.shanxi.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;
	/**
	 * Result codes compared against BaseResp.errCode: 0 success, -1 failure, -2 user cancel; any
	 * other code matches no branch in onResp and leaves the activity open.
	 */
	private final int PAYSUCESS = 0;
	private final int PAYFAIL = -1;
	private final int PAYCANCELL = -2;
	/**
	 * Filled only in payOrderSucess; once it is non-null, a repeated success response still shows
	 * the toast but starts no new polling.
	 */
	private PreOrderData preOrderData = null;
	
	private OrderRecordData payOrderRecord;
	/**
	 * Number of delayed queries run so far; mResultRunnable raises it before each query and it is
	 * reset to 0 when polling gives up.
	 */
	private int count=0;
	private final long queryTimeSpace=10*1000;//10秒钟查询一次，下同
	/**
	 * Created with the activity on the main thread, so posted runnables run there; each run then
	 * starts a fresh query thread.
	 */
	private Handler mResultHandler=new Handler();
	private Runnable mResultRunnable=new Runnable() {
		@Override
		public void run() {
			count++;
			querySucessOrder();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The API must be created here first, because onNewIntent reuses it to dispatch later
        // intents to onReq and onResp.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest result, then hands it
		// to the SDK.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: pay response type
		if (resp.getType() == 5) {
			if (resp.errCode == PAYSUCESS) {
				payOrderSucess();
			}else if (PAYFAIL == resp.errCode) {
				finish();
				Toast.makeText(this, getResources().getString(R.string.pay_failed), Toast.LENGTH_LONG).show();
			}else if (PAYCANCELL == resp.errCode) {
				finish();
				Toast.makeText(this, getResources().getString(R.string.pay_cancell), Toast.LENGTH_LONG).show();
			}
		}
	}

	private void payOrderSucess(){
		Toast.makeText(this, getResources().getString(R.string.pay_sucess), Toast.LENGTH_LONG).show();
		// Polling starts only on the first success; the pre-order is parsed from the JSON stored
		// under TAG_WEIXIN_PAY_ORDER_KEY in the preferences held by TVHelperServiceFactory.
		if (preOrderData == null) {
			if (TVHelperServiceFactory.preOrderObjectSP != null) {
				String temp = TVHelperServiceFactory.preOrderObjectSP.getString("TAG_WEIXIN_PAY_ORDER_KEY", "");
				PrePayOrderResponse prePayOrderResponse = (PrePayOrderResponse) ParseJackson.parseStringToObject(temp, PrePayOrderResponse.class);
                preOrderData = prePayOrderResponse.getPreOrderData();

                try {
                    // The first query runs with count 0; later ones come only from
                    // mResultRunnable.
                    querySucessOrder();
                }catch (Exception e){
                    e.printStackTrace();
                }
			}else {
				Toast.makeText(this, "TVHelperServiceFactory.preOrderObjectSP is null", Toast.LENGTH_LONG).show();
			}
		}
	}

    private void querySucessOrder() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The server query runs off the main thread and its result is kept in
                    // payOrderRecord.
                    payOrderRecord = TVHelperServiceFactory.tvHelperServiceFactory.getProductOrderService().queryPayRecord(preOrderData);
                    if (payOrderRecord != null) {
                        // A record whose status is neither SUCESS nor USERPAYING gets no retry and
                        // no finish.
                        if (payOrderRecord.getOrderStatus() != null && payOrderRecord.getOrderStatus().equals(OrderStatus.SUCESS)) {
                            // Removes any pending retry before finishing, so no further query
                            // starts.
                            mResultHandler.removeCallbacks(mResultRunnable);
                            finish();
                        } else if ((payOrderRecord.getOrderStatus() == null ||
                                !payOrderRecord.getOrderStatus().equals(OrderStatus.FAIL)) &&
                                        payOrderRecord.getOrderStatus() != null && payOrderRecord.getOrderStatus().equals(OrderStatus.USERPAYING)) {
                            // Worked limit: the first query posts at count 0 and each delayed run
                            // raises count by one. The run that sees count 10 finishes instead, so
                            // there are at most 11 queries over about 100 seconds.
                            if (count >= 0 && count < 10) {
                                mResultHandler.postDelayed(mResultRunnable, queryTimeSpace);
                            } else {
                                finish();
                                count = 0;
                            }
                        }
                    } else {
                        // A null record is retried on the same 10-second schedule; after the last
                        // try the activity finishes and a query-failed message is shown.
                        if (count >= 0 && count < 10) {
                            mResultHandler.postDelayed(mResultRunnable, queryTimeSpace);
                        } else {
                            finish();
                            count = 0;
                            showSafeToast(getResources().getString(R.string.query_order_from_server_failed));
                        }
                    }
                } catch (Exception e) {
                    // An exception posts no retry, so polling stops here.
                    LogUtil.e(getClass().getSimpleName(), "querySucessOrder():" + e.toString());
                }
        	}
		}).start();
	}

	/**
	 * Shows an alert with the SDK error string and code formatted into the pay_result_callback_msg
	 * resource.
	 */
	private void showDialog(BaseResp resp){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_tip);
		builder.setMessage(getString(R.string.pay_result_callback_msg, resp.errStr +";code=" + String.valueOf(resp.errCode)));
		builder.show();
	}

	/**
	 * 安全方式显示Toast信息
	 * @param text
	 */
	private void showSafeToast(final String text){
		// Posts the toast through MainUIHandler's handler so it can be called from the polling
		// thread.
		MainUIHandler.handler().post(new Runnable(){
			@Override
			public void run() {
				Toast.makeText(WXPayEntryActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
