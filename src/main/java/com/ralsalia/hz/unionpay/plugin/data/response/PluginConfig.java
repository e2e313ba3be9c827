/*
 * Response carrying plugin configuration: a config file with its hash and version, plus a merchant
 * id, plugin serial number and session id. Every field is a private String reached only through
 * final accessors, which store and return values unchanged, null included.
 */
package com.ralsalia.hz.unionpay.plugin.data.response;

public final class PluginConfig extends BaseResponse {
    private String configFile;

    /**
     * Kept as a separate string beside configFile; no method here compares the two or derives one
     * from the other.
     */
    private String configFileHash;

    private String configVersion;

    private String merchantId;

    private String pluginSerialNo;

    private String sessionID;

    public final String getConfigFile() {
        return configFile;
    }

    public final String getConfigFileHash() {
        return configFileHash;
    }

    public final String getConfigVersion() {
        return configVersion;
    }

    public final String getMerchantId() {
        return merchantId;
    }

    public final String getPluginSerialNo() {
        return pluginSerialNo;
    }

    public final String getSessionID() {
        return sessionID;
    }

    public final void setConfigFile(final String file) {
        configFile = file;
    }

    public final void setConfigFileHash(final String hash) {
        configFileHash = hash;
    }

    public final void setConfigVersion(final String version) {
        configVersion = version;
    }

    public final void setMerchantId(final String id) {
        merchantId = id;
    }

    public final void setPluginSerialNo(final String no) {
        pluginSerialNo = no;
    }

    public final void setSessionID(final String id) {
        sessionID = id;
    }
}
