package mm.purchasesdk.protocol;

/**
 * A reply that carries only a ReturnCode, such as the one to an SMS code request.
 */
public final class ReturnCodeResult extends BaseResponse {
}
