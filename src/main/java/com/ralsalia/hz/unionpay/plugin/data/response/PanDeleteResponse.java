package com.ralsalia.hz.unionpay.plugin.data.response;

/**
 * PanDelete.Rsp: a card binding was removed (or refused); the reply holds the result only.
 */
public class PanDeleteResponse extends BaseResponse {
}
