package tv.zhanqi.sdk;

/** Stand-in for the Zhanqi SDK's login parameters (the stand-in needs none). */
public class LoginParameters {
}
