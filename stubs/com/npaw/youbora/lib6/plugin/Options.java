package com.npaw.youbora.lib6.plugin;

/**
 * Stand-in for the Youbora (NPAW) analytics library's plugin options: holds what NMAF sets (the
 * analytics service is a plain stand-in, nothing is sent).
 */
public class Options {

    private String mAccountCode;
    private boolean mEnabled;
    private String mUsername;
    private String mAppName;
    private String mAppReleaseVersion;
    private String mContentTitle;
    private String mProgram;
    private String mContentChannel;
    private Boolean mContentIsLive;
    private String mContentTransactionCode;
    private final String[] mCustomDimensions = new String[4];

    public void setAccountCode(String accountCode) { mAccountCode = accountCode; }
    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public void setUsername(String username) { mUsername = username; }
    public void setAppName(String appName) { mAppName = appName; }
    public void setAppReleaseVersion(String version) { mAppReleaseVersion = version; }
    public void setContentTitle(String title) { mContentTitle = title; }
    public void setProgram(String program) { mProgram = program; }
    public void setContentChannel(String channel) { mContentChannel = channel; }
    public void setContentIsLive(Boolean live) { mContentIsLive = live; }
    public void setContentTransactionCode(String code) { mContentTransactionCode = code; }
    public void setContentCustomDimension1(String value) { mCustomDimensions[0] = value; }
    public void setContentCustomDimension2(String value) { mCustomDimensions[1] = value; }
    public void setContentCustomDimension3(String value) { mCustomDimensions[2] = value; }
    public void setContentCustomDimension4(String value) { mCustomDimensions[3] = value; }
}
