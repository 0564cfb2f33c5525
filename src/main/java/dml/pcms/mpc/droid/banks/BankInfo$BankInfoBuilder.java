/*
 * Fluent builder that fills one BankInfo: the constructor creates it with BankInfo's defaults,
 * each with method sets one field and returns the builder for chaining, and build hands back that
 * instance.
 */
package dml.pcms.mpc.droid.banks;

public class BankInfo$BankInfoBuilder {

    /**
     * Shared by every call; fields that no with method touches keep the defaults from BankInfo.
     */
    BankInfo bankInfo;

    public BankInfo$BankInfoBuilder() {
        bankInfo = new BankInfo();
    }

    public BankInfo$BankInfoBuilder withBankName(String bankName) {
        bankInfo.setBankName(bankName);
        return this;
    }

    public BankInfo$BankInfoBuilder withConfigs(String configs) {
        bankInfo.setConfigs(configs);
        return this;
    }

    public BankInfo$BankInfoBuilder withVersionType(String versionType) {
        bankInfo.setVersionType(versionType);
        return this;
    }

    /**
     * Names differ from the setters: this one sets sendType, and the Ws methods set namespace,
     * methodName, soapAction and service.
     */
    public BankInfo$BankInfoBuilder withDefaultSendType(String defaultSendType) {
        bankInfo.setSendType(defaultSendType);
        return this;
    }

    public BankInfo$BankInfoBuilder withBuildVersion(String buildVersion) {
        bankInfo.setBuildVersion(buildVersion);
        return this;
    }

    public BankInfo$BankInfoBuilder withSmsProviders(String smsProviders) {
        bankInfo.setSmsProviders(smsProviders);
        return this;
    }

    public BankInfo$BankInfoBuilder withProtocol(String protocol) {
        bankInfo.setProtocol(protocol);
        return this;
    }

    public BankInfo$BankInfoBuilder withWsNamespace(String wsNamespace) {
        bankInfo.setNamespace(wsNamespace);
        return this;
    }

    public BankInfo$BankInfoBuilder withWsMethodName(String wsMethodName) {
        bankInfo.setMethodName(wsMethodName);
        return this;
    }

    public BankInfo$BankInfoBuilder withWsSoapAction(String wsSoapAction) {
        bankInfo.setSoapAction(wsSoapAction);
        return this;
    }

    public BankInfo$BankInfoBuilder withWsService(String wsService) {
        bankInfo.setService(wsService);
        return this;
    }

    public BankInfo$BankInfoBuilder withHost(String host) {
        bankInfo.setHost(host);
        return this;
    }

    /**
     * Port and SMS port are stored as strings, so no number check happens here.
     */
    public BankInfo$BankInfoBuilder withPort(String port) {
        bankInfo.setPort(port);
        return this;
    }

    public BankInfo$BankInfoBuilder withSmsPort(String port) {
        bankInfo.setSmsPort(port);
        return this;
    }

    /**
     * Passed straight to setTimeout; if never called, the default of 30000 stays.
     */
    public BankInfo$BankInfoBuilder withTimeout(int timeout) {
        bankInfo.setTimeout(timeout);
        return this;
    }

    public BankInfo$BankInfoBuilder withDefaultAESKey(String defaultAESKey) {
        bankInfo.setDefaultAESKey(defaultAESKey);
        return this;
    }

    public BankInfo$BankInfoBuilder withDefaultTripleDESKey(String defaultTripleDESKey) {
        bankInfo.setDefaultTripleDesKey(defaultTripleDESKey);
        return this;
    }

    /**
     * Returns the same object every time rather than a new one, so with calls made after build
     * still change the BankInfo already returned.
     */
    public BankInfo build() {
        return bankInfo;
    }
}
