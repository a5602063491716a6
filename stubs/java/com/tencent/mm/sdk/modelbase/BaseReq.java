// Plain stand-in for the WeChat SDK (sign-in and billing are not rebuilt): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
