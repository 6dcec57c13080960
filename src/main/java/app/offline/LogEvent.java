/*
 * Log event held as a string-to-string parameter table and serialized to a JSONObject, along with
 * a timestamp, an attempt counter and an event type. putParam replaces or, given null, removes a
 * key. setEventType resets the attempt count and records the type as the event_type parameter.
 * toJson expands certain keys holding JSON text into nested objects. A second form wraps
 * already-parsed JSON and its source text instead of a parameter table.
 */
package app.offline;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogEvent {

    /**
     * Created lazily and shared by formatTimestamp and getTimestampString; the pattern gives
     * seconds precision with a numeric zone offset.
     */
    private static SimpleDateFormat dateFormat;
    private Dictionary<String, String> params;
    private JSONObject rawJson = null;
    private String rawSource = null;
    private String eventType;
    private long timestamp;
    private int attempt = 0;

    /**
     * Copies attempt, timestamp and every parameter into a new table; eventType, rawJson and
     * rawSource stay at their defaults.
     */
    protected LogEvent(LogEvent orig){
        attempt = orig.attempt;
        timestamp = orig.timestamp;
        params = new Hashtable<String, String>();

        for (Enumeration<String> e = orig.params.keys(); e.hasMoreElements();) {
            String key = new String(e.nextElement());
            putParam(key,new String(orig.params.get(key)));
        }
    }

    public LogEvent(){
        params = new Hashtable<String, String>();
    }

    public static String formatTimestamp(long timestamp){
        if( dateFormat == null ){
            try {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return dateFormat.format(new Date(timestamp));
    }

    public enum Severity {
        SEVERITY_INFO,
        SEVERITY_WARNING,
        SEVERITY_ERROR
    }

    /**
     * Stores the parsed JSON and its source text; the params table is not created in this form.
     */
    protected LogEvent(JSONObject source , String rawSource){
        rawJson = source;
        this.rawSource = rawSource;
    }

    public LogEvent setEventType(String type){
        // Changing the type restarts the attempt count at 0.
        this.attempt = 0;
        eventType = type;
        return this.putParam("event_type", eventType);
    }

    public String getEventType(){
        return eventType;
    }

    /**
     * A null value leaves the key absent, so putParam(key, null) deletes it; the null check also
     * keeps null out of the Hashtable, which rejects it.
     */
    public LogEvent putParam(String key, String value){
        if( hasParam(key) )
            removeParam(key);
        if( value != null)
            params.put(key, value);
        return this;
    }

    protected String getParam(String key){
        return params.get(key);
    }

    protected JSONObject getRawJson(){
        return rawJson;
    }

    protected void removeParam(String key){
        params.remove(key);
    }

    protected JSONObject toJson(){
        try {
            JSONObject jo = new JSONObject();
            for(Enumeration<String> keys = params.keys(); keys.hasMoreElements();) {
                String key = keys.nextElement();
                // These keys hold JSON object text and are nested as objects rather than strings;
                // text that fails to parse makes toJson return null for the whole event.
                if( "root_cause_analysis".equals(key) || "test_url_status".equals(key) || "log_event".equals(key) ){
                    JSONObject innerObject = new JSONObject(params.get(key));
                    jo.put(key, innerObject);
                }else if( "batch_log_event".equals(key) ){
                    // each batch entry is stored under its own numbered key, starting at 1
                    JSONArray innerObject = new JSONArray(params.get(key));
                    for( int i = 0; i < innerObject.length(); i++ ){
                        JSONObject tmp = innerObject.getJSONObject(i);
                        // A two-element array produces batch_log_event1 and batch_log_event2, and
                        // no plain batch_log_event key is written.
                        jo.put(key + String.valueOf(i + 1), tmp);
                    }
                }else{
                    String tmp = params.get(key);
                    jo.put(key, tmp);
                }
            }
            return jo;
        }catch (JSONException e){
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    protected boolean hasParam(String key){
        // A null key returns false before the lookup, since Hashtable would throw on it.
        return key != null && params.get(key) != null;
    }

    public String getTimestampString(){
        if( dateFormat == null ){
            try {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // timestamp is 0 until stampNow is called, so this formats the epoch until then.
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Keys of the metrics map FmaController reads; getScore looks up SCORE.
     */
    public enum   MetricKey{
        SCORE,
        RSSI_Score,
        RSSI_Dbm,
        LINK_SPEED_Mbps,
        BSSID,
        PING_ms,
        CHANNEL_WIDTH,
        FREQUENCY,
        STATUS
    }

    public int getAttempt(){
        return attempt;
    }

    protected void stampNow(){
        timestamp = System.currentTimeMillis();
    }

    protected String getRawSource(){
        return rawSource;
    }
}
