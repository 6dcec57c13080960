package devtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendStandIn;
import com.obmemex.nowtv.nmaf.mediaplayer.DownloadServiceBinding;

/**
 * Starts the app's launcher activity the way the launcher would (its MAIN/LEANBACK_LAUNCHER
 * intent), on a TV-sized screen, optionally presses keys, then prints the view tree and saves a
 * screenshot. The backend stand-in answers the app's calls unless -Dapp.standin=off (the app's
 * error path); the app's calls run on other threads, so the main looper runs for -Dapp.wait ms
 * (default 5000) after the start and 1000 ms after each key, drawing a frame every 100 ms.
 * Robolectric can only build its sandbox through its JUnit runner, so main() hands this class to
 * JUnitCore as a library call: no Surefire, no test report.
 *
 * <pre>
 *   mvn -q test-compile exec:exec@run-app [-Dapp.keys=DPAD_DOWN,DPAD_CENTER]
 *       [-Dapp.screenshot=target/screen.png] [-Dapp.qualifiers=w960dp-h540dp-land-television-xhdpi]
 *       [-Dapp.activity=com.obmemex.nowetv.MainActivity] [-Dapp.standin=off] [-Dapp.wait=5000]
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

  public static void main(String[] args) {
    Result result = new JUnitCore().run(Request.method(RunApp.class, "launch"));
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void launch() throws Exception {
    if (!"off".equals(System.getProperty("app.standin", ""))) {
      BackendStandIn.start();
    }
    String qualifiers = System.getProperty("app.qualifiers", "w960dp-h540dp-land-television-xhdpi");
    if (!qualifiers.isEmpty()) {
      RuntimeEnvironment.setQualifiers(qualifiers);
    }
    Context app = RuntimeEnvironment.getApplication();
    DownloadServiceBinding.register(RuntimeEnvironment.getApplication());
    Intent intent = launchIntent(app);
    System.out.println("app: " + app.getClass().getName() + ", starting " + intent);

    // a TV has no touch screen: its windows are never in touch mode, so views take focus
    InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() = create, start, postCreate, resume, visible; window focus lets key events through
    Activity activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    View root = activity.getWindow().getDecorView();
    // Robolectric's activity answers getCurrentFocus() from a field of its own: keep it in step
    // with the window's focus, as it is on a device
    ShadowActivity shadowActivity = shadowOf(activity);
    shadowActivity.setCurrentFocus(root.findFocus());
    root.getViewTreeObserver().addOnGlobalFocusChangeListener(
        (oldFocus, newFocus) -> shadowActivity.setCurrentFocus(newFocus));
    sFrameRoot = root;
    idle(Long.getLong("app.wait", 5000L));

    View start = root.findFocus();
    System.out.println("focus " + (start == null ? "none" : describe(start)));
    String keys = System.getProperty("app.keys", "");
    for (String key : keys.split(",")) {
      if (key.isBlank()) continue;
      int code = KeyEvent.keyCodeFromString("KEYCODE_" + key.trim());
      // through the window's input stages (ViewRootImpl, a hidden but public method in
      // android-all), so D-pad keys move focus as on a device
      long now = SystemClock.uptimeMillis();
      root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
      root.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
      idle(1000);
      View focus = root.findFocus();
      System.out.println("key " + key.trim() + " -> focus " + (focus == null ? "none" : describe(focus)));
    }

    System.out.println("view tree of " + type.getName() + ":");
    dump(root, "  ");

    File png = new File(System.getProperty("app.screenshot", "target/screen.png"));
    // UiAutomation.takeScreenshot() would show dialogs too, but under Java 17 it fails on SDK 35
    // (List.getFirst); drawing the activity's window works
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    png.getAbsoluteFile().getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + ": " + png.getAbsolutePath());
  }

  private static Intent launchIntent(Context app) {
    String activity = System.getProperty("app.activity", "");
    if (!activity.isEmpty()) {
      return new Intent(Intent.ACTION_MAIN).setClassName(app, activity);
    }
    PackageManager pm = app.getPackageManager();
    Intent intent = pm.getLeanbackLaunchIntentForPackage(app.getPackageName());
    if (intent == null) {
      intent = pm.getLaunchIntentForPackage(app.getPackageName());
    }
    if (intent == null) {
      throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest; pass -Dapp.activity=");
    }
    return intent;
  }

  /**
   * Runs the main looper for about the given time, 100 ms of looper time per step so that frame
   * callbacks and animations run, with real time passing too: answers from other threads arrive
   * meanwhile, and keys stay apart by more than an app's key debounce.
   */
  private static void idle(long millis) throws InterruptedException {
    for (long waited = 0; waited < millis; waited += 100) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      drawFrame();
      Thread.sleep(50);
    }
  }

  /** The window whose frames are drawn while the looper runs. */
  private static View sFrameRoot;
  private static Bitmap sFrame;

  /**
   * Draws a frame of the window, as the display would: scrolling pagers and motion layouts move
   * on while they are drawn.
   */
  private static void drawFrame() {
    if (sFrameRoot == null || sFrameRoot.getWidth() == 0) return;
    if (sFrame == null) {
      sFrame = Bitmap.createBitmap(sFrameRoot.getWidth(), sFrameRoot.getHeight(), Bitmap.Config.ARGB_8888);
    }
    sFrameRoot.draw(new Canvas(sFrame));
  }

  private static void dump(View view, String indent) {
    System.out.println(indent + describe(view));
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        dump(group.getChildAt(i), indent + "  ");
      }
    }
  }

  private static String describe(View v) {
    StringBuilder s = new StringBuilder(v.getClass().getName());
    if (v.getId() != View.NO_ID) {
      try {
        s.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
      } catch (RuntimeException e) {
        s.append(" #").append(Integer.toHexString(v.getId()));
      }
    }
    int[] xy = new int[2];
    v.getLocationOnScreen(xy);
    s.append(" [").append(xy[0]).append(',').append(xy[1]).append(' ')
        .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
    if (v.getVisibility() != View.VISIBLE) s.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
    if (v.isFocused()) s.append(" FOCUSED");
    if (v instanceof TextView) s.append(" \"").append(((TextView) v).getText()).append('"');
    return s.toString();
  }
}
