// Stand-in for the host platform: who is calling (account, user, org). The host part sets it.
package kd.bos.context;

public class RequestContext {

    private static final RequestContext CURRENT = new RequestContext();

    private String accountId = "";
    private String userId = "";
    private long orgId;

    /**
     * This stub hands every caller and every thread the same one shared instance, so values set in
     * one place are seen everywhere, unlike the platform, where each request thread gets a context
     * of its own.
     */
    public static RequestContext get() {
        return CURRENT;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /** The user's id as text. */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCurrUserId() {
        return Long.parseLong(userId);
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
