package com.npaw.youbora.lib6.plugin;

/**
 * Stand-in for the Youbora (NPAW) analytics library's plugin options: takes what NMAF sets (the
 * analytics service is a plain stand-in, nothing is sent, so nothing is kept).
 */
public class Options {

    public void setAccountCode(String accountCode) { }
    public void setEnabled(boolean enabled) { }
    public void setUsername(String username) { }
    public void setAppName(String appName) { }
    public void setAppReleaseVersion(String version) { }
    public void setContentTitle(String title) { }
    public void setProgram(String program) { }
    public void setContentChannel(String channel) { }
    public void setContentIsLive(Boolean live) { }
    public void setContentTransactionCode(String code) { }
    public void setContentCustomDimension1(String value) { }
    public void setContentCustomDimension2(String value) { }
    public void setContentCustomDimension3(String value) { }
    public void setContentCustomDimension4(String value) { }
}
