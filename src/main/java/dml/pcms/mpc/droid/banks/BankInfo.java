/*
 * Holds one bank's connection and messaging settings: web-service endpoint parts, SMS port and
 * provider list, timeout, default cipher keys, version and send type. Every field starts with a
 * default and has a plain getter and setter; the builder class fills it field by field. A static
 * navigator slot, shared by all instances, is set and read through two static methods.
 */
package dml.pcms.mpc.droid.banks;

import dml.pcms.mpc.droid.mobile.INavigator;

public class BankInfo {

    /**
     * Allowed values for versionType and sendType; the defaults below use test and webService.
     */
    public static final String _VERSION_TYPE_TEST = "test";
    public static final String _VERSION_TYPE_PRODUCT = "product";

    public static final String _MESSAGE_TYPE_SEND_SMS = "sms";
    public static final String _MESSAGE_TYPE_SEND_WEB_SERVICE = "webService";

    public static final String _BANK_NAME_MASKAN = "maskan";
    public static final String _BANK_NAME_SHAHR = "bankshahr";
    public static final String _BANK_NAME_EGHTESAD_NOVIN = "eghtesadnovin";
    public static final String _BANK_NAME_KESHAVARZI = "keshavarzi";

    /**
     * Both protocol values already end with the '://' separator.
     */
    public static final String _WEB_SERVICE_PROTOCOL_HTTPS = "https://";
    public static final String _WEB_SERVICE_PROTOCOL_HTTP = "http://";

    public static final String _BUILD_VERSION = "20131111000000";

    /**
     * Public and static, so it is one value for the whole process and stays null until
     * setNavigationFactory or a direct assignment sets it.
     */
    public static INavigator navigator = null;

    private String bankName = "";
    private String configs = "";
    private String versionType = _VERSION_TYPE_TEST;
    private String sendType = _MESSAGE_TYPE_SEND_WEB_SERVICE;
    private String buildVersion = _BUILD_VERSION;

    /**
     * One string holding several provider entries split by ';'.
     */
    private String smsProviders = "5555555;666512";

    private String protocol = _WEB_SERVICE_PROTOCOL_HTTP;
    private String namespace = "http://tempuri.org/";
    private String methodName = "DirectNotify";
    /**
     * The default soapAction is the default namespace followed by the default method name; setting
     * either one alone does not update it.
     */
    private String soapAction = "http://tempuri.org/DirectNotify";
    private String service = "/sms.si/DalroRa.asmx";
    private String host = "203.0.113.10";
    /**
     * Kept as strings; nothing here checks that they are numeric.
     */
    private String port = "443";

    private String smsPort = "12345";

    private int timeout = 30000;

    private String defaultAESKey = "";
    private String defaultTripleDesKey = "";

    /**
     * Assigns bankName after the field initializers above have run, then calls the init hook, so
     * an override of init sees these defaults and the given name.
     */
    public BankInfo(String bankName) {
        this.bankName = bankName;
        init();
    }

    /**
     * Delegates with an empty name, so init still runs exactly once.
     */
    public BankInfo() {
        this("");
    }

    /**
     * Empty hook a subclass may override; it runs as the last step of every constructor.
     */
    protected void init() {
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getConfigs() {
        return configs;
    }

    public void setConfigs(String configs) {
        this.configs = configs;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(String buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getSmsProviders() {
        return smsProviders;
    }

    public void setSmsProviders(String smsProviders) {
        this.smsProviders = smsProviders;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getSoapAction() {
        return soapAction;
    }

    public void setSoapAction(String soapAction) {
        this.soapAction = soapAction;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getDefaultAESKey() {
        return defaultAESKey;
    }

    public void setDefaultAESKey(String defaultAESKey) {
        this.defaultAESKey = defaultAESKey;
    }

    public String getDefaultTripleDesKey() {
        return defaultTripleDesKey;
    }

    public void setDefaultTripleDesKey(String defaultTripleDesKey) {
        this.defaultTripleDesKey = defaultTripleDesKey;
    }

    public String getSmsPort() {
        return smsPort;
    }

    public void setSmsPort(String smsPort) {
        this.smsPort = smsPort;
    }

    /**
     * Replaces the shared navigator for all instances at once.
     */
    public static void setNavigationFactory(INavigator factory) {
        navigator = factory;
    }

    public static INavigator NavigationFactory() {
        return navigator;
    }

}
