/*
 * Turns a JSON configuration string into public fields that other code reads directly.
 * parseConfiguration first resets a fixed set of fields to defaults, then overwrites them from the
 * optional "wifi" object and the required "monitoring" object, and returns Success or
 * ConfigurationParsingFailed. Fields set before a failing check or a JSONException keep their new
 * values, so callers should check the result before trusting the fields. computeMaxEventCount is
 * separate: it fills maxEventCount from the numbered event counters, so it must run after those
 * counters hold their final values.
 */
package app.offline;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the FMA configuration parsed from a JSON document.
 */
public class FmaConfiguration {
    /**
     * Level values for wifi. parseConfiguration resets this to a four-entry default array, and a
     * non-empty "wifi.wifiLevels" array replaces it with an array of exactly that length.
     */
    public double wifiLevels[];
    /**
     * Set to true as soon as "monitoring.service" is present and not JSON null, before its
     * contents are checked, so it can be true even when parsing then fails.
     */
    public boolean serviceEnabled;

    /**
     * Holds 0 (disabled), the value of appPlaybackEnabledValue (when the config gives 1), or a
     * config value from 2 to 1000 kept as is.
     */
    public int enableAppPlaybackEvents;

    /**
     * Stored in place of a configured enableAppPlaybackEvents of 1.
     */
    private final int appPlaybackEnabledValue = 0x12;

    /**
     * Read from the config without any range check, unlike enableAppPlaybackEvents; any integer is
     * accepted.
     */
    public int enableNavigationSessionReportEvents;

    public String operatorName;

    // Identity of the device and player that the events carry.
    public String originVersion;
    public String application;
    public String applicationVersion;
    public String deviceCategory;
    public String deviceId;
    public String voPlayerId;
    public String serialNumber;
    public String firmwareVersion;
    public String terminalId;
    /**
     * Filled from the JSON key "configReload", not "reloadConfigPeriod"; the default is 86400,
     * which the log text gives as 24 hours.
     */
    public int reloadConfigPeriod;

    /**
     * flushPeriod, maxStackSize and lifeSpan come from the "monitoring" object and fall back to
     * 60, 1000 and 604800 when their keys are absent.
     */
    public int flushPeriod;
    public int maxStackSize;
    public int lifeSpan;

    /**
     * The wifi scalars below are read from the "wifi" object. Each has its own default and stays
     * at it when its key is missing or null.
     */
    public int wifiCheckPeriod;
    public int wifiReportPeriod;
    public int wifiMaxEvents;
    public double wifiMaxThreshold;
    public double wifiMinThreshold;
    /**
     * Each coeff/min/max triple is filled only when its sub-object exists and holds all three
     * keys. A sub-object with one key missing makes parsing fail instead of using the defaults.
     */
    public double rssiCoeff;
    public double rssiMin;
    public double rssiMax;
    public double linkSpeedCoeff;
    public double linkSpeedMin;
    public double linkSpeedMax;
    public double frequencyCoeff;
    public double frequencyMin;
    public double frequencyMax;
    public double noiseCoeff;
    public double noiseMin;
    /**
     * Read from the "value" key of "wifi.noise"; noise is the only sub-object with a fourth
     * required key.
     */
    public double noiseValue;
    public double noiseMax;
    public double pingCoeff;
    public double pingMin;
    public double pingMax;
    /**
     * parseConfiguration does not reset this, so it keeps its previous value (null on a fresh
     * object) when "wifi.bssid" is absent.
     */
    public String bssid;

    /**
     * parseConfiguration sets these counters to 0 but does not read them from JSON;
     * computeMaxEventCount reads them to derive maxEventCount.
     */
    public int firstEventCount;
    public int secondEventCount;
    public int thirdEventCount;
    public int fourthEventCount;
    public int fifthEventCount;
    public int sixthEventCount;
    public int seventhEventCount;
    public int eighthEventCount;
    public int ninthEventCount;
    public int tenthEventCount;
    public int eleventhEventCount;
    public int twelfthEventCount;
    public int thirteenthEventCount;
    public int fourteenthEventCount;
    public int fifteenthEventCount;
    public int sixteenthEventCount;
    public int seventeenthEventCount;
    public int eighteenthEventCount;
    public int nineteenthEventCount;
    public int twentiethEventCount;
    public int twentyFirstEventCount;
    /**
     * Derived only by computeMaxEventCount as the largest positive counter, or 0 when none is
     * positive.
     */
    public int maxEventCount;

    /**
     * Reset by parseConfiguration to false, except eighthFlag, which is reset to true.
     */
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public boolean fourthFlag;
    public boolean fifthFlag;
    public boolean sixthFlag;
    public boolean seventhFlag;
    public boolean eighthFlag;

    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public String fifthText;
    public String sixthText;
    public String seventhText;
    public String eighthText;
    public String ninthText;

    public String firstTextArray[];
    public String secondTextArray[];
    public String thirdTextArray[];
    public String textMatrix[][];

	//service
    public String serviceReportUrl;
    public int servicePeriodOn;
    public int servicePeriodOffMin;
    public int servicePeriodOffMax;
    /**
     * Maps each monitored url to its serviceName. A new map is built on each successful read of
     * "service.monitoredUrls", and a repeated url keeps only its last serviceName.
     */
    public HashMap<String, String> monitoredUrls;
	
	//network
	public boolean networkEnabled;
    public String networkReportUrl;
    public int networkPeriodOn;
    public int networkPeriodOffMin;
    public int networkPeriodOffMax;
    /**
     * Falls back to a fixed public host name when "network.testUrl" is absent or null.
     */
    public String networkTestUrl;

	//boot
    public boolean bootEnabled;
    public String bootReportUrl;

	//logging
    public boolean loggingEnabled;
    public String loggingReportUrl;

    /**
     * Only the two event switches are set here; every other field keeps its Java default (0, false
     * or null) until parseConfiguration runs.
     */
    public FmaConfiguration() {
        enableAppPlaybackEvents = 0;
        enableNavigationSessionReportEvents = 0;
    }

    /**
     * Resets defaults and then applies the JSON, returning Success or ConfigurationParsingFailed.
     * A null argument skips all parsing and returns Success with only the defaults applied. Fields
     * outside the reset list (the enabled flags, report URLs, monitoredUrls, bssid) then keep
     * whatever values they had before. Any getInt, getDouble, getString, getJSONObject or
     * getJSONArray on a value of the wrong type throws JSONException, which the catch below turns
     * into ConfigurationParsingFailed.
     */
    FmaController.InitResult parseConfiguration(String jsonConfiguration) {
        Log.v("VO_FMA", "Configuration : " + jsonConfiguration);
        // Reset first so that values from an earlier call do not survive a config that omits these
        // keys.
        enableAppPlaybackEvents = 0;  // Disabled
        enableNavigationSessionReportEvents = 0; // Disabled
        // Default
        operatorName = "Unknown";
        reloadConfigPeriod = 86400;
		flushPeriod = 60;
		maxStackSize = 1000;
		lifeSpan = 604800;

		wifiCheckPeriod = 30;
        wifiReportPeriod = 86400;
        wifiMaxEvents = 1000;
        wifiMaxThreshold = 0.6;
        wifiMinThreshold = 0.6;
		// A fresh array is allocated on every call, so a previously parsed wifiLevels array is not
		// reused.
		wifiLevels = new double[] {0.85, 0.7, 0., 55};
        rssiCoeff = -0.01;
        rssiMin = 0;
        rssiMax = 1;
        linkSpeedCoeff = 0;
        linkSpeedMin = 0;
        linkSpeedMax = 1;
        frequencyCoeff = 0;
        frequencyMin = 0;
        frequencyMax = 1;
        noiseCoeff = 0;
        noiseMin = 0;
        noiseValue = 0;
        noiseMax = 1;
        pingCoeff = 0;
        pingMin = 0;
        pingMax = 1;

        // The numbered counters and flags are reset on every call so that computeMaxEventCount
        // sees known values.
        this.firstEventCount = 0;
        this.secondEventCount = 0;
        this.thirdEventCount = 0;
        this.fourthEventCount = 0;
        this.fifthEventCount = 0;
        this.sixthEventCount = 0;
        this.seventhEventCount = 0;
        this.eighthEventCount = 0;
        this.ninthEventCount = 0;
        this.tenthEventCount = 0;
        this.eleventhEventCount = 0;
        this.twelfthEventCount = 0;
        this.thirteenthEventCount = 0;
        this.fourteenthEventCount = 0;
        this.fifteenthEventCount = 0;
        this.sixteenthEventCount = 0;
        this.seventeenthEventCount = 0;
        this.eighteenthEventCount = 0;
        this.nineteenthEventCount = 0;
        this.twentiethEventCount = 0;
        this.twentyFirstEventCount = 0;


        this.firstFlag = false;
        this.secondFlag = false;
        this.thirdFlag = false;
        this.fourthFlag = false;
        this.fifthFlag = false;
        this.sixthFlag = false;
        this.seventhFlag = false;
        this.eighthFlag = true;

        // Without a JSON string the method does no parsing and succeeds with the defaults just
        // set.
        if (jsonConfiguration != null) {
            try {
                // Throws JSONException for text that is not a JSON object, which the catch turns
                // into a parsing failure.
                JSONObject cfg = new JSONObject(jsonConfiguration);
                // JSONObject.isNull is true both for a missing key and for an explicit JSON null,
                // so both cases keep the default of 0.
                if (cfg.isNull("enableAppPlaybackEvents")) {
                    Log.v("VO_FMA", "FMA: No enableAppPlaybackEvents field found, using default : allowed");
                } else {
                    enableAppPlaybackEvents = cfg.getInt("enableAppPlaybackEvents");
                    // Config values are mapped as follows: 0 stays 0, 1 becomes
                    // appPlaybackEnabledValue, and 2 to 1000 pass through unchanged. For example,
                    // 500 stays 500.
                    switch (enableAppPlaybackEvents)
                    {
                        case 0:
                            // Playback disabled
                            break;

                        case 1:
                            enableAppPlaybackEvents = appPlaybackEnabledValue;
                            break;

                        // Out-of-range values switch the events off rather than failing the whole
                        // parse. For example, -3 and 1001 both end up as 0.
                        default:
                            if ((enableAppPlaybackEvents < 0) || (enableAppPlaybackEvents > 1000)) {
                                Log.v("VO_FMA", "FMA: Wrong configuration value for enableAppPlaybackEvents, disable the Application Playback events");
                                enableAppPlaybackEvents = 0;
                            }
                            break;

                    }
                }

                if (cfg.isNull("enableNavigationSessionReportEvents")) {
                    Log.v("VO_FMA", "FMA: No enableNavigationSessionReportEvents field found, using default : allowed");
                } else {
                    enableNavigationSessionReportEvents = cfg.getInt("enableNavigationSessionReportEvents");
                }

                if (cfg.isNull("operatorName")) {
                    Log.v("VO_FMA", "FMA: Error parsing configuration, No OperatorName field found");
                } else {
                    String tempOperatorName = cfg.getString("operatorName");
                    // getString does not return null for a key that isNull has already rejected,
                    // so operatorName stays "Unknown" only when the key is missing or null.
                    if (tempOperatorName != null) {
                        operatorName = tempOperatorName;
                    }
                }

                // A missing "configReload" is not an error; the default set above stays in place.
                if (cfg.isNull("configReload")) {
                    Log.v("VO_FMA", "FMA: No reloadConfigPeriod field found, using default : 24 hours");
                } else {
                    reloadConfigPeriod = cfg.getInt("configReload");
                }

                // The whole "wifi" object is optional. Without it every wifi field, including
                // wifiLevels, keeps its default and parsing continues with "monitoring".
                if (cfg.isNull("wifi")) {
                    String msg = "Parsing FMA configuration: No wifi field found.";
                    msg += "\nUsing defaults values: checkPeriod = "+wifiCheckPeriod+"s";
                    msg += ".\nUsing defaults values: maxEvents = "+wifiMaxEvents;
                    msg += ".\nUsing defaults values: maxThreshold = "+wifiMaxThreshold;
                    msg += ".\nUsing defaults values: minThreshold = "+wifiMinThreshold;
                    msg += ".\nUsing defaults values: reportPeriod = "+wifiReportPeriod +"s";
                    Log.v("VO_FMA", msg);
                } else {
                    // Throws JSONException if "wifi" is present but is not an object, for example
                    // a string or a number.
                    JSONObject jsonObject = cfg.getJSONObject("wifi");
                    if (jsonObject.isNull("checkPeriod")) {
                        Log.v("VO_FMA", " No checkPeriod field found, using default: " + wifiCheckPeriod);
                    } else {
                        wifiCheckPeriod = jsonObject.getInt("checkPeriod");
                    }

                    if (jsonObject.isNull("reportPeriod")) {
                        Log.v("VO_FMA", " No reportPeriod field found, using default: " + wifiReportPeriod);
                    } else {
                        wifiReportPeriod = jsonObject.getInt("reportPeriod");
                    }

                    if (jsonObject.isNull("maxEvents")) {
                        Log.v("VO_FMA", " No maxEvents field found, using default: " + wifiMaxEvents);
                    } else {
                        wifiMaxEvents = jsonObject.getInt("maxEvents");
                    }
                    if (jsonObject.isNull("maxThreshold")) {
                        Log.v("VO_FMA", " No maxThreshold field found, using default: " + wifiMaxThreshold);
                    } else {
                        wifiMaxThreshold = jsonObject.getDouble("maxThreshold");
                    }
                    if (jsonObject.isNull("minThreshold")) {
                        Log.v("VO_FMA", " No minThreshold field found, using default: " + wifiMinThreshold);
                    } else {
                        wifiMinThreshold = jsonObject.getDouble("minThreshold");
                    }
                    // Each sub-object (rssiDbm, linkSpeed, pingMs, frequency, noise) is optional
                    // as a whole, but once present it must contain every one of its keys. A
                    // partial sub-object returns a failure, while an absent one leaves its
                    // defaults.
                    if (jsonObject.isNull("rssiDbm")) {
                        Log.v("VO_FMA", "Error Parsing FMA configuration: No rssiDbm field found");
                    } else {
                        JSONObject rssiDbm = jsonObject.getJSONObject("rssiDbm");
                        if (rssiDbm.isNull("coeff")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No coeff field found for rssiDbm");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else if (rssiDbm.isNull("max")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No max field found for rssiDbm");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else if (rssiDbm.isNull("min")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No min field found for rssiDbm");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else {
                            // The three values are assigned only after all three keys have been
                            // checked, so a failing check never leaves a half-updated triple.
                            rssiCoeff = rssiDbm.getDouble("coeff");
                            rssiMax = rssiDbm.getDouble("max");
                            rssiMin = rssiDbm.getDouble("min");
                        }
                    }
                    // linkSpeed follows the same pattern: optional as a whole, but all of coeff,
                    // max and min are required once present.
                    if (jsonObject.isNull("linkSpeed")) {
                        Log.v("VO_FMA", "Error Parsing FMA configuration: No linkSpeed field found");
                    } else {
                        JSONObject linkSpeed = jsonObject.getJSONObject("linkSpeed");
                        if (linkSpeed.isNull("coeff")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No coeff field found for linkSpeed");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else if (linkSpeed.isNull("max")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No max field found for linkSpeed");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else if (linkSpeed.isNull("min")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No min field found for linkSpeed");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else {
                            linkSpeedCoeff = linkSpeed.getDouble("coeff");
                            linkSpeedMax = linkSpeed.getDouble("max");
                            linkSpeedMin = linkSpeed.getDouble("min");
                        }
                    }

                    // pingMs follows the same pattern: coeff, max and min are all required when
                    // the object is present.
                    if (jsonObject.isNull("pingMs")) {
                        Log.v("VO_FMA", "Error Parsing FMA configuration: No pingMs field found");
                    } else {
                        JSONObject ping = jsonObject.getJSONObject("pingMs");
                        if (ping.isNull("coeff")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No coeff field found for linkSpeed");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else if (ping.isNull("max")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No max field found for linkSpeed");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else if (ping.isNull("min")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No min field found for linkSpeed");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else {
                            pingCoeff = ping.getDouble("coeff");
                            pingMin = ping.getDouble("min");
                            pingMax = ping.getDouble("max");
                        }
                    }
                    if (jsonObject.isNull("pingMs")) {
                        Log.v("VO_FMA", "Error Parsing FMA configuration: No pingMs field found");
                    } else {
                        JSONObject ping = jsonObject.getJSONObject("pingMs");
                        if (ping.isNull("coeff")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No coeff field found for pingMs");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else if (ping.isNull("max")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No max field found for pingMs");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else if (ping.isNull("min")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No min field found for pingMs");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else {
                            pingCoeff = ping.getDouble("coeff");
                            pingMax = ping.getDouble("max");
                            pingMin = ping.getDouble("min");
                        }
                    }
                    // frequency follows the same pattern, with coeff, max and min all required
                    // when present.
                    if (jsonObject.isNull("frequency")) {
                        Log.v("VO_FMA", "Error Parsing FMA configuration: No frequency field found");
                    } else {
                        JSONObject frequency = jsonObject.getJSONObject("frequency");
                        if (frequency.isNull("coeff")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No coeff field found for pingMs");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else if (frequency.isNull("max")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No max field found for pingMs");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else if (frequency.isNull("min")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No min field found for pingMs");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else {
                            frequencyCoeff = frequency.getDouble("coeff");
                            frequencyMax = frequency.getDouble("max");
                            frequencyMin = frequency.getDouble("min");
                        }
                    }
                    // noise needs a "value" key in addition to coeff, max and min; any one of the
                    // four missing returns a failure.
                    if (jsonObject.isNull("noise")) {
                        Log.v("VO_FMA", "Error Parsing FMA configuration: No noise field found");
                    } else {
                        JSONObject noise = jsonObject.getJSONObject("noise");
                        if (noise.isNull("coeff")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No coeff field found for noise");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else if (noise.isNull("max")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No max field found for noise");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else if (noise.isNull("min")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No min field found for noise");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else if (noise.isNull("value")) {
                            Log.v("VO_FMA", "Error Parsing FMA configuration: No value field found for noise");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else {
                            noiseCoeff = noise.getDouble("coeff");
                            noiseMax = noise.getDouble("max");
                            noiseMin = noise.getDouble("min");
                            noiseValue = noise.getDouble("value");
                        }
                    }
                    // bssid is optional and is stored as the raw string from the config.
                    if (jsonObject.isNull("bssid")) {
                        Log.v("VO_FMA", "Error Parsing FMA configuration: No bssid field found");
                    } else {
                        bssid = jsonObject.getString("bssid");
                    }
                    // An absent wifiLevels keeps the default array, but a present empty array is
                    // treated as an error, not as "no levels".
                    if (jsonObject.isNull("wifiLevels")) {
                        Log.v("VO_FMA", "Error Parsing FMA configuration: No wifiLevels field found");
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("wifiLevels");
                        if (jsonArray.length() == 0) {
                            Log.v("VO_FMA", "FMA: Parsing configuration, wifiLevels array is empty");
                            return FmaController.InitResult.ConfigurationParsingFailed;
                        } else {
                            // The array is sized to the JSON length. If an element is not numeric,
                            // getDouble throws part way through, the catch returns a failure, and
                            // this partly filled array stays in the field.
                            wifiLevels = new double[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                wifiLevels[i] = jsonArray.getDouble(i);
                            }
                        }
                    }
                }

                // "monitoring" is the one required top-level key. When it is absent the method
                // fails, even though the wifi values parsed above have already been stored.
                if (cfg.isNull("monitoring")) {
                    Log.v("VO_FMA", "FMA: No monitoring field found, monitoring not activated");
                    return FmaController.InitResult.ConfigurationParsingFailed;
                } else {
					// The sections under "monitoring" are handled in a fixed order: the scalars,
					// then service, boot, logging and network. A failure in a later section leaves
					// the earlier sections' fields already updated.
					JSONObject monitoring = cfg.getJSONObject("monitoring");
                    if (monitoring.isNull("flushPeriod")) {
                        Log.v("VO_FMA", "FMA: No flushPeriod field found, using default : 60s");
                    } else {
                        flushPeriod = monitoring.getInt("flushPeriod");
                    }
					
					if (monitoring.isNull("maxStackSize")) {
                        Log.v("VO_FMA", "FMA: No maxStackSize field found, using default : 1000");
                    } else {
                        maxStackSize = monitoring.getInt("maxStackSize");
                    }

					if (monitoring.isNull("lifeSpan")) {
                        Log.v("VO_FMA", "FMA: No lifeSpan field found, using default : 1 week");
                    } else {
                        lifeSpan = monitoring.getInt("lifeSpan");
                    }

					//service
					if (monitoring.isNull("service")) {
                        Log.v("VO_FMA", "FMA: No service field found, Service monitoring not required");
						serviceEnabled = false;
					} else {
						// The enabled flag is set before validation, so a service object that
						// fails a check below still leaves serviceEnabled true.
						serviceEnabled = true;
						JSONObject service = monitoring.getJSONObject("service");
						// An empty object {} fails here. This is distinct from a missing or null
						// "service", which just disables the section.
						if (!service.keys().hasNext()) {
							Log.v("VO_FMA", "FMA: Error parsing configuration, service is empty");
                            return FmaController.InitResult.ConfigurationParsingFailed;
						}
						if (service.isNull("reportUrl")) {
							Log.v("VO_FMA", "FMA: Error parsing configuration, No reportUrl field found");
                            return FmaController.InitResult.ConfigurationParsingFailed;
						}
						// reportUrl and periodOn are required; each is checked with isNull before
						// it is read, and the method returns on the first missing key.
						serviceReportUrl = service.getString("reportUrl");
						
						if (service.isNull("periodOn")) {
							Log.v("VO_FMA", "FMA: Error parsing configuration, No periodOn field found");
                            return FmaController.InitResult.ConfigurationParsingFailed;
						}
						servicePeriodOn = service.getInt("periodOn");
						
						if (service.isNull("periodOff")) {
							Log.v("VO_FMA", "FMA: Error parsing configuration, No periodOff field found");
                            return FmaController.InitResult.ConfigurationParsingFailed;
						}
						else {
							// periodOff must be a non-empty object holding both minPeriod and
							// maxPeriod. Neither value is compared with the other or
							// range-checked.
							JSONObject periodOffObject = service.getJSONObject ("periodOff");
							if (!periodOffObject.keys().hasNext()) {
								Log.v("VO_FMA", "FMA: Error parsing configuration, periodOff is empty");
                                return FmaController.InitResult.ConfigurationParsingFailed;
							}
							if (periodOffObject.isNull("minPeriod")) {
								Log.v("VO_FMA", "FMA: Error parsing configuration, No minPeriod field found");
								return FmaController.InitResult.ConfigurationParsingFailed;
							}
							servicePeriodOffMin = periodOffObject.getInt("minPeriod");
                            
							if (periodOffObject.isNull("maxPeriod")) {
								Log.v("VO_FMA", "FMA: Error parsing configuration, No maxPeriod field found");
								return FmaController.InitResult.ConfigurationParsingFailed;
							}
							servicePeriodOffMax = periodOffObject.getInt("maxPeriod");
						}
						
						// monitoredUrls is required and must be a non-empty array when service
						// monitoring is on.
						if (service.isNull("monitoredUrls")) {
							Log.v("VO_FMA", "FMA: Error parsing configuration, No monitoredUrls field found");
                            return FmaController.InitResult.ConfigurationParsingFailed;
						}
						else {
							JSONArray monitoredUrlsArray = service.getJSONArray("monitoredUrls");
							if (monitoredUrlsArray.length() == 0) {
								Log.v("VO_FMA", "FMA: Error parsing configuration, monitoredUrls is empty");
								return FmaController.InitResult.ConfigurationParsingFailed;
							}
							
							// The map is replaced before the loop. If a later item lacks url or
							// serviceName, the method returns with this map holding only the items
							// read so far.
							monitoredUrls = new HashMap<String, String>();
							for (int i=0; i<monitoredUrlsArray.length(); i++) {
								// Each array element must be an object; a string or number element
								// throws JSONException here.
								JSONObject monitoredUrlItem = monitoredUrlsArray.getJSONObject(i);
								if (monitoredUrlItem.isNull("url")) {
									Log.v("VO_FMA", "FMA: Error parsing configuration, No url field found in monitoredUrls list");
									return FmaController.InitResult.ConfigurationParsingFailed;	
								}
								
								if (monitoredUrlItem.isNull("serviceName")) {
									Log.v("VO_FMA", "FMA: Error parsing configuration, No serviceName field found in monitoredUrls list");
									return FmaController.InitResult.ConfigurationParsingFailed;	
								}
								
								String url = monitoredUrlItem.getString("url");
								String serviceName = monitoredUrlItem.getString("serviceName");
								// put overwrites on a repeated url. For example,
								// [{url:"a",serviceName:"x"},{url:"a",serviceName:"y"}] yields the
								// single entry a -> y.
								monitoredUrls.put(url, serviceName);
							}
						}
					}//service
					
					//boot
					if (monitoring.isNull("boot")) {
                        Log.v("VO_FMA", "FMA: No boot field found, boot monitoring not required");
						bootEnabled = false;
					} else {
						Log.v("VO_FMA", "monitoring boot is required");
						// As with service, the flag is set before the object is validated; boot
						// only requires a non-empty object with reportUrl.
						bootEnabled = true;
						JSONObject boot = monitoring.getJSONObject("boot");
						if (!boot.keys().hasNext()) {
							Log.v("VO_FMA", "FMA: Error parsing configuration, boot is empty");
                            return FmaController.InitResult.ConfigurationParsingFailed;
						}
						if (boot.isNull("reportUrl")) {
							Log.v("VO_FMA", "FMA: Error parsing configuration, No reportUrl field found");
                            return FmaController.InitResult.ConfigurationParsingFailed;
						}
						bootReportUrl = boot.getString("reportUrl");
					}//boot
					
					//logging
					if (monitoring.isNull("logging")) {
                        Log.v("VO_FMA", "FMA: No logging field found, Sending crash reports not activated");
						loggingEnabled = false;
					} else {
						Log.v("VO_FMA", "monitoring crash report is activated");
						// Logging follows the boot pattern: the flag is set first, then a
						// non-empty object with reportUrl is required.
						loggingEnabled = true;
						JSONObject logging = monitoring.getJSONObject("logging");
						if (!logging.keys().hasNext()) {
							Log.v("VO_FMA", "FMA: Error parsing configuration, logging is empty");
                            return FmaController.InitResult.ConfigurationParsingFailed;
						}
						if (logging.isNull("reportUrl")) {
							Log.v("VO_FMA", "FMA: Error parsing configuration, No reportUrl field found");
                            return FmaController.InitResult.ConfigurationParsingFailed;
						}
						loggingReportUrl = logging.getString("reportUrl");
					}//logging
					
					//network
					if (monitoring.isNull("network")) {
                        Log.v("VO_FMA", "FMA: No network field found, Network monitoring not required");
						networkEnabled = false;
					} else {
						// Network needs reportUrl, periodOn and periodOff with minPeriod and
						// maxPeriod, just like service, but it has no monitoredUrls list.
						networkEnabled = true;
						JSONObject network = monitoring.getJSONObject("network");
						if (!network.keys().hasNext()) {
							Log.v("VO_FMA", "FMA: Error parsing configuration, service is empty");
                            return FmaController.InitResult.ConfigurationParsingFailed;
						}
						if (network.isNull("reportUrl")) {
							Log.v("VO_FMA", "FMA: Error parsing configuration, No reportUrl field found");
                            return FmaController.InitResult.ConfigurationParsingFailed;
						}
						networkReportUrl = network.getString("reportUrl");
						
						if (network.isNull("periodOn")) {
							Log.v("VO_FMA", "FMA: Error parsing configuration, No periodOn field found");
                            return FmaController.InitResult.ConfigurationParsingFailed;
						}
						networkPeriodOn = network.getInt("periodOn");
                        
                        // testUrl is the one optional key in the network section; a missing or
                        // null value falls back to a fixed host instead of failing.
                        if (network.isNull("testUrl")) {
                            Log.v("VO_FMA", "FMA: parsing configuration, No testUrl field found, w.w.w.google.com will be used for checking");
                            networkTestUrl = "www.google.com";
                        }
                        else {
                            networkTestUrl = network.getString("testUrl");
                        }
						
						// The periodOff rules are the same as for service: a non-empty object with
						// both minPeriod and maxPeriod.
						if (network.isNull("periodOff")) {
							Log.v("VO_FMA", "FMA: Error parsing configuration, No periodOff field found");
                            return FmaController.InitResult.ConfigurationParsingFailed;
						}
						else {
							JSONObject periodOffObject = network.getJSONObject ("periodOff");
							if (!periodOffObject.keys().hasNext()) {
								Log.v("VO_FMA", "FMA: Error parsing configuration, periodOff is empty");
                                return FmaController.InitResult.ConfigurationParsingFailed;
							}
							if (periodOffObject.isNull("minPeriod")) {
								Log.v("VO_FMA", "FMA: Error parsing configuration, No minPeriod field found");
								return FmaController.InitResult.ConfigurationParsingFailed;
							}
							networkPeriodOffMin = periodOffObject.getInt("minPeriod");
							
							if (periodOffObject.isNull("maxPeriod")) {
								Log.v("VO_FMA", "FMA: Error parsing configuration, No maxPeriod field found");
								return FmaController.InitResult.ConfigurationParsingFailed;
							}
							networkPeriodOffMax = periodOffObject.getInt("maxPeriod");
						}
						

					}//network
                }

            } catch (JSONException e) {
                // Covers every JSONException thrown above, including wrong value types and
                // malformed text. The full input is logged, and fields assigned before the throw
                // keep their values.
                Log.e("VO_FMA", "AsyncTaskGetConfiguration - Failed to parse configuration json");
                Log.e ("VO_FMA", jsonConfiguration);
                e.printStackTrace();
                return FmaController.InitResult.ConfigurationParsingFailed;
            }
        }
        // Reached when the input is null or when every required key was found and well-typed.
        return FmaController.InitResult.Success;
    }

    /**
     * Finds the largest of the twenty-one numbered counters by a running comparison and stores it
     * in maxEventCount. Negative or zero counters never raise the result, so all-zero or
     * all-negative counters give 0. For example, counters 3, 7 and 5 with the rest at 0 give 7.
     */
    protected  void  computeMaxEventCount()
    {
        // Starting from 0 is what makes the result 0, never negative, when no counter is positive.
        this.maxEventCount = 0;

        // Written as "> 0", but this is the same test as the "> maxEventCount" comparisons below,
        // because maxEventCount is 0 at this point.
        if (this.firstEventCount > 0)
            this.maxEventCount = this.firstEventCount;

        if (this.secondEventCount > this.maxEventCount)
            this.maxEventCount = this.secondEventCount;

        if (this.thirdEventCount > this.maxEventCount)
            this.maxEventCount = this.thirdEventCount;

        if (this.fourthEventCount > this.maxEventCount)
            this.maxEventCount = this.fourthEventCount;

        if (this.fifthEventCount > this.maxEventCount)
            this.maxEventCount = this.fifthEventCount;
        if (this.sixthEventCount > this.maxEventCount)
            this.maxEventCount = this.sixthEventCount;

        if (this.seventhEventCount > this.maxEventCount)
            this.maxEventCount = this.seventhEventCount;

        if (this.eighthEventCount > this.maxEventCount)
            this.maxEventCount = this.eighthEventCount;

        if (this.ninthEventCount > this.maxEventCount)
            this.maxEventCount = this.ninthEventCount;

        if (this.tenthEventCount > this.maxEventCount)
            this.maxEventCount = this.tenthEventCount;

        if (this.eleventhEventCount > this.maxEventCount)
            this.maxEventCount = this.eleventhEventCount;

        if (this.twelfthEventCount > this.maxEventCount)
            this.maxEventCount = this.twelfthEventCount;

        if (this.thirteenthEventCount > this.maxEventCount)
            this.maxEventCount = this.thirteenthEventCount;

        if (this.fourteenthEventCount > this.maxEventCount)
            this.maxEventCount = this.fourteenthEventCount;

        if (this.fifteenthEventCount > this.maxEventCount)
            this.maxEventCount = this.fifteenthEventCount;

        if (this.sixteenthEventCount > this.maxEventCount)
            this.maxEventCount = this.sixteenthEventCount;

        if (this.seventeenthEventCount > this.maxEventCount)
            this.maxEventCount = this.seventeenthEventCount;

        if (this.eighteenthEventCount > this.maxEventCount)
            this.maxEventCount = this.eighteenthEventCount;

        if (this.nineteenthEventCount > this.maxEventCount)
            this.maxEventCount = this.nineteenthEventCount;

        if (this.twentiethEventCount > this.maxEventCount)
            this.maxEventCount = this.twentiethEventCount;

        // After this last comparison, maxEventCount holds the largest positive counter. On ties
        // the value is the same whichever counter supplied it.
        if (this.twentyFirstEventCount > this.maxEventCount)
            this.maxEventCount = this.twentyFirstEventCount;
    }
}
