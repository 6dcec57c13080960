/*
 * Collects device and app details when a report is constructed, for subclasses that add their own
 * payload. The device part comes from Build and the two id helpers. The app part reads the
 * package's label and version name through PackageManager. Callers can attach an SDK key
 * afterwards.
 */
package app.report.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.report.util.DeviceUtils2;
import app.report.util.InstallIds;
import app.report.util.TimeUtils2;

public abstract class AbstractReport {

    protected abstract String getReportName();

    /**
     * Filled once in the constructor and never replaced afterwards.
     */
    private DeviceInfo deviceInfo;
    private AppInfo appInfo;
    private String sdkKey;

    public AbstractReport(Context context) {
        TimeUtils2.init();
        String model = Build.MODEL;
        deviceInfo = new DeviceInfo();
        deviceInfo.setModel(model);
        deviceInfo.setOs("Android");
        deviceInfo.setOsVersion(Build.VERSION.RELEASE);
        String instanceId = InstallIds.getInstanceId(context);
        deviceInfo.setInstanceId(instanceId);
        String deviceId = DeviceUtils2.getAndroidId(context);
        deviceInfo.setDeviceId(deviceId);


        appInfo = new AppInfo();
        appInfo.setPackageName(context.getPackageName());
        // If the package is not found, both the label and the version become "Unknown" so the
        // report still carries values. The package name is set before the try and is kept.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int stringId = packageInfo.applicationInfo.labelRes;
            // A non-zero labelRes is resolved through the app's resources; otherwise loadLabel
            // supplies the label.
            appInfo.setAppLabel(stringId != 0 ? context.getResources().getString(stringId)
                    : packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
            appInfo.setVersionName(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            appInfo.setAppLabel("Unknown");
            appInfo.setVersionName("Unknown");
        }

        getReportName();
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    /**
     * Holds the device fields filled by the constructor; it exposes setters only.
     */
    public static class DeviceInfo {
        private String model;
        private String os;
        private String osVersion;
        private String instanceId;
        private String deviceId;

        public void setModel(String model) {
            this.model = model;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setOsVersion(String version) {
            this.osVersion = version;
        }

        public void setInstanceId(String instanceId) {
            this.instanceId = instanceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    /**
     * Holds the app fields filled by the constructor; the version name can be null if the package
     * declares none.
     */
    public static class AppInfo {
        private String appLabel;
        private String packageName;
        private String versionName;

        public void setAppLabel(String appLabel) {
            this.appLabel = appLabel;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
