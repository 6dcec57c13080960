/*
 * Gathers a device profile for the player into a VOSystemInfo. It covers build identity, device
 * family and TV detection, CPU architecture and scores, decoder names and capabilities for AVC,
 * HEVC and three audio formats, screen size, a chipset platform string, device identifiers and
 * HDMI audio output. getSystemInfo is the entry point, and populateSystemInfo runs the fill steps
 * in a fixed order: fillBuildInfo must come first because detectCodecs reads osArch and
 * detectScreenSize reads isTV. With a context the result is kept in the static cachedInfo, and
 * later calls return that same object after refreshing some of its fields. Hidden system
 * properties are read through reflection, and most steps swallow exceptions, so a failure leaves
 * the affected fields as they were.
 */
package com.telvanex.voplayer;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.telvanex.drm.impl.WidevineMediaDrmAgent;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static-only helper; all shared state lives in the two static fields below.
 */
public class VOSystemInfoRetriever {
	/**
	 * Profile built on the first call that has a non-null context. getSystemInfo and
	 * ensureBenchmark share it, and it is never reset here, so later calls mutate and return this
	 * same object.
	 */
	private static VOSystemInfo cachedInfo;
	/**
	 * Set once the CPU benchmark has stored its score in cachedInfo; ensureBenchmark runs it again
	 * only when forced.
	 */
	private static boolean benchmarkRun;
	
	/**
	 * Counts entries in the kernel's CPU sysfs directory whose names are cpu followed by one
	 * digit. Any failure is caught and yields 0, including a null array from listFiles when the
	 * directory can't be read. fillCpuInfo treats 0 as the signal to fall back to the runtime's
	 * processor count.
	 */
	private static int countCpuCores() {
	    int result = 0;
	    try
		    {
			    class CpuDirFilter implements FileFilter {
				        @Override
				        public boolean accept(File pathname) {
				            // Pattern.matches needs the whole name to match, so sibling entries
				            // such as cpufreq or cpuidle are not counted.
				            if (Pattern.matches("cpu[0-9]", pathname.getName())) {
				                return true;
				            }
				            return false;
				        }
				    }
			        // Get directory containing CPU info
			        File dir = new File("/sys/devices/system/cpu/");
			        // Filter to only list the devices we care about
			        File[] files = dir.listFiles(new CpuDirFilter());
			        // Return the number of cores (virtual CPU devices)
			        result = files.length;
		    }
		catch(Exception e)
			{
				e.printStackTrace();
			}
        
	    return result;
	}
	
	/**
	 * Overload that looks for a non-secure decoder; detectAudioOutput uses it to check whether AC3
	 * or E-AC3 can be decoded.
	 */
	private static MediaCodecInfo findCodecInfo(String mimeType)
		{
			return findCodecInfo(mimeType, false);
		}
	
	/**
	 * Returns the first decoder, in codec list order, that lists mimeType with an exact,
	 * case-sensitive match. With bFindSecureCodec set it must also support secure playback.
	 * Returns null below API 16 or when nothing matches. Every call walks the whole codec list
	 * again.
	 */
	private static MediaCodecInfo findCodecInfo(String mimeType, boolean bFindSecureCodec)
		{
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				{
					return null;
				}
			
			MediaCodecList mediaCodecList = null;
	        int codecCount;
	        
	        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
	        	{
	        		// From API 21 the list is built with ALL_CODECS and indexed through
	        		// getCodecInfos; older levels use the static index-based accessors instead.
	        		mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
	            	codecCount = mediaCodecList.getCodecInfos().length;
	        	}
	        else
	        	{
			        codecCount = MediaCodecList.getCodecCount();
	        	}
	        
	        for (int i = 0; i < codecCount; i++) 
		        {
			        final MediaCodecInfo mediaCodecInfo;
			        
			        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				        {
					        mediaCodecInfo = mediaCodecList.getCodecInfos()[i];
				        }
			        else
				        {
					        mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
 				        }
			        
			        // Encoders are skipped; only decoders can satisfy the lookup.
			        if(!mediaCodecInfo.isEncoder())
				        {
					        String[] typeOfSupportedStreams = mediaCodecInfo.getSupportedTypes();
			
					        for (int j = 0; j < typeOfSupportedStreams.length; j++)
						        {
							        if (typeOfSupportedStreams[j].equals(mimeType ))
								        {
									        // On API 21+ the secure check asks the capabilities
									        // for the secure-playback feature; older levels can
									        // only go by a name ending in secure. A non-secure
									        // search accepts the first decoder for the type,
									        // whether secure or not.
									        if(!bFindSecureCodec
									        || ((Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP)
									            ? mediaCodecInfo.getCapabilitiesForType( mimeType ).isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback)
									            : mediaCodecInfo.getName().endsWith("secure")))
											    {
										            return mediaCodecInfo;
										        }
								        }
						        }
				        }
	        	}
	        
			return null;
		}
	
	/**
	 * Maps the detected device type to a family, with the three specific device types taking
	 * precedence over the TV flag. So a device of one of those types never lands in DEVICE_TV even
	 * when bIsTV is true, and everything else is DEVICE_MOBILE. detectDeviceType may run up to
	 * three times here, querying the package manager each time.
	 */
	private static VOSystemInfo.DeviceFamily detectDeviceFamily(Context context, boolean bIsTV)
		{
			if(DeviceType.DEVICE_CHROMEOS == detectDeviceType(context))
				{
					return VOSystemInfo.DeviceFamily.DEVICE_CHROMEOS;
				}
			else if(DeviceType.DEVICE_CHROMECAST == detectDeviceType(context))
				{
					return VOSystemInfo.DeviceFamily.DEVICE_CHROMECAST;
				}
			else if(DeviceType.DEVICE_FIRETV == detectDeviceType(context))
				{
					return VOSystemInfo.DeviceFamily.DEVICE_FIRETV;
				}
			else if(true == bIsTV)
				{
					return VOSystemInfo.DeviceFamily.DEVICE_TV;
				}
			else
				{
					return VOSystemInfo.DeviceFamily.DEVICE_MOBILE;
				}
		}
	
	/**
	 * Specific device types recognised by detectDeviceType. fillBuildInfo stores the ordinal in
	 * subDeviceFamily, so reordering or inserting constants changes the stored numbers.
	 */
	public static enum DeviceType
		{
			DEVICE_NONE			,
		    DEVICE_CHROMEOS		,
			DEVICE_CHROMECAST	,
			DEVICE_FIRETV
		}
	
	/**
	 * Checks in a fixed order and returns the first match: a system feature, then a substring of
	 * Build.MODEL, then another system feature. With a null context only the model check can
	 * match, so otherwise the result is DEVICE_NONE.
	 */
	private static DeviceType detectDeviceType(Context context)
		{
			if (null != context && context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management"))
				{
					return DeviceType.DEVICE_CHROMEOS;
				}
			else if (Build.MODEL.contains("Chromecast"))
				{
					return DeviceType.DEVICE_CHROMECAST;
				}
			else if (null != context && context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv"))
				{
					return DeviceType.DEVICE_FIRETV;
				}
			else
				{
					return DeviceType.DEVICE_NONE;
				}
		}
	
	/**
	 * Runs the fill steps in an order with dependencies: fillBuildInfo sets osArch and isTV, which
	 * detectCodecs and detectScreenSize read later. With a null context, device IDs are skipped.
	 * The screen size and audio output steps dereference the context inside their own try blocks,
	 * so those fields stay untouched.
	 */
	private static void populateSystemInfo(Context context, VOSystemInfo sysInfo) 
		{
			VOPlayer.getDRMAgentVersion();
			//		Build info
			
			fillBuildInfo(context, sysInfo);
			
			//		Codec info
			
			detectCodecs(context, sysInfo);

			// Must follow fillBuildInfo: it reads sysInfo.isTV to decide whether to consult the
			// display-size properties.
			detectScreenSize(context, sysInfo);

			detectPlatform(sysInfo);
			
	//		Device IDs
			
			if(null != context)
				{
					// Guarded here because fillDeviceIds reads the content resolver outside any
					// try block.
					fillDeviceIds(context, sysInfo);
				}
			
	//		CPU info
			
			fillCpuInfo(sysInfo);
			
			setCpuScore(sysInfo);	
			
	//      Audio output information
			
			detectAudioOutput(context, sysInfo);
	
		} // populateSystemInfo
	
	/**
	 * Stores VODeviceAdaptation.estimateBitrateTier() as cpuScore; the call takes no arguments, so
	 * it reads none of the other sysInfo fields.
	 */
	private static void setCpuScore(VOSystemInfo sysInfo)
		{
			sysInfo.cpuScore = VODeviceAdaptation.estimateBitrateTier();
		} // setCpuScore()
	
	/**
	 * Runs the CPU benchmark into cachedInfo.cpuBenchmarkScore once, or again when force is set.
	 * Returns false only when a run is needed but the caller is on the main thread. Returns true
	 * when there is no cached profile yet, when the benchmark already ran, or when it just ran.
	 * Being synchronized, concurrent unforced callers cannot both start a run.
	 */
	protected static synchronized boolean ensureBenchmark(boolean force)
	{
		if(cachedInfo != null)
			{
				if(force  || !benchmarkRun)
					{
						// Looper.myLooper() is null on threads without a looper, which also
						// differs from the main looper, so plain worker threads do run the
						// benchmark.
						if(Looper.myLooper() != Looper.getMainLooper()) //do not run benchmark test in main thread
							{
								cachedInfo.cpuBenchmarkScore = VOPlatformAnalyzer.getCpuScoreA();
								benchmarkRun = true;
							}
						else
							{
								return false;
							} // if !MainLooper
					} // if force
			} // if cachedInfo
		
		return true;
	}// ensureBenchmark
	
	/**
	 * Produces performance points for a video decoder's capabilities. On API 21+ it converts
	 * VideoCapabilities through VOPerformancePoint.fromVideoCapabilities; earlier levels get one
	 * fixed point. It is only called with capabilities of video types.
	 */
	private static VOPerformancePoint[] getPerformancePoints( MediaCodecInfo.CodecCapabilities codecCapabilities )
		{
			VOPerformancePoint[] retPPoints = null;
			
			if(21 <= Build.VERSION.SDK_INT)
				{
					MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();
					List<VOPerformancePoint> points = VOPerformancePoint.fromVideoCapabilities(videoCapabilities);
					
					retPPoints = new VOPerformancePoint[points.size()];
					points.toArray(retPPoints);
				}
			else
				{
					// Before Lollipop, assume 1080p at 30 fps
					int maxWidth 	= 1920;
					int maxHeight 	= 1080;
					int maxRate 	= 30;
					
					// Example: on API 19 every decoder reports exactly one point of 1920 by 1080
					// at 30 fps, whatever the actual codec.
					VOPerformancePoint defaultPoint = new VOPerformancePoint(maxWidth, maxHeight, maxRate);
					retPPoints = new VOPerformancePoint[]{defaultPoint};
				}
			
			return retPPoints;
		} // getPerformancePoints
	
	/**
	 * Reads an Android system property through reflection on the hidden
	 * SystemProperties.get(String), invoked statically with a null receiver. Each reflection
	 * failure is printed and the method returns null, so callers treat null as property
	 * unavailable.
	 */
	private static String getSystemProperty(String propertyName)
		{
			try
				{
					Class<?> c = Class.forName( "android.os.SystemProperties" );
					try
						{
							Method get = c.getDeclaredMethod( "get", String.class );
							try
								{
									return (String) get.invoke( null, propertyName );
								}
							catch (IllegalAccessException e)
								{ 
									e.printStackTrace();
								}
							catch (InvocationTargetException e)
								{ 
									e.printStackTrace();
								}
						}
					catch (NoSuchMethodException e) 
						{ 
							e.printStackTrace();
						}
				}
			catch (ClassNotFoundException e) 
				{ 
					e.printStackTrace();
				}
			
			return null;
		} // getSystemProperty
	
	/**
	 * Copies the Build identity fields, then derives the classification flags. isTV must be
	 * computed before deviceFamily, which takes it as an argument. osArch is filled last through
	 * detectOsArch.
	 */
	private static void fillBuildInfo(Context context, VOSystemInfo sysInfo)
		{
			sysInfo.androidVersion		= Build.VERSION.SDK_INT;
			sysInfo.deviceModel		 	= Build.MODEL;
			sysInfo.deviceManufacturer 	= Build.MANUFACTURER;
			sysInfo.deviceProduct		= Build.PRODUCT;
			sysInfo.deviceBrand			= Build.BRAND;
			sysInfo.deviceName			= Build.DEVICE;
			sysInfo.deviceBoard			= Build.BOARD;
			sysInfo.hardware			= Build.HARDWARE;
			
			sysInfo.isEmulator			= isEmulator();
			sysInfo.isTV 			= isTvDevice(context);
			sysInfo.isAOSP			= isAospBuild(context);
			// Ordinal of the DeviceType enum: 0 for DEVICE_NONE, up to 3 for the last constant.
			sysInfo.subDeviceFamily	= detectDeviceType(context).ordinal();
			sysInfo.deviceFamily		= detectDeviceFamily(context, sysInfo.isTV);
			
			detectOsArch(sysInfo);
		} // fillBuildInfo
	
	
	/**
	 * Prefers the ro.product.cpu.abi property and falls back to the Build ABI fields only when
	 * reflection yields null. The fallback reports Build.CPU_ABI when both ABIs mention arm, with
	 * a secondary of unknown counting as arm, and x86 otherwise. Examples: armeabi-v7a with
	 * armeabi gives armeabi-v7a; arm64-v8a with unknown gives arm64-v8a; a primary of x86 gives
	 * x86. Afterward osArch is never null, which detectCodecs relies on for contentEquals.
	 */
	private static void detectOsArch(VOSystemInfo sysInfo)
		{
			sysInfo.osArch = getSystemProperty("ro.product.cpu.abi");
			
			if(null == sysInfo.osArch)
				{
					boolean armPrimary 			= Build.CPU_ABI.contains("arm");
					boolean armSecondary;
	
					if(Build.CPU_ABI2.equalsIgnoreCase("unknown"))	
						{
							armSecondary = true;
						}
					else
						{
							armSecondary = Build.CPU_ABI2.contains("arm");
						}
		
					if(true == armPrimary && true == armSecondary)
						{
							sysInfo.osArch = Build.CPU_ABI;
						}
					else
						{
							sysInfo.osArch = new String("x86");
						}
				}
		} // detectOsArch
	
	/**
	 * Emulator check: true if the fingerprint, model, manufacturer, product, or the brand and
	 * device together match emulator patterns. For the brand clause, brand and device must both
	 * start with generic.
	 */
	private static boolean isEmulator() 
		{
			return Build.FINGERPRINT.startsWith("generic")
					|| Build.FINGERPRINT.startsWith("unknown")
					|| Build.MODEL.contains("google_sdk")
					|| Build.MODEL.contains("Emulator")
					|| Build.MODEL.contains("Android SDK built for x86")
					|| Build.MANUFACTURER.contains("Genymotion")
					|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
					|| "google_sdk".equals(Build.PRODUCT);
		}
	
	/**
	 * Delegates entirely to ProviderInstallHelper, passing the context through as given, null
	 * included.
	 */
	private static boolean isAospBuild(Context context)
		{
			return ProviderInstallHelper.isPlayServicesUnavailable(context);
		}
	
	/**
	 * Walks every decoder once and, for AVC and HEVC, records the first decoder name, a secure
	 * decoder name, performance points, adaptive-playback support and the smallest max-instance
	 * count seen; AVC also sets codecColorFormat. It then fills missing secure names from the
	 * plain ones and looks up AAC, AC3 and E-AC3 decoders. Name fields are written only while
	 * null, so a rerun on a cached profile keeps names already found, while codecColorFormat is
	 * zeroed on each run. Any exception ends the method silently, keeping the fields written so
	 * far.
	 */
	private static void detectCodecs(Context context, VOSystemInfo sysInfo) 
		{
			try
				{
					//	Init
					
					sysInfo.codecColorFormat = 0;
					
				        // New format: use MediaCodecList (API level 16)
	
			            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				            {
			            MediaCodecList mediaCodecList = null;
			            int codecCount;
			            
			            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				            {
				            	mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
				            	codecCount = mediaCodecList.getCodecInfos().length;
				            }
			            else
				            {
				            	codecCount = MediaCodecList.getCodecCount();
				            }
			            
				        for (int i = 0; i < codecCount; i++) 
					        {
						        final MediaCodecInfo mediaCodecInfo;
						        
						        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
							        {
								        mediaCodecInfo = mediaCodecList.getCodecInfos()[i];
							        }
						        else
							        {
								        mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
					 				}
						        
						        if(mediaCodecInfo.isEncoder())
							        {
							            continue;       
									}
						        
						        String[] typeOfSupportedStreams = mediaCodecInfo.getSupportedTypes();
						
						        for (int j = 0; j < typeOfSupportedStreams.length; j++)
							        {
							            String typeOfSupportedStream = typeOfSupportedStreams[j];
							            
							            String codecName;
							            MediaCodecInfo.CodecCapabilities codecCapabilities;
	
										codecName = mediaCodecInfo.getName();
	
										// Capabilities are fetched per supported type, because a
										// multi-type decoder reports separate capabilities for
										// each type.
										codecCapabilities = mediaCodecInfo.getCapabilitiesForType( typeOfSupportedStream );
	
										// The MIME comparison here ignores case, unlike
										// findCodecInfo, which uses exact equals.
										if(typeOfSupportedStream.equalsIgnoreCase( "video/avc" ))
											{
										        try
											        {
												        // The color format comes from the first AVC decoder
												        // that yields one; once it is non-zero, later AVC
												        // decoders leave it alone.
												        if(0 == sysInfo.codecColorFormat)
												        	{
														        // An empty colorFormats array throws here, and the
														        // inner catch keeps the value at 0, so the next AVC
														        // decoder gets a chance.
														        sysInfo.codecColorFormat = codecCapabilities.colorFormats[0];
														        
														        //	Scan color formats, stopping at the first one not in the known list
														     
														        for(int colorFmtIdx = 0; colorFmtIdx < codecCapabilities.colorFormats.length; colorFmtIdx++)
														        	{
															            // Recognised formats are recorded and the scan
															            // continues; the first format outside that set is
															            // recorded and ends the scan. So for formats
															            // flexible then X the result is X, and if every
															            // entry is recognised the last one wins. The two
															            // numeric formats count as recognised only from API
															            // 19 on.
															            if(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible == codecCapabilities.colorFormats[colorFmtIdx])
															            	{
															            		sysInfo.codecColorFormat = codecCapabilities.colorFormats[colorFmtIdx];
															            	}
															            else 
																            if(2141391875 == codecCapabilities.colorFormats[colorFmtIdx] // vendor-specific color format
																            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
															            	{
															            		sysInfo.codecColorFormat = codecCapabilities.colorFormats[colorFmtIdx];
															            	}
															            else 
																            if(2141391876 == codecCapabilities.colorFormats[colorFmtIdx] // vendor-specific color format
																            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
															            	{
															            		sysInfo.codecColorFormat = codecCapabilities.colorFormats[colorFmtIdx];
															            	}
															            else 
															            	{
														            			sysInfo.codecColorFormat = codecCapabilities.colorFormats[colorFmtIdx];
														            			break;
															            	}
														        	}
													        
												        	}
											        }
										        catch(Exception e)
											        {
											        	// keep the color format found so far
											        }
											    
										    	// Only the first AVC decoder in list order becomes
										    	// codecName and supplies the non-secure performance
										    	// points and the adaptive-playback flag.
										    	if(null == sysInfo.codecName)
											        {
											        	sysInfo.codecName = codecName;
											        	
											        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
												        {
													    	// maxVideoHwCodecSupportedInstances keeps the
													    	// minimum over every recorded decoder, with -1
													    	// meaning not yet set. Example: counts of 32 then 16
													    	// leave 16, and a later 32 does not raise it. Each
													    	// branch that records an AVC or HEVC decoder name
													    	// repeats this update.
													    	if(codecCapabilities.getMaxSupportedInstances() < sysInfo.maxVideoHwCodecSupportedInstances 
													    	|| -1 == sysInfo.maxVideoHwCodecSupportedInstances)
														        {
													    			sysInfo.maxVideoHwCodecSupportedInstances = codecCapabilities.getMaxSupportedInstances();
														        }
												        }
											        
											        // Detect adaptive playback
											            
											        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
												        {
													        // The HEVC branch also writes this flag, so the
													        // final value comes from whichever branch records
													        // its first decoder later in the codec list.
													        sysInfo.codecAdaptivePlaybackSupported =
													        	codecCapabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback);
													        
													        // Below API 24, two specific decoder names on four
													        // specific device codenames have the flag forced
													        // off, even when the capabilities advertise it.
													        if( null != sysInfo.codecName
													        &&  Build.VERSION.SDK_INT < Build.VERSION_CODES.N
													        && ( "OMX.Nvidia.h264.decode".equals(sysInfo.codecName)
																||
													             "OMX.Nvidia.h264.decode.secure".equals(sysInfo.codecName) ) )
																	{
																		if(   "flounder".equals(Build.DEVICE)
																			||"flounder_lte".equals(Build.DEVICE)
																			||"grouper".equals(Build.DEVICE)
																			||"tilapia".equals(Build.DEVICE))
																		{
																			sysInfo.codecAdaptivePlaybackSupported = false;
																		}
																	}
												        }
										            else
											            {
												            sysInfo.codecAdaptivePlaybackSupported = false;
											            }
											            
											        sysInfo.performancePointsForH264 = getPerformancePoints(codecCapabilities);
											        
											    } 
											
											    // The secure AVC name is chosen from the first AVC
											    // decoder that qualifies; the ABI property is read
											    // again for each AVC decoder until one does.
											    if(null == sysInfo.secureCodecName)
												    {
											        	String abiTypeStr = getSystemProperty("ro.product.cpu.abi");

														// On x86-family ABIs no secure-playback check is
														// made: the secure name is simply codecName, which
														// by now is the first AVC decoder recorded.
														if(null != abiTypeStr 
													    &&(abiTypeStr.contentEquals("i686") || abiTypeStr.contentEquals("x86_64") || abiTypeStr.contentEquals("x86")))
															{
																if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
																	{
																		if(codecCapabilities.getMaxSupportedInstances() < sysInfo.maxVideoHwCodecSupportedInstances 
																		|| -1 == sysInfo.maxVideoHwCodecSupportedInstances)
																			{
																				sysInfo.maxVideoHwCodecSupportedInstances = codecCapabilities.getMaxSupportedInstances();
																			}
																	}
																
																sysInfo.secureCodecName = sysInfo.codecName;
																
															}
														else
	 													    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT 
															&& codecCapabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback))
																{
																	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
																	{
																		if(codecCapabilities.getMaxSupportedInstances() < sysInfo.maxVideoHwCodecSupportedInstances 
														        		|| -1 == sysInfo.maxVideoHwCodecSupportedInstances)
																			{
														        		sysInfo.maxVideoHwCodecSupportedInstances = codecCapabilities.getMaxSupportedInstances();
																			}
																	}
																	
																	// On other ABIs the secure name is the first AVC
																	// decoder, from API 19 on, that advertises secure
																	// playback, which may differ from codecName.
																	sysInfo.secureCodecName = codecName;
																	
																} 
											    	  			
													    // Written for every AVC decoder while no secure name
													    // is set. It ends up from the decoder that set the
													    // name, or from the last AVC decoder when none
													    // qualified, in which case the post-scan fallback
													    // replaces it.
													    sysInfo.performancePointsForSecureH264 = getPerformancePoints(codecCapabilities);
											            
												    } // if( null == sysInfo.secureCodecName )
												
											} 
										else if(typeOfSupportedStream.equalsIgnoreCase( "video/hevc" ))
											{
										    	// HEVC repeats the AVC logic without the
										    	// color-format scan and without the device-specific
										    	// adaptive-playback exception.
										    	if(null == sysInfo.codecNameHevc)
											        {
											        	sysInfo.codecNameHevc = codecName;
											        	
											        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
												        {
													    	if(codecCapabilities.getMaxSupportedInstances() < sysInfo.maxVideoHwCodecSupportedInstances 
													    	|| -1 == sysInfo.maxVideoHwCodecSupportedInstances)
														        {
													    			sysInfo.maxVideoHwCodecSupportedInstances = codecCapabilities.getMaxSupportedInstances();
														        }
												        }
											        
											        // Detect adaptive playback
											            
											        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
												        {
													        sysInfo.codecAdaptivePlaybackSupported =
													        	codecCapabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_AdaptivePlayback);
												        }
										            else
											            {
												            sysInfo.codecAdaptivePlaybackSupported = false;
											            }
											            
											        sysInfo.performancePointsForHEVC = getPerformancePoints(codecCapabilities);
											        
											    } 
											
											    // Same secure selection as for AVC, using
											    // codecNameHevc on x86-family ABIs.
											    if(null == sysInfo.secureCodecNameHevc)
												    {
											        	String abiTypeStr = getSystemProperty("ro.product.cpu.abi");

														if(null != abiTypeStr 
													    &&(abiTypeStr.contentEquals("i686") || abiTypeStr.contentEquals("x86_64") || abiTypeStr.contentEquals("x86")))
															{
																if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
																	{
																		if(codecCapabilities.getMaxSupportedInstances() < sysInfo.maxVideoHwCodecSupportedInstances 
																		|| -1 == sysInfo.maxVideoHwCodecSupportedInstances)
																			{
																				sysInfo.maxVideoHwCodecSupportedInstances = codecCapabilities.getMaxSupportedInstances();
																			}
																	}
																
																sysInfo.secureCodecNameHevc = sysInfo.codecNameHevc;
																
															}
														else
	 													    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT 
															&& codecCapabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback))
																{
																	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
																	{
																		if(codecCapabilities.getMaxSupportedInstances() < sysInfo.maxVideoHwCodecSupportedInstances 
														        		|| -1 == sysInfo.maxVideoHwCodecSupportedInstances)
																			{
														        		sysInfo.maxVideoHwCodecSupportedInstances = codecCapabilities.getMaxSupportedInstances();
																			}
																	}
																	
																	sysInfo.secureCodecNameHevc = codecName;
																	
																} 
											    	  			
													    sysInfo.performancePointsForSecureHEVC = getPerformancePoints(codecCapabilities);
											            
												    } // if( null == sysInfo.secureCodecNameHevc )
												
											} 
							        } // for types of supported stream
				        } // for codecs
				        
			            // After the scan, a missing secure AVC name is derived from codecName:
			            // unchanged on an x86-family osArch, otherwise with .secure appended. The
			            // secure performance points reuse the non-secure ones. Example: a
			            // codecName of c.avc.decoder on an arm ABI becomes c.avc.decoder.secure.
			            if(null == sysInfo.secureCodecName)
				            {
	            				if(sysInfo.osArch.contentEquals("i686") || sysInfo.osArch.contentEquals("x86_64") || sysInfo.osArch.contentEquals("x86"))
									{
						            	sysInfo.secureCodecName = sysInfo.codecName;
									}
		            			else
		            				{
						            	sysInfo.secureCodecName = sysInfo.codecName + ".secure";
									}
					        	sysInfo.performancePointsForSecureH264 = sysInfo.performancePointsForH264;
				            } // if(null == sysInfo.secureCodecName)
				        
			            // HEVC gets the same derivation, but only when a plain HEVC decoder was
			            // found, so devices without one keep both HEVC names null.
			            if(null == sysInfo.secureCodecNameHevc && null != sysInfo.codecNameHevc)
				            {
								if(sysInfo.osArch.contentEquals("i686") || sysInfo.osArch.contentEquals("x86_64") || sysInfo.osArch.contentEquals("x86"))
								{
					            	sysInfo.secureCodecNameHevc = sysInfo.codecNameHevc;
								}
			            		else
			            			{
					            		sysInfo.secureCodecNameHevc = sysInfo.codecNameHevc + ".secure";
									}
					        	sysInfo.performancePointsForSecureHEVC = sysInfo.performancePointsForHEVC;
				            } // if(null == sysInfo.secureCodecNameHevc && null != sysInfo.codecNameHevc)


						// Audio decoders are looked up through findCodecInfo, each call rescanning
						// the full list. These lookups sit inside the same API 16 check as the
						// video scan.
						if(sysInfo.codecNameAAC == null )
							{
								MediaCodecInfo aacCodecInfo = findCodecInfo(MediaFormat.MIMETYPE_AUDIO_AAC, false);
								
								if(null != aacCodecInfo)
									sysInfo.codecNameAAC = aacCodecInfo.getName();
							} // if(sysInfo.codecNameAAC == null )
						
						// A real secure AAC decoder is preferred; failing that, the plain name
						// gets .secure appended. With no plain AAC decoder either, the secure name
						// stays null. AC3 and E-AC3 follow the same pattern.
						if(null == sysInfo.secureCodecNameAAC)
							{
								MediaCodecInfo aacCodecInfo = findCodecInfo(MediaFormat.MIMETYPE_AUDIO_AAC, true);
								
								if(null != aacCodecInfo)
									sysInfo.secureCodecNameAAC = aacCodecInfo.getName();
								
			       				if(sysInfo.secureCodecNameAAC == null && sysInfo.codecNameAAC != null)
			       					{
								        sysInfo.secureCodecNameAAC = sysInfo.codecNameAAC + ".secure";
			                        }
							}// if(null == sysInfo.secureCodecNameAAC)
						
						
						if(sysInfo.codecNameAC3 == null )
							{
								MediaCodecInfo ac3CodecInfo = findCodecInfo(MediaFormat.MIMETYPE_AUDIO_AC3, false);
								
								if(null != ac3CodecInfo)
									sysInfo.codecNameAC3 = ac3CodecInfo.getName();
							} // if(sysInfo.codecNameAC3 == null )
						
						if(null == sysInfo.secureCodecNameAC3)
							{
								MediaCodecInfo ac3CodecInfo = findCodecInfo(MediaFormat.MIMETYPE_AUDIO_AC3, true);
								
								if(null != ac3CodecInfo)
									sysInfo.secureCodecNameAC3 = ac3CodecInfo.getName();
								
			       				if(sysInfo.secureCodecNameAC3 == null && sysInfo.codecNameAC3 != null)
			       					{
								        sysInfo.secureCodecNameAC3 = sysInfo.codecNameAC3 + ".secure";
			                        }
							}// if(null == sysInfo.secureCodecNameAC3)
			       				
						if(sysInfo.codecNameEC3 == null )
							{
								MediaCodecInfo ec3CodecInfo = findCodecInfo(MediaFormat.MIMETYPE_AUDIO_EAC3, false);
								
								if(null != ec3CodecInfo)
									sysInfo.codecNameEC3 = ec3CodecInfo.getName();
							} // if(sysInfo.codecNameEC3 == null )
						
						if(null == sysInfo.secureCodecNameEC3)
							{
								MediaCodecInfo ec3CodecInfo = findCodecInfo(MediaFormat.MIMETYPE_AUDIO_EAC3, true);
								
								if(null != ec3CodecInfo)
									sysInfo.secureCodecNameEC3 = ec3CodecInfo.getName();
								
			       				if(sysInfo.secureCodecNameEC3 == null && sysInfo.codecNameEC3 != null)
			       					{
								        sysInfo.secureCodecNameEC3 = sysInfo.codecNameEC3 + ".secure";
			                        }
							}// if(null == sysInfo.secureCodecNameEC3)
				            } // if ( API >= JELLY_BEAN )
			
					// Fallback when the scan recorded no AVC decoder, such as below API 16 or when
					// no decoder lists video/avc. The codec name and color format come from
					// VOPlatformAnalyzer, and the secure name equals the plain one.
					if(null == sysInfo.codecName && null != context)
						{
							sysInfo.codecName = VOPlatformAnalyzer.readBenchmarkText(context);
							sysInfo.secureCodecName = sysInfo.codecName;
							sysInfo.codecColorFormat = VOPlatformAnalyzer.readBenchmarkScore(context);
							
							// One default array, built for that codec name, is stored in both
							// performance point fields.
							VOPerformancePoint[] defaults = VOPerformancePoint.forCodec(sysInfo.codecName, MediaFormat.MIMETYPE_VIDEO_AVC).toArray(new VOPerformancePoint[0]);
							sysInfo.performancePointsForH264 = defaults;
							sysInfo.performancePointsForSecureH264 = defaults;
						}
				} // try
	        catch (Exception e) 
		        {
		        }
			
		}  // detectCodecs()
	
	/**
	 * Fills the architecture label, average max frequency, core count and two further scores from
	 * VOPlatformAnalyzer. An exception stops the sequence, so fields after the failing call keep
	 * their previous values.
	 */
	private static void fillCpuInfo(VOSystemInfo sysInfo) 
		{
	        try
				{
			        sysInfo.libArch	 			= VOPlatformAnalyzer.getCpuScoreF();
			        
			        sysInfo.cpuMaxFrequency 	= VOPlatformAnalyzer.getAverageMaxCpuFrequency();
			        sysInfo.cpuCount 			= countCpuCores();

					// countCpuCores returns 0 on any failure, so the runtime's available processor
					// count stands in.
					if(0 == sysInfo.cpuCount)
						{
							sysInfo.cpuCount = Runtime.getRuntime().availableProcessors();
						} // if(0 == sysInfo.cpuCount)

			        sysInfo.gpuTextureUpScore   = VOPlatformAnalyzer.getCpuScoreC();				
			        sysInfo.copyBenchmarkScore 	= VOPlatformAnalyzer.getCpuScoreB();
				}
	        catch (Exception e) 
		        {
		        	//	get CPU score failed
		        }
			
		} // fillCpuInfo
	
	
	/**
	 * Decides TV status in a fixed order where the first match wins. The specific device types
	 * come first (one gives false, two give true), then two model prefixes. Then come the UI mode,
	 * the two leanback features, and finally the absence of touchscreen, telephony and camera. A
	 * null context or package manager stops early with false.
	 */
	private static boolean isTvDevice(Context context)
		{
			DeviceType deviceType = detectDeviceType(context);
			
			if(DeviceType.DEVICE_CHROMEOS == deviceType) 		return false;
			if(DeviceType.DEVICE_CHROMECAST == deviceType) 		return true;
			if(DeviceType.DEVICE_FIRETV == deviceType) 			return true;
			
			if(Build.MODEL.startsWith("SS6B3AB_ME0"))
				{
					return true;
				}
			if(Build.MODEL.startsWith("BRAVIA"))
				{
					return true;
				}
			if(null == context)
				{
					return false;
				}
			
	        PackageManager packageManager = context.getPackageManager();
	
	        if(null == packageManager)
		        {
		        	return false;
		        }
		
	        // Verifies if the current device is a TV, looking by its UI Mode.
	        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
	        if (manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
		        {
		        	return true;
		        }
			
			if(true == packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK))
				{
					return true;
				}
			if(true == packageManager.hasSystemFeature("android.software.leanback_only"))
				{
					return true;
				}
			// A device without touchscreen, telephony and camera is treated as a TV
			if(!packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
				&&!packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
				&&!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA))
			    {
				    // Example: a box reporting none of the three features counts as a TV even
				    // without a leanback feature, while a tablet with a touchscreen but no phone
				    // or camera does not.
				    return true;
			    }   
			return false;
		}
	
	/**
	 * Reads the last HDMI audio plug broadcast: registerReceiver with a null receiver returns the
	 * current sticky intent without registering anything. When plugged, it records the sink's
	 * channel count (2 if absent) and the usable reported encodings; otherwise it assumes stereo
	 * PCM 16-bit. A null context throws inside the try, leaving both fields unchanged.
	 */
	private static void detectAudioOutput(Context context, VOSystemInfo sysInfo)
		{
			try
				{
			        // Detect current output audio channel count and encoding
					
			        Intent intent = context.registerReceiver(null, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
			        if(null != intent && 0 != intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0))
				        {
				        	sysInfo.audioChannels = intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 2);
				        	int [] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
				        	
				        	List<Integer> validEncodings = new ArrayList<Integer>();
				
				        	if(null != encodings)
					        	{
				        			for(int encodingIdx = 0; encodingIdx < encodings.length; encodingIdx++)
					        			{
							        		// Only PCM 16-bit is kept unconditionally. AC3 and
							        		// E-AC3 are kept only when a non-secure decoder for
							        		// that type exists, and every other encoding is
							        		// dropped. Example: the sink reports PCM 16-bit, AC3
							        		// and one other encoding on a device with an AC3
							        		// decoder, which gives PCM 16-bit and AC3.
							        		switch(encodings[encodingIdx])
								        		{
									        		case AudioFormat.ENCODING_PCM_16BIT:
										           		validEncodings.add(encodings[encodingIdx]);
									            		break;
									           		case AudioFormat.ENCODING_AC3:
									           			if(null != findCodecInfo(MediaFormat.MIMETYPE_AUDIO_AC3))
												           	{
										           				validEncodings.add(encodings[encodingIdx]);
									            			}
										            	break;
										            case AudioFormat.ENCODING_E_AC3:
										            	if(null != findCodecInfo(MediaFormat.MIMETYPE_AUDIO_EAC3))
												           	{
										           				validEncodings.add(encodings[encodingIdx]);
									            			}
										            	break;
									            	default:
									                   	break;
								        		} // switch
							        	} // for
					        	} // if
				        	
				        	// Unboxes the filtered list into the int array; when the intent
				        	// carried no encodings the array is empty rather than the PCM default.
				        	sysInfo.audioEncodings = new int[validEncodings.size()];
				        	for(int validIdx = 0; validIdx < validEncodings.size(); validIdx++)
					        	{
				        			sysInfo.audioEncodings[validIdx] = validEncodings.get(validIdx);	
					        	}
				        	
				        } // if(HDMI plugged && sound enabled)
			        else
				        {
				        	 sysInfo.audioChannels = 2;
				        	 sysInfo.audioEncodings = new int[]{ AudioFormat.ENCODING_PCM_16BIT };
				        }
				}
			catch(Exception e)
				{
				}
		} // detectAudioOutput()

	
	/**
	 * Builds a platform string from the first of three chip properties that holds at least two
	 * characters, then appends an underscore and Build.HARDWARE. Null or one-character values fall
	 * through to the next property; the last one is kept as is unless null, which becomes unknown.
	 * Example: with the first two absent, a third of abc and hardware xyz, the result is abc_xyz.
	 */
	private static void detectPlatform(VOSystemInfo sysInfo)
		{
	        sysInfo.devicePlatform = getSystemProperty("ro.mediatek.platform");
	
	        if(null == sysInfo.devicePlatform || sysInfo.devicePlatform.length() <= 1)
	        	{
			        sysInfo.devicePlatform = getSystemProperty("ro.chipname");
	        	}
	        
	        if(null == sysInfo.devicePlatform || sysInfo.devicePlatform.length() <= 1)
	        	{
			        sysInfo.devicePlatform = getSystemProperty("ro.board.platform");
	        	}
	        
	        if(null == sysInfo.devicePlatform)
	        	{
	        		sysInfo.devicePlatform = new String("unknown");
	        	}
	        
	        sysInfo.devicePlatform += "_";
	        
	        sysInfo.devicePlatform += null != Build.HARDWARE ? Build.HARDWARE : "unknown";
	        
		} // detectPlatform
	
	/**
	 * Collects four identifier strings. When the telephony or Wi-Fi lookup throws, the exception
	 * message is stored in place of the identifier, so these fields can hold error text or null
	 * rather than an ID.
	 */
	private static void fillDeviceIds(Context context, VOSystemInfo sysInfo)
		{
			sysInfo.deviceId1 = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
			
			try{
				TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE);
				sysInfo.deviceId2 = telephonyManager.getDeviceId();
			}
			catch(Exception e){
				sysInfo.deviceId2 = e.getMessage();
			}
			// Below API 18 this identifier is the literal not implemented; otherwise it joins the
			// DRM agent's security level and device UUID with a hyphen.
			sysInfo.deviceId3 = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? "not implemented"
					: WidevineMediaDrmAgent.getSecurityLevelProperty() + "-" + WidevineMediaDrmAgent.getDeviceUuid();
			
			try                                                                                                                      
				{       
			        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			        
					int ip = wm.getConnectionInfo().getIpAddress();
					
					// getIpAddress packs the first dotted field into the lowest byte, so shifting
					// by 0, 8, 16 and 24 prints the fields in order. The BSSID comes first,
					// separated by a space.
					sysInfo.deviceId4 = wm.getConnectionInfo().getBSSID() + " " + String.format("%d.%d.%d.%d",
			                (ip & 0xff),
							(ip >> 8 & 0xff),
							(ip >> 16 & 0xff),
							(ip >> 24 & 0xff));
				}
			catch(Exception e)
				{
					sysInfo.deviceId4 = e.getMessage();
				}
			
		} // fillDeviceIds
	
	
	/**
	 * Stores the screen size in pixels with width as the longer side. From API 23 it reads the
	 * physical size of the display's current mode; API 17 to 22 use real metrics; earlier levels
	 * try the raw size getters. Any exception, including a null context or a malformed size
	 * property, aborts silently and can skip the final orientation swap.
	 */
	protected static void detectScreenSize(Context context, VOSystemInfo sysInfo)
        {
			try
        	{
        	DisplayMetrics dm  = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		        
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				{
		            Display display = wm.getDefaultDisplay();
		            
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
						{
				            // Reflection reaches Display.getMode and the Mode class's physical
				            // width and height getters.
				            Method mGetRawH = display.getClass().getMethod("getMode");
				            Object mode = mGetRawH.invoke(display);
			            
				            Class<?> cls = Class.forName("android.view.Display$Mode");
				            Method mGetRawH2 = cls.getMethod("getPhysicalWidth");
				            Method mGetRawW2 = cls.getMethod("getPhysicalHeight");
				            
				            sysInfo.screenWidth = (Integer) mGetRawH2.invoke(mode);
			                sysInfo.screenHeight = (Integer) mGetRawW2.invoke(mode);
				            
						}
					else
						{
				            display.getRealMetrics(dm);
				            
				            sysInfo.screenWidth = dm.widthPixels;
			                sysInfo.screenHeight = dm.heightPixels;
						}
					
			        // On TV devices, two display-size properties may report a larger size. A value
			        // replaces the current one only when both dimensions exceed it, so 2560x1440
			        // over 1920x1080 is taken but 1920x1440 is not. A non-numeric part throws
			        // NumberFormatException, which the outer catch absorbs.
			        if(sysInfo.isTV)
				        {
				        	String[] sizeBuffer = new String[]{"vendor.display-size","sys.display-size"};
				        	
			            	for(int x = 0; x < sizeBuffer.length;x++)
				            	{
				            		String val = getSystemProperty(sizeBuffer[x]);
				            		if(null != val && !val.isEmpty())
				            			{
				            				//example: 3840x2160
				            				String[] size = val.split("x");
				            				
				            				if(size.length >= 2)
				            					{
				            						int w = Integer.parseInt(size[0].toString());
				            						int h = Integer.parseInt(size[1].toString());

				            						if(h > sysInfo.screenHeight && w > sysInfo.screenWidth)
				            							{
						            		                sysInfo.screenHeight = h;
						            		                sysInfo.screenWidth = w;
				            							}
				            					}
				            			}
				            	}
				        }
	                
	                // A fixed list of models is forced to 3840 by 2160, whatever the display or
	                // properties reported.
	                if(Build.MODEL.equals("kunlun")
								||Build.MODEL.equals("SEI-S905X2")
								||Build.MODEL.equals("hk101")
		                    	||Build.MODEL.equals("globe"))
		    			{
		    				sysInfo.screenWidth		= 3840;
		    				sysInfo.screenHeight	= 2160;
		    			}
	                
			        
				} // if ( API >= JELLY_BEAN_MR1 )
			else
				{
					try 
						{
				            // Below API 17 the raw size getters are reached through reflection; if
				            // they are missing, the catch falls back to getMetrics.
				            Method getRawH = Display.class.getMethod("getRawHeight");
				            Method getRawW = Display.class.getMethod("getRawWidth");
				            
				            sysInfo.screenWidth = (Integer) getRawW.invoke(wm.getDefaultDisplay());
			                sysInfo.screenHeight = (Integer) getRawH.invoke(wm.getDefaultDisplay());
						} 
					catch (Exception ex) 
	    				{
				        	//wrong reflection method name
				            wm.getDefaultDisplay().getMetrics(dm);
					            
				            sysInfo.screenWidth = dm.heightPixels;
			                sysInfo.screenHeight = dm.widthPixels;
	    				} // try
				} // else if ( API >= JELLY_BEAN_MR1 )
			
			// Normalises to landscape: 1080 by 2340 becomes width 2340 and height 1080.
			if(sysInfo.screenHeight > sysInfo.screenWidth)
				{
	                int swap = sysInfo.screenHeight;

	                sysInfo.screenHeight = sysInfo.screenWidth;
	                sysInfo.screenWidth = swap;
				}
        	}
		catch(Exception e)
	        {
	        }
        } // detectScreenSize()
	
	/**
	 * With a cached profile and a context, it fills codecTypeException once (-1 meaning not yet
	 * set) and retries codec detection only while codecName is null. It also re-reads the HDMI
	 * audio output on every call. With no cache and a null context, each call builds a new profile
	 * that is not cached; otherwise it builds, caches and returns the profile.
	 */
	public static VOSystemInfo getSystemInfo(Context context)
		{
			if(null != cachedInfo)
				{
					if(null != context)
						{
							if(-1 ==  cachedInfo.codecTypeException) //initialize once
								{
									cachedInfo.codecTypeException = VOFragmentationManager.getCodecTypeException(context, false);
								}
							if(null == cachedInfo.codecName)
								{
									detectCodecs(context, cachedInfo);
								}
							detectAudioOutput(context, cachedInfo);
						}
					return cachedInfo;
				}
			
			if(null == context)
				{
					// Built without a context, so screen size, audio output and device IDs stay
					// unset. It is not cached, so a later call with a context still builds the
					// full profile.
					VOSystemInfo nonPersistInfo = new VOSystemInfo();
					populateSystemInfo(null, nonPersistInfo);
					return nonPersistInfo;
				}
			else
				{
					cachedInfo = new VOSystemInfo();
					populateSystemInfo(context, cachedInfo);
					
					// Set after populateSystemInfo; later calls recompute it only while it is -1.
					cachedInfo.codecTypeException = VOFragmentationManager.getCodecTypeException(context, false);
					return cachedInfo;
				}
		} // getSystemInfo
} // VOSystemInfoRetriever
