package com.teldetor.sdk.bean.response;

/**
 * Answer of updating the parental-control PIN or level.
 */
public class UpdateParentalControlResp extends EvergentBaseResp {
}
