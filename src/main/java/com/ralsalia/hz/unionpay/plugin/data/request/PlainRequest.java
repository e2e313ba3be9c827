/*
 * Request with no fields beyond the BaseRequest header and its XML setting.
 */
package com.ralsalia.hz.unionpay.plugin.data.request;

public final class PlainRequest extends BaseRequest {
}
