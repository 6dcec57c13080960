/*
 * Defines the integer error numbers shared by the framework and its modules, grouped into numeric
 * blocks: general results from 0, upstream service errors at 100 to 106, checkout errors from
 * 20001 to 29999, storage and download errors at 30000 to 30004, application and player errors
 * from 10000, biometric errors from 40001, one cast error at 40000 and a player manager code at
 * 80025. The values fit the int error number that NMAFException carries. Because they are static
 * final int constants, the compiler copies them into each caller, so changing a value needs every
 * caller to be recompiled.
 */
package com.obmemex.nowtv.nmaf.core;

/**
 * Holds only constants and no state. Numbers are not unique across blocks, so a bare number does
 * not always reveal which block it came from.
 */
public class NMAFErrorCodes {
  /**
   * 0 means success here, and NMAFERR_BC_SUCCESS below has the same value, so a check against 0
   * matches either name.
   */
  public  static final int NMAFERR_GEN_SUCCESS = 0;
  public  static final int NMAFERR_GEN_NETWORK = 1;
  public  static final int NMAFERR_GEN_PARSE = 2;
  public  static final int NMAFERR_GEN_API_ERROR = 3;
  public  static final int NMAFERR_GEN_NEED_NOWID = 4;
  public  static final int NMAFERR_GEN_NEED_FSA = 5;
  // ACS Error Codes
  public static final int NMAFERR_UPSTREAM_CONTENTQPA_ERROR = 100;
  /**
   * The upstream block fills 100 through 106 with no gaps, in declaration order.
   */
  public static final int NMAFERR_UPSTREAM_PVR_API_ERROR = 101;
  public static final int NMAFERR_UPSTREAM_RECOMMENDATION_ENGINE_ERROR = 102;
  public static final int NMAFERR_UPSTREAM_U3API_ERROR = 103;
  public static final int NMAFERR_UPSTREAM_UPS_ERROR = 104;
  public static final int NMAFERR_UPSTREAM_MUPAPI_ERROR = 105;
  public static final int NMAFERR_UPSTREAM_CONTENTWISE_API_ERROR = 106;

  // Vod
  public  static final int NMAFERR_BC_SUCCESS = 0;
  /**
   * The checkout block starts at 20001. No constant here uses 20010, so the sequence jumps from
   * 20009 to 20011.
   */
  public  static final int NMAFERR_BC_MISSING_INPUT = 20001;
  public  static final int NMAFERR_BC_ASSET_FORMAT_INCORRECT = 20002;
  public  static final int NMAFERR_BC_SYSTEM_MAINTENANCE = 20003;
  public  static final int NMAFERR_BC_INVALID_PROFILE_TYPE = 20004;
  public  static final int NMAFERR_BC_NOT_LOGIN = 20005;
  public  static final int NMAFERR_BC_NOT_ACTIVATED = 20006;
  public  static final int NMAFERR_BC_GEO_CHECK_FAIL = 20007;
  public  static final int NMAFERR_BC_BINDING_NOT_FOUND = 20008;
  public  static final int NMAFERR_BC_NEED_SUB = 20009;
  public  static final int NMAFERR_BC_ACCOUNT_NOT_REGISTER = 20011;
  public  static final int NMAFERR_BC_DEVICE_NOT_REGISTER = 20012;
  public  static final int NMAFERR_BC_FIRST_TIME_SETUP = 20013;
  public  static final int NMAFERR_BC_NO_PIN = 20014;
  public  static final int NMAFERR_BC_INVALID_PIN = 20015;
  public  static final int NMAFERR_BC_GENERATE_TOKEN_ERROR = 20016;
  public  static final int NMAFERR_BC_INVALID_SERVER_SIDE_APP_CONFIG = 20017;
  public  static final int NMAFERR_BC_INVALID_FSA = 20018;
  // active entitlement > capacity
  public  static final int NMAFERR_BC_CONCURRENT_PLAYING = 20019;
  // active entitlement > capacity
  public  static final int NMAFERR_BC_CONCURRENT_PURCHASE = 20020;
  // subid == NULL && profiletype==HDCP
  public  static final int NMAFERR_BC_NO_MACHINE_NAME = 20021;
  // field coming from global parameter
  public  static final int NMAFERR_BC_DUPLICATE_MACHINE_NAME = 20022;
  public  static final int NMAFERR_BC_PRODUCT_NOT_FOUND = 20023;
  public  static final int NMAFERR_BC_WALLET_NOT_FOUND = 20024;
  public  static final int NMAFERR_BC_PRODUCT_INFORMATION_INCOMPLETE = 20025;
  // external call error (regardless NOWTV/non-NOWTV subscription)
  public  static final int NMAFERR_BC_EXTERNAL_CALL_ERROR = 20026;
  public  static final int NMAFERR_BC_ACCOUNT_NOT_ACTIVE = 20027;
  public  static final int NMAFERR_BC_PURCHASE_TYPE_EXPIRED = 20028;
  public  static final int NMAFERR_BC_SD_PROFILE_PLAY_HD = 20029;
  public  static final int NMAFERR_BC_PERMIT_EXPIRED = 20030;
  public  static final int NMAFERR_BC_PURCHASE_ON_OTHER_MACHINE = 20031;
  public  static final int NMAFERR_BC_PRICE_EXPIRED = 20032;
  public  static final int NMAFERR_BC_PRODUCT_OFFAIR = 20033;
  public  static final int NMAFERR_BC_PURCHASE_FAIL = 20034;
  public  static final int NMAFERR_BC_ALREADY_PURCHASED_BOTH_FORMAT = 20035;
  public  static final int NMAFERR_BC_ALREADY_PURCHASED_ONE_OF_TWO_FORMAT = 20036;
  public  static final int NMAFERR_BC_ALREADY_PURCHASED_ONLY_SINGLE_FORMAT = 20037;
  public  static final int NMAFERR_BC_PURCHASED_OTHER_FORMAT = 20038;
  public  static final int NMAFERR_BC_TITLE_PRICE_STALED = 20039;
  public  static final int NMAFERR_BC_PRICE_COMBINATION_NOT_FOUND = 20040;
  public  static final int NMAFERR_BC_CASH_POINT_NOT_ENOUGH = 20041;
  public  static final int NMAFERR_BC_FREE_VIEWABLE_PERIOD = 20042;
  public  static final int NMAFERR_BC_CASH_POINT_BALANCE_STALED = 20043;
  public  static final int NMAFERR_BC_INVALID_INPUT = 20044;
  public  static final int NMAFERR_BC_INVALID_CHECKOUT_PASSWORD = 20045;
  public  static final int NMAFERR_BC_INVALID_ID = 20046;
  public  static final int NMAFERR_BC_INVALID_ID_TYPE = 20047;
  /**
   * 20048 is a separate value from NMAFERR_BC_CONCURRENT_PLAYING (20019) and
   * NMAFERR_PLAYER_CONCURRENT (80025), so a comparison with one concurrency code does not match
   * the others.
   */
  public  static final int NMAFERR_BC_EXCEED_CONCURRENT_LIMIT = 20048;
  public  static final int NMAFERR_BC_DRM_TOKEN_ERROR = 20049;
  public  static final int NMAFERR_BC_CONVOY_ERROR = 20050;
  public  static final int NMAFERR_BC_VPN_DETECTED = 20051;
  public  static final int NMAFERR_BC_ASSET_MISSING = 20052;
  /**
   * Despite its GEN prefix, this value lies in the 20000 block between 20052 and 20054, so a range
   * test on that block includes it.
   */
  public  static final int NMAFERR_GEN_PROFILE_NOT_FOUND = 20053;
  public  static final int NMAFERR_BC_NOT_4K_PROFILE = 20054;
  /**
   * 29999 closes the checkout range, leaving 20055 through 29998 without constants here.
   */
  public  static final int NMAFERR_BC_UNKNOWN_ERROR = 29999; // used if BC domain return unknowncode
  // under bc domain, error code related to SD process only.
  public  static final int NMAFERR_SD_NOT_WRITEABLE = 30001;
  /**
   * 30000 is declared after 30001, so the storage block is not in numeric order in the source.
   */
  public  static final int NMAFERR_SD_DIRECTORY_EXIST = 30000;
  /**
   * This reuses 1, the same value as NMAFERR_GEN_NETWORK, so a handler that sees 1 cannot tell
   * from the number which of the two was meant.
   */
  public  static final int NMAFERR_SD_NETWORK = 1;
  // under bc domain, error code related to HBO download process only.
  public  static final int NMAFERR_SD_HBO_EXCEED_MONTHLY_QUOTA = 30002;
  /**
   * 30002 through 30004 continue the storage block after 30000 and 30001 for download quota, limit
   * and storage space.
   */
  public  static final int NMAFERR_SD_HBO_EXCEED_LIMIT = 30003;
  public  static final int NMAFERR_SD_HBO_INSUFFICIENT_STORAGE = 30004;

    // AVD Error Codes
  public  static final int NMAFERR_AVD_FORCEUPDATE = 10000;
  /**
   * The application block uses 10000 to 10002, then jumps to 10007 and 10009 for the two player
   * entries.
   */
  public  static final int NMAFERR_AVD_MINOSVERSION = 10001;
  public  static final int NMAFERR_AVD_MAINTENANCEMODE = 10002;
  public  static final int NMAFERR_PLAYER_GENERIC = 10007;
  public  static final int NMAFERR_PLAYER_HBO_DEVICE_COUNT = 10009;

    // BIOM Error Codes
  public  static final int NMAFERR_BIOM_BADKEY = 40006;
  /**
   * The biometric block runs from 40001 to 40010, with a separate catch-all at 40099. The cast
   * code 40000 declared below falls just outside it, so a range that starts at 40000 would take it
   * in.
   */
  public  static final int NMAFERR_BIOM_BADCRYPT = 40007;
  public  static final int NMAFERR_BIOM_NOTENROLLED = 40008;
  public  static final int NMAFERR_BIOM_CHANGED = 40009;
  public  static final int NMAFERR_BIOM_ALREADYENROLLED = 40010;
  public  static final int NMAFERR_BIOM_CANCELLED = 40001;
  public  static final int NMAFERR_BIOM_NOHARDWARE = 40002;
  public  static final int NMAFERR_BIOM_HARDWARE = 40003;
  public  static final int NMAFERR_BIOM_LOCKOUT = 40004;
  public  static final int NMAFERR_BIOM_NOREG = 40005;
  public  static final int NMAFERR_BIOM_OTHER = 40099;

    // Chromecast Error Codes
  public  static final int NMAFERR_STBC_CASTFAIL = 40000;

    // Player Manager Error Codes
  public  static final int NMAFERR_PLAYER_CONCURRENT = 80025;
}
