package com.ralsalia.hz.unionpay.plugin.data.response;

/**
 * GetMobileMac.Rsp: an SMS code was sent (or refused); the reply holds the result only.
 */
public class MobileMacResponse extends BaseResponse {
}
