package tv.zhanqi.sdk;

/** Stand-in for the Zhanqi SDK's role data parameters. */
public class ExtraDataParameters {

    public String roleId;
    public String roleName;
    public String roleLevel;
    public int serverId;
}
