/*
 * Boots a set of module classes and runs them in order. It merges default parameters from
 * bootstrapper classes, puts a baseline logging module ahead of the requested ones, and reorders
 * the list so each class's dependencies come before it. It then constructs each module and
 * launches them one after another on new threads, reporting the chain's result to a callback on
 * the main thread. A lazily created shared instance holds the module list that the static lookups
 * search by class, class name or capability bits. Framework and module state can be saved to a
 * private file after initialization and restored from it before initialization.
 */
package com.obmemex.nowtv.nmaf.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.obmemex.nowtv.nmaf.utilities.NMAFLogging;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class NMAFFramework {
    private static final String LOGTAG = NMAFFramework.class.getSimpleName();
    /**
     * App id that replaces an incoming app id of "X1" in initializeFramework.
     */
    private static final String X1_REMAP_TO = "15";

    public static final String NMAF_APPID_NPJ = "03";
    public static final String NMAF_APPID_NPX = "15";

    /**
     * The value must match a BuildType constant name exactly, because it is parsed with valueOf.
     */
    public static final String NMAFInitParam_BuildType = "NMAFInitParam_BuildType";
    /**
     * Offline mode is on only for the values "Y" or "1".
     */
    public static final String NMAFInitParam_OfflineMode = "NMAFInitParam_OfflineMode";

    public enum BuildType {
        Production,
        SIT,
        QA,
        UAT,
    }

    /**
     * Created on first use by getSharedInstance; the static lookups and isProductionBuild read
     * only this instance, so a framework built directly with new is invisible to them.
     */
    private static NMAFFramework sInstance = null;

    /**
     * Set once the modules are constructed, which is before their launch chain finishes; a
     * restored snapshot also sets it.
     */
    protected boolean initialized = false;
    /**
     * True from the start of initializeFramework until the launch chain succeeds or fails, or
     * until dependency resolution fails.
     */
    protected boolean initializing = false;
    private String appId;
    private boolean offlineMode;
    private BuildType buildType;
    private Context baseContext;
    private List<NMAFBaseModule> modules = null;
    private Executor launchQueue;
    /**
     * Index into modules of the module being launched; set to -1 when a chain starts and again
     * when it completes, which replaceLaunchCallback uses as its idle check.
     */
    private int currentLaunchIndex;
    /**
     * Receives the chain's final result and is cleared after being called.
     */
    private NMAFBaseModule.ResultCallback launchCallback = null;
    private Map<String, String> parameters;

    public NMAFFramework() {
        buildType = BuildType.Production; // Default to prod
    }

    /**
     * Returns true once the launch chain has started, or right away when a call is already in
     * progress. Returns false if dependencies cannot be resolved. A module that fails to construct
     * throws a RuntimeException instead. The launch result arrives later through launchCallback.
     */
    public boolean initializeFramework(Context baseContext, Map<String, String> parameters, Class[] initModules, NMAFBaseModule.ResultCallback launchCallback) {
        // A repeated call while initializing only swaps the callback, so the earlier callback is
        // never called.
        if (initializing) {
            this.launchCallback = launchCallback;
            return true;
        }

        initializing = true;

        ArrayList<Class> loadModules = new ArrayList<Class>(Arrays.asList(getLoadModulesList()));

        Log.i(LOGTAG, "NMAF for NPX Build 20230302-EyeUtils(7)");

        Log.i(LOGTAG, "Resolving module dependencies");

        // Merge default parameters from bootstrapper modules
        for (Class c : initModules) {
            // getDeclaredMethod finds only a method declared on the class itself, and it is
            // invoked as static. A class without it is skipped silently. Each bootstrapper
            // receives the map already merged by the earlier ones.
            if (NMAFBaseModule.BootstrapperInterface.class.isAssignableFrom(c)) {
                try {
                    Method m = c.getDeclaredMethod("getDefaultParameters", Map.class);
                    Log.i(LOGTAG, "Using default parameters from " + c.getSimpleName());
                    Map<String, String> partialParams = (Map<String, String>) m.invoke(null, parameters);
                    // Caller values win over defaults: caller A=1 with defaults A=2 and B=3 gives
                    // A=1 and B=3. The copy leaves the caller's map unchanged.
                    Map<String, String> finalMap = new HashMap<String, String>(parameters);
                    for (Map.Entry<String, String> entry : partialParams.entrySet()) {
                        if (!finalMap.containsKey(entry.getKey()))
                            finalMap.put(entry.getKey(), entry.getValue());
                    }
                    parameters = finalMap;

                } catch (NoSuchMethodException noMethodEx) {
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }

        // If there's OTT module, reset the APP ID
        for (Class c : initModules) {
            // Matched by simple name only, and only the first match applies. Unlike bootstrapper
            // defaults, these two entries overwrite values the caller supplied.
            if (c.getSimpleName().equals("NMAFOTT")) {
                Log.i(LOGTAG, "NMAF: OTT mode");
                Map<String, String> newParams = new HashMap<String, String>(parameters);
                newParams.put("NMAFAVDUInitParam_AppId", "16");
                newParams.put("NMAFLGInitParam_DisableUncaughtExceptionHandler", "Y");
                parameters = newParams;
                break;
            }
        }

        // Append the requested modules to the baseline module list
        loadModules.addAll(Arrays.asList(initModules));

        // Resolve dependency recursively
        if (!resolveDependencies(loadModules)) {
            // Resolution failure resets initializing so a later call can retry.
            Log.e(LOGTAG, "NMAF: Failed to resolve dependencies!");
            initializing = false;
            return false;
        }

        // Read after the override above, so a matching class changes the stored app id.
        appId = parameters.get("NMAFAVDUInitParam_AppId");
        if ("X1".equals(appId)) appId = X1_REMAP_TO;

        String bt = parameters.get(NMAFFramework.NMAFInitParam_BuildType);
        // An unknown name makes valueOf throw IllegalArgumentException; a missing or empty value
        // keeps the Production default from the constructor.
        if (bt != null && bt.length() > 0) buildType = BuildType.valueOf(bt);

        String offlineModeStr = parameters.get(NMAFInitParam_OfflineMode);
        offlineMode = (offlineModeStr != null && (offlineModeStr.equals("Y") || offlineModeStr.equals("1")));

        // Kept for getParameter lookups after initialization.
        this.parameters = parameters;
        this.baseContext = baseContext;

        boolean ok = initializeModules(loadModules, parameters);
        if (!ok) {
            initializing = false;
            return false;
        }

        // Set before launching, so initialized does not mean the modules have launched.
        this.initialized = true;
        this.launchCallback = launchCallback;

        // Now launch each module
        launchModules();

        return true;
    }

    public static NMAFFramework getSharedInstance() {
        if (sInstance == null) {
            sInstance = new NMAFFramework();
        }
        return sInstance;
    }

    /**
     * Returns the first module in load order whose class is moduleClass or a subclass of it.
     * Returns null when nothing matches or when no modules have been created.
     */
    public static <T extends NMAFBaseModule> T getModuleInstance(Class<T> moduleClass) {
         if (sInstance != null && sInstance.modules != null) {
             for (NMAFBaseModule m : sInstance.modules) {
                 if (moduleClass.isAssignableFrom(m.getClass())) {
                     return (T) m;
                 }
             }
         }
         return null;
    }

    /**
     * An unknown class name yields null rather than an exception.
     */
    public static NMAFBaseModule getModuleInstance(String moduleClassName) {
        Class moduleClass = null;
        try {
            moduleClass = Class.forName(moduleClassName);
        } catch (ClassNotFoundException e) {
            return null;
        }
        return getModuleInstance(moduleClass);
    }

    /**
     * Every bit of the flag must be present: flag 0b0110 matches capabilities 0b0111 but not
     * 0b0100. A flag of 0 matches the first module.
     */
    public static NMAFBaseModule getModuleInstance(int capabilityFlag) {
        if (sInstance != null && sInstance.modules != null) {
            for (NMAFBaseModule m : sInstance.modules) {
                if ((m.getCapabilities() & capabilityFlag) == capabilityFlag)
                    return m;
            }
        }
        return null;
    }

    /**
     * modules is published before the loop, so a module's _frameworkInitialize can already find
     * the modules constructed before it, such as its dependencies. Any failure is rethrown as a
     * RuntimeException rather than returned as false.
     */
    private boolean initializeModules(List<Class> initModules, Map<String, String> parameters) {
        ArrayList<NMAFBaseModule> newModules = new ArrayList<NMAFBaseModule>();
        modules = newModules;

        for (Class moduleClass : initModules) {
            // Up to here can assume each module has a default ctor.
            try {
                // newInstance needs an accessible no-argument constructor; otherwise the catch
                // below rethrows.
                NMAFBaseModule module = (NMAFBaseModule)moduleClass.newInstance();
                boolean success = module._frameworkInitialize(parameters);
                if (!success) throw new Exception("_frameworkInitialize() returned false");
                newModules.add(module);

            } catch (Exception e) {
                Log.e(LOGTAG, "Failed to initialize " + moduleClass.getName(), e);
                throw new RuntimeException(e);
            }
        }

        modules = newModules;
        return true;
    }

    /**
     * Classes loaded ahead of every requested module.
     */
    private Class[] getLoadModulesList() {
        return new Class[] {
            NMAFLogging.class,
        };
    }

    /**
     * _frameworkGetDependencies must be a public static method, because getMethod is used and it
     * is invoked with a null receiver; if it is missing, resolution fails. Example: list [L, A]
     * where A needs B gives [L, B, A], and then B's own dependencies are inserted before B.
     */
    private boolean resolveOneDependency(Class moduleClass, ArrayList<Class> loadModules) {
        // Get dependency lists
        try {
            Class[] deps = null;
            Method m = moduleClass.getMethod("_frameworkGetDependencies");
            m.setAccessible(true);
            deps = (Class[])m.invoke(null);

            if (deps == null || deps.length == 0) {
                Log.i(LOGTAG, moduleClass.getSimpleName() + ": <No dependencies>");

            }
            else {
                // Print loading log
                StringBuilder sb = new StringBuilder(moduleClass.getSimpleName());
                sb.append(":");
                for (Class d : deps) {
                    sb.append(" ").append(d.getSimpleName());
                }
                Log.i(LOGTAG, sb.toString());

                // Insert missing dependencies before the module that needs them
                for (Class d : deps) {
                    // Already-listed classes are only moved ahead of the dependent when listed
                    // after it and are not recursed into, which also stops cycles from recursing
                    // forever.
                    if (loadModules.contains(d)) {
                        // Example: with [A, B] where A needs B, B sits at index 1, after A at 0,
                        // so it is removed and reinserted at A's index, giving [B, A].
                        if (loadModules.indexOf(d) > loadModules.indexOf(moduleClass)) {
                            loadModules.remove(d);
                            loadModules.add(loadModules.indexOf(moduleClass), d);
                        }
                        continue;
                    }

                    Log.i(LOGTAG, "+ " + d.getSimpleName());
                    // Inserting at the dependent's current index shifts the dependent one place to
                    // the right.
                    loadModules.add(loadModules.indexOf(moduleClass), d);
                    if (!resolveOneDependency(d, loadModules)) return false;
                }
            }

        } catch (Exception e) {
            Log.e(LOGTAG, "checkDependencies failed on " + moduleClass.getName(), e);
            return false;
        }

        return true;
    }

    private boolean resolveDependencies(ArrayList<Class> loadModules) {
        // Iterates a copy because the list is modified during resolution; classes inserted along
        // the way are handled by the recursion, not by this loop.
        for (Class moduleBase : (ArrayList<Class>)loadModules.clone()) {
            if (!resolveOneDependency(moduleBase, loadModules)) return false;
        }

        // Pretty print the final module list
        StringBuffer sb = new StringBuffer("Final load list: {\n");
        for (Class f : loadModules) {
            sb.append(f.getName());

            try {
                // Version is optional; if it cannot be read, only the class name is logged.
                Method m = f.getMethod("_frameworkGetVersion");
                m.setAccessible(true);
                String ver = (String)m.invoke(null);
                sb.append(" ").append(ver);

            } catch (Exception e) {
            }

            sb.append(", \n");
        }
        sb.append("}");
        Log.i(LOGTAG, sb.toString());

        return true;
    }

    /**
     * Reads currentLaunchIndex when it runs, so launchModules must advance the index before
     * queuing it.
     */
    private Runnable launchModuleRunnable = new Runnable() {
        @Override
        public void run() {
            NMAFBaseModule m = modules.get(currentLaunchIndex);
            Log.i(LOGTAG, "Launching " + m.getClass().getSimpleName());
            m._frameworkLaunch(launchModuleResultCallback);
        }
    };

    /**
     * Modules report here from whatever thread they choose. An error code of 0 advances to the
     * next module; any other code ends the chain and passes the code to launchCallback.
     */
    private NMAFBaseModule.ResultCallback launchModuleResultCallback = new NMAFBaseModule.ResultCallback() {
        public void operationComplete(final int errorCode) {
            if (errorCode == 0) {
                launchModules();

            } else {
                final NMAFBaseModule m = modules.get(currentLaunchIndex);
                Log.e(LOGTAG, m.getClass().getName() + " module launch error, launch chain terminated");
                // Clearing the queue makes the next launchModules call start a fresh chain from
                // index 0; currentLaunchIndex stays at the failed module.
                launchQueue = null;
                initializing = false;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        // User must know launch chain is aborted
                        launchCallback.operationComplete(errorCode);
                        launchCallback = null;
                    }
                });
            }
        }
    };

    /**
     * The first call of a chain creates the executor and sets the index to -1, so the increment
     * reaches 0. The next module is queued only after the previous one reports success, so
     * launches run one at a time even though each runs on its own thread. With three modules the
     * indexes are 0, 1 and 2, and then 3 ends the chain.
     */
    private void launchModules() {
        if (launchQueue == null) {
            launchQueue = new Executor() {
                public void execute(Runnable r) {
                    // Each runnable gets a new thread named after its toString.
                    new Thread(r, r.toString()).start();
                }
            };
            currentLaunchIndex = -1;
        }

        currentLaunchIndex++;
        // Running past the last module ends the chain and resets the state, so a later chain
        // starts over.
        if (currentLaunchIndex >= modules.size()) {
            launchQueue = null;
            currentLaunchIndex = -1;
            initializing = false;

            Log.i(LOGTAG, "All modules launched");
            // Report completion of the launch chain on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    launchCallback.operationComplete(0);
                    launchCallback = null;
                }
            });

            return;
        }

        // Queues the launch of the module at the new index.
        launchQueue.execute(launchModuleRunnable);
    }

    public String getAppId() {
        return this.appId;
    }

    public BuildType getBuildType() {
        return buildType;
    }

    public Context getBaseContext() {
        return baseContext;
    }

    /**
     * Reads the shared instance, creating it if needed, so before initialization this reports
     * Production.
     */
    public static boolean isProductionBuild() {
        return getSharedInstance().buildType ==
                BuildType.Production;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * Writes one JSON entry per module under its class name, plus the framework's own fields under
     * the framework's class name, to a private file that it overwrites. The parameters and the
     * launch callback are not saved. Errors are rethrown as RuntimeException.
     */
    public void saveSnapshots() {
        if (initialized == false) {
            throw new RuntimeException(new IllegalStateException("saveSnapshots() must be called after initialization completed"));
        }

        JSONObject container = new JSONObject();

        try {
            Gson gson = new Gson();

            for (NMAFBaseModule m : modules) {
                JSONObject json = new JSONObject();
                m._saveSnapshot(gson, json);
                container.put(m.getClass().getName(), json);
            }

            // Special case NMAF framework
            JSONObject json = new JSONObject();
            json.put("initialized", initialized);
            json.put("offlineMode", offlineMode);
            json.put("currentLaunchIndex", currentLaunchIndex);
            json.put("appId", appId);
            json.put("buildType", buildType.toString());
            container.put(this.getClass().getName(), json);

            // Dump to file
            FileOutputStream fos = baseContext.openFileOutput(this.getClass().getName(), Context.MODE_PRIVATE);
            // UTF-8 here must match the decoding in loadSnapshots.
            fos.write(container.toString().getBytes("UTF-8"));
            fos.close();

        } catch (JSONException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Recreates each module by class name from its entry and then restores the framework fields.
     * Returns false on a missing file, a bad class, bad JSON or a module that rejects its data.
     * The file is deleted only after a full load. parameters is not restored, so getParameter then
     * returns its defaults.
     */
    public boolean loadSnapshots(Context baseContext) {
        if (initialized) {
            throw new RuntimeException(new IllegalStateException("saveSnapshots() must be called before initialization"));
        }

        try {
            FileInputStream fis = baseContext.openFileInput(this.getClass().getName());
            // For a local file, available() is taken as the file size, and one read fills the
            // buffer.
            byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();

            JSONObject container = new JSONObject(new String(data, "UTF-8"));
            Iterator<String> itr = container.keys();
            Gson gson = new Gson();
            ArrayList<NMAFBaseModule> newModules = new ArrayList<NMAFBaseModule>();

            this.modules = newModules;
            this.baseContext = baseContext;

            while (itr.hasNext()) {
                String name = itr.next();
                // The framework's own entry is not a module; it is read after the loop.
                if (name.equals(this.getClass().getName())) continue;

                NMAFBaseModule m = (NMAFBaseModule)Class.forName(name).newInstance();
                // An early return leaves modules holding only the modules restored so far.
                if (!m._loadSnapshot(gson, container.getJSONObject(name))) return false;
                newModules.add(m);
            }

            JSONObject json = container.getJSONObject(this.getClass().getName());
            this.initialized = json.getBoolean("initialized");
            this.offlineMode = json.getBoolean("offlineMode");
            this.currentLaunchIndex = json.getInt("currentLaunchIndex");
            this.appId = json.getString("appId");
            this.buildType = BuildType.valueOf(json.getString("buildType"));

            // Clean up snapshot
            baseContext.getFileStreamPath(this.getClass().getName()).delete();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * When no chain is running (index -1), the new callback is called at once with 0 on the
     * caller's thread; otherwise it is called when the chain ends.
     */
    public void replaceLaunchCallback(NMAFBaseModule.ResultCallback cb) {
        launchCallback = cb;

        if (currentLaunchIndex == -1)
            cb.operationComplete(0);
        // Otherwise, don't do anything, let launchModuleResultCallback call the new callback later,
    }

    /**
     * A key that is present but mapped to null returns null, not defVal.
     */
    public String getParameter(String key, String defVal) {
        if (parameters != null && parameters.containsKey(key)) {
            return parameters.get(key);
        }
        return defVal;
    }

    /**
     * Delivered synchronously on the caller's thread, in load order.
     */
    public void publishEvent(String eventId, HashMap<String, Object> params) {
        for (NMAFBaseModule m : modules) {
            m.handleEvent(eventId, params);
        }
    }
}
