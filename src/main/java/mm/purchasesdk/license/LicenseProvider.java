package mm.purchasesdk.license;

import mm.purchasesdk.CopyrightException;
import mm.purchasesdk.protocol.BaseRequest;
import mm.purchasesdk.protocol.BaseResponse;

/**
 * Source of the copyright declaration and of the authorized order.
 */
public interface LicenseProvider {
    /**
     * Get the content of the copyright declaration.
     * 
     * @return the content of the copyright declaration, or {@code null} if
     *         none is available
     * @throws CopyrightException
     *             thrown if the copyright declaration cannot be fetched
     */
    String getCopyright() throws CopyrightException;

    /**
     * Get the authorized order.
     * 
     * @param response the {@code response} the order belongs to
     * @return the authorized order id, or {@code null} when there is no
     *         authorized order
     * @throws CopyrightException
     *             thrown if an error occurs during the retrieval
     */
    String getOrderId(BaseResponse response) throws CopyrightException;

    /**
     * Verifies whether a valid license exists for the request.
     * 
     * @param request
     *            the {@code request} that requires a license.
     * @param response
     *            the {@code response} that receives the license information.
     * @return {@code true} if the license is valid; {@code false} otherwise.
     * @throws CopyrightException
     *             thrown if the license cannot be verified
     */
    boolean verifyLicense(BaseRequest request, BaseResponse response)
            throws CopyrightException;

    /**
     * Fetches the license according to the request and the response content.
     * 
     * @param request the {@code request} for obtaining the license
     * @param response the {@code response} that receives the license information
     * @return the license, or {@code null}
     * @throws CopyrightException
     *             thrown if the license cannot be fetched
     */
    String fetchLicense(BaseRequest request, BaseResponse response)
            throws CopyrightException;
}
