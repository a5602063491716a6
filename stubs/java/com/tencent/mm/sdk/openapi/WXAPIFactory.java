// Plain stand-in for the WeChat SDK (sign-in and billing are not rebuilt). There is no WeChat app here:
// an authorization request is answered by starting the app's wxapi.WXEntryActivity with a refused
// authorization, and a pay request is left unpaid (no answer). The last request sent is kept in lastReq.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
	public static BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				lastReq = req;
				if (req instanceof SendAuth.Req) {
					Intent intent = new Intent();
					intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("_wxapi_command_type", SendAuth.TYPE);
					intent.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_AUTH_DENIED);
					intent.putExtra("_wxapi_baseresp_transaction", req.transaction);
					context.startActivity(intent);
				}
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent.getIntExtra("_wxapi_command_type", 0) != SendAuth.TYPE) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_AUTH_DENIED);
				resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
				resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
