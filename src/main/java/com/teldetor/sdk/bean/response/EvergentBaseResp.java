package com.teldetor.sdk.bean.response;

/**
 * Base of the account service's replies.
 */
public class EvergentBaseResp {
}
