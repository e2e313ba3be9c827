/*
 * Supplies SDK text files packaged as classpath resources, found through the class loader of the
 * given context's class. readResource reads a whole file into one string, and the public readers
 * differ only in file name and in where the context comes from. Of the provider operations, only
 * getCopyright returns data; the order, verification and fetch methods return fixed null or false.
 */
package mm.purchasesdk.license;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import mm.purchasesdk.protocol.BaseRequest;
import mm.purchasesdk.protocol.BaseResponse;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;

/**
 * A naive implementation of {@link LicenseProvider} that reads its data from
 * resource files.
 */
public class ResourceLicenseProvider implements LicenseProvider {
    private static final String TAG = ResourceLicenseProvider.class
            .getSimpleName();

    /**
     * Reads version from the resource.<br>
     * This method reads resource file {@code VERSION} and returns its content as
     * string, if not found it returns {@code null}.
     * 
     * @param context
     *            resource context
     * @return version number
     */
    public static String getVersion(final Context context) {
        String version = readResource("VERSION", context);
        return version;
    }

    private static String readResource(String fileName, Context context) {
        String s = null;
        // Resources are looked up through the class loader that loaded the context's class, not
        // through the Android assets or res folders.
        ClassLoader loader = context.getClass().getClassLoader();
        InputStream is = loader.getResourceAsStream(fileName);
        if (null == is) {
            LogWriter.error(TAG, "failed to find resource file(" + fileName + "}");
        } else {
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuilder buf = new StringBuilder();
            try {
                // readLine strips line breaks, so a file with lines "a" and "b" comes back as
                // "ab"; reading stops as soon as ready() reports false.
                while (in.ready()) {
                    buf.append(in.readLine());
                }
                in.close();
                LogWriter.debug(TAG, "file content->" + buf.toString());
                s = buf.toString();
            } catch (IOException e) {
                LogWriter.error(TAG, "failed to read resource file(" + fileName + ")");
            }

        }
        return s;

    }

    public static String getMmiapXml() {
        return readResource("mmiap.xml", SdkConfig.getContext());
    }

    @Override
    public final String getCopyright() {
        return readResource("CopyrightDeclaration.xml", SdkConfig.getContext());
    }

    @Override
    public final String getOrderId(BaseResponse response) {
		// This provider keeps no orders, so it never reports one.
		return null;
	}

    @Override
    public final boolean verifyLicense(BaseRequest request, BaseResponse response) {
        return false;
    }

    @Override
    public final String fetchLicense(BaseRequest request, BaseResponse response) {
		return null;
	}
    
}
