/*
 * Converts a numeric player error code into the app's own integer error code. getMappingCode logs
 * the code as hex and then delegates to matchMappingCode. matchMappingCode formats the code as
 * lowercase hex padded to eight digits and looks it up in a table that is filled once at class
 * load. A code missing from the table is mapped by its leading four hex digits, and anything else
 * gets a general default.
 */
package com.obmemex.nowetv.utils;

import java.util.HashMap;
import java.util.Map;

public class VOPlayerErrorUtils {

    /**
     * Keys are eight-digit lowercase hex strings, because %08x produces lowercase, so an uppercase
     * key would never match; values are app error codes.
     */
    private static final Map<String, Integer> mErrorCodeMap = new HashMap<>();

    public static int getMappingCode(long vodErrorCode) {
        // Logs the same eight-digit hex form that is used as the lookup key, so a logged code can
        // be matched against the table by eye.
        LogUtils.e("VOPlayerErrorUtils ->" + String.format("%08x", vodErrorCode));
        return matchMappingCode(vodErrorCode);
    }

    private static int matchMappingCode(long vodErrorCode) {
        // %08x pads to at least eight digits. A value wider than 32 bits, including any negative
        // long, prints more digits and cannot equal an eight-digit key. A negative value still
        // starts with ffff, so it falls back to 20049.
        String Key = String.format("%08x", vodErrorCode);
        Integer result = mErrorCodeMap.get(Key);
        if(result == null){
            // Unlisted codes fall back by prefix
            if(Key.startsWith("8dea")){
                result = 20026;
            }else if(Key.startsWith("8deb")){
                result = 20027;
            }else if(Key.startsWith("ffff")){
                result = 20049;
            }else{
                result = 10007;
            }
        }
        return result;
    }

    static{
        // Runs once when the class initialises. Putting a key twice keeps only the later value.
        mErrorCodeMap.put("80000001",20001);
        mErrorCodeMap.put("80000002",20002);
        mErrorCodeMap.put("8000000b",20003);
        mErrorCodeMap.put("81700004",20004);
        mErrorCodeMap.put("81700005",20005);
        mErrorCodeMap.put("81850000",20006);
        mErrorCodeMap.put("81850003",20007);
        mErrorCodeMap.put("81850008",20008);
        mErrorCodeMap.put("8185000a",20009);
        mErrorCodeMap.put("81850100",20010);
        mErrorCodeMap.put("82000001",20011);
        mErrorCodeMap.put("82000004",20012);
        mErrorCodeMap.put("82000005",20013);
        mErrorCodeMap.put("84000001",20014);
        mErrorCodeMap.put("84000002",20015);
        mErrorCodeMap.put("84000004",20016);
        mErrorCodeMap.put("84000005",20017);
        mErrorCodeMap.put("84000007",20018);
        mErrorCodeMap.put("84000011",20019);
        mErrorCodeMap.put("84000014",20020);
        mErrorCodeMap.put("84010001",20021);
        mErrorCodeMap.put("85000001",20022);
        mErrorCodeMap.put("85000002",20023);
        mErrorCodeMap.put("8dea0001",20024);
        mErrorCodeMap.put("8dea0002",20025);
        mErrorCodeMap.put("32c832c9",20028);
        mErrorCodeMap.put("0c1c0c1d",20029);
        mErrorCodeMap.put("0c1c0c1e",20030);
        mErrorCodeMap.put("0c1c0c21",20031);
        mErrorCodeMap.put("0c1c0c24",20032);
        mErrorCodeMap.put("0c1c0c25",20033);
        mErrorCodeMap.put("0fa00fa1",20034);
        mErrorCodeMap.put("0fa00fa2",20035);
        mErrorCodeMap.put("0fa00fa4",20036);
        mErrorCodeMap.put("0fa00fa6",20037);
        mErrorCodeMap.put("0fa00fa7",20038);
        mErrorCodeMap.put("0fa00fac",20039);
        mErrorCodeMap.put("0fa00fad",20040);
        mErrorCodeMap.put("0fa00fae",20041);
        mErrorCodeMap.put("86000001",20042);
        mErrorCodeMap.put("86000004",20043);
        mErrorCodeMap.put("86000005",20044);
        mErrorCodeMap.put("86000009",20045);
        mErrorCodeMap.put("8600000a",20046);
        mErrorCodeMap.put("86040001",20047);
        mErrorCodeMap.put("8185000e",20048);
        mErrorCodeMap.put("ffffbe39",20050);
        mErrorCodeMap.put("0c1c0c27",20052);
        mErrorCodeMap.put("0c1c0c28",20053);
        mErrorCodeMap.put("0c1c0c29",20054);
        mErrorCodeMap.put("0c1c0c2a",20055);
    }
}
