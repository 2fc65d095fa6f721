/*
 * Holds credentials and an environment flag as a mutable bean whose setters return the same
 * instance, so values can be set in one chained expression.
 */
package top.obox.motlocation.pojo;

public class AuthVo {
    private String appId,appSecurity,enterpriseSenderCode;
    private boolean environment;

    public String getAppId() {
        return appId;
    }

    public AuthVo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppSecurity() {
        return appSecurity;
    }

    public AuthVo setAppSecurity(String appSecurity) {
        this.appSecurity = appSecurity;
        return this;
    }

    public String getEnterpriseSenderCode() {
        return enterpriseSenderCode;
    }

    public AuthVo setEnterpriseSenderCode(String enterpriseSenderCode) {
        this.enterpriseSenderCode = enterpriseSenderCode;
        return this;
    }
    /**
     * True yields "debug"; false, which is also the default when the flag is never set, yields
     * "release".
     */
    public String getEnvironment() {
    	return environment?"debug":"release";
    }
    public AuthVo setEnvironment(boolean environment) {
	    this.environment = environment;
	    return this;
    }
}
