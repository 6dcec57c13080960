/*
 * Runs the app in a Robolectric sandbox as if on a TV and reports what the screen shows. main
 * hands the launch method to JUnitCore. launch prepares the device (beTheTv), pushes the first
 * activity with start, then idles: each idle step runs the main looper, calls settle and composes
 * a frame. settle keeps the task list in line with what the app did, starting new activities,
 * ending finished ones and passing results down; it also moves window focus to the top window,
 * gives SurfaceViews their surfaces and approves sign-in codes. Keys and touches go to the window
 * settle last focused, and at the end the window trees are printed and composed into a PNG.
 * OlderApp swaps in its own launch intent, code view and approval route.
 */
package devtools;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewRootImpl;

import backend.AppRoutes;
import backend.AxisRoutes;
import backend.BackendStandIn;
import com.obmemex.nowetv.testing.TvScreen;
import com.obmemex.nowtv.nmaf.mediaplayer.DownloadServiceBinding;
import com.obmemex.nowtv.nmaf.utilities.NMAFUUID;

/**
 * Host stand-in: starts the app's launcher activity the way the launcher would (its
 * MAIN/LEANBACK_LAUNCHER intent) on a TV-sized screen and plays the TV around it: the activities
 * the app starts come on top (results go back to the one below when they finish;
 * FLAG_ACTIVITY_CLEAR_TASK clears the task), the top window (a dialog included) has the focus and
 * takes the keys, every window of the top activity is drawn. It presses the given keys, then
 * prints the windows' view trees and saves a screenshot. The backend stand-in answers the app's
 * calls unless -Dapp.standin=off (the app's error path); with -Dapp.signin=e-mail, a sign-in code
 * that shows is approved for that account, as the viewer would on the website. The app's calls run
 * on other threads, so the main looper runs for -Dapp.wait ms (default 5000) after the start and
 * 1000 ms after each key (5000 ms for the pseudo-key WAIT, a viewer
 * who waits), drawing a frame every 100 ms. On a focused text field, the pseudo-key SEARCH is
 * the on-screen keyboard's action key: the field's editor action (its imeOptions). Robolectric
 * can only build its sandbox through its JUnit runner, so main() hands this class to JUnitCore
 * as a library call: no
 * Surefire, no test report. -Dapp.program=axis starts the older app (its own application class
 * and MainActivity) instead.
 *
 * <pre>
 *   mvn -q test-compile exec:exec@run-app [-Dapp.keys=DPAD_DOWN,DPAD_CENTER,WAIT,BACK]
 *       [-Dapp.signin=viewer@example.com] [-Dapp.program=axis]
 *       [-Dapp.screenshot=target/screen.png] [-Dapp.qualifiers=w960dp-h540dp-land-television-xhdpi]
 *       [-Dapp.activity=com.obmemex.nowetv.MainActivity] [-Dapp.standin=off] [-Dapp.wait=5000]
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

  /** The older app: its own application class, started at its MainActivity. */
  @Config(application = axis.androidtv.sdk.app.MainApplication.class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public static class OlderApp extends RunApp {
    /**
     * An explicit MAIN intent to the older app's MainActivity; app.activity and the launcher
     * lookup are not consulted.
     */
    @Override
    Intent launchIntent(Context app) {
      return new Intent(Intent.ACTION_MAIN).setClassName(app, axis.androidtv.sdk.app.MainActivity.class.getName());
    }

    @Override
    int signInCodeView() {
      return axis.androidtv.sdk.app.R.id.sign_in_code_text;
    }

    @Override
    void approveSignInCode(String code, String email) {
      // This route takes only the code, so the email is not passed on.
      AxisRoutes.approveDeviceCode(code);
    }
  }

  public static void main(String[] args) {
    // Chooses which class's launch method runs; Request.method runs that one method only.
    Class<?> program = "axis".equals(System.getProperty("app.program")) ? OlderApp.class : RunApp.class;
    // The Robolectric runner builds the sandbox, which is why the call goes through JUnitCore
    // rather than straight to launch.
    Result result = new JUnitCore().run(Request.method(program, "launch"));
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    // Exits 0 on success and 1 otherwise, also ending any threads still running.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** The task's activities, the top one last. */
  private final List<Started> task = new ArrayList<>();
  /** The window that has the focus. */
  private View focusedWindow;
  /**
   * Weak keys let callbacks of discarded views drop out; each callback gets surfaceCreated at most
   * once.
   */
  private final Set<SurfaceHolder.Callback> surfacesGiven = Collections.newSetFromMap(new WeakHashMap<>());
  /**
   * A code stays on screen for many frames; this set lets each code be approved only once.
   */
  private final Set<String> codesApproved = new HashSet<>();
  /**
   * The composed screen, reused across frames and reallocated when the screen's size changes.
   */
  private Bitmap frame;
  /** The activity started last (the started intents are the instrumentation's, read through any activity). */
  private Activity lastStarted;

  /** An activity of the task, with the intent that started it and the request code it was started for. */
  private static final class Started {
    /**
     * Drives the activity's lifecycle: pause, stop, destroy and restart.
     */
    final ActivityController<? extends Activity> controller;
    final Intent intent;
    /**
     * Negative for a plain start; settle passes a result back only when it is zero or more.
     */
    final int requestCode;

    Started(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
      this.controller = controller;
      this.intent = intent;
      this.requestCode = requestCode;
    }
  }

  @Test
  public void launch() throws Exception {
    if (!"off".equals(System.getProperty("app.standin", ""))) {
      BackendStandIn.start();
    }
    String qualifiers = System.getProperty("app.qualifiers", "w960dp-h540dp-land-television-xhdpi");
    // An empty value keeps the sandbox's default qualifiers.
    if (!qualifiers.isEmpty()) {
      RuntimeEnvironment.setQualifiers(qualifiers);
    }
    Context app = RuntimeEnvironment.getApplication();
    // Done before the activity is built, so the app sees a TV from its first lifecycle call.
    beTheTv(app);
    Intent intent = launchIntent(app);
    System.out.println("app: " + app.getClass().getName() + ", starting " + intent);

    // a TV has no touch screen: its windows are never in touch mode, so views take focus
    InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    // -1: a launcher start, which returns no result.
    start(intent, -1);
    // Long.getLong reads the system property and falls back to 5000.
    idle(Long.getLong("app.wait", 5000L));

    View start = focus();
    System.out.println("focus " + (start == null ? "none" : describe(start)));
    String keys = System.getProperty("app.keys", "");
    // Blank entries are skipped, so doubled or trailing commas do no harm.
    for (String key : keys.split(",")) {
      if (key.isBlank()) continue;
      // An empty task means every activity has finished and nothing can take the remaining keys.
      if (task.isEmpty()) {
        System.out.println("the app has finished: key " + key.trim() + " not pressed");
        break;
      }
      if (key.trim().equals("WAIT")) {
        // the viewer waits: the app's timers and calls go on
        idle(5000);
        System.out.println("waited 5 s -> " + top().getClass().getSimpleName() + " focus " + (focus() == null ? "none" : describe(focus())));
        continue;
      }
      if (key.trim().startsWith("TAP:") || key.trim().startsWith("SWIPE:")) {
        // a finger on a touch screen (-Dapp.qualifiers of a phone): TAP:<id>[:n] taps the n-th shown
        // view of that id, SWIPE:<id>[:n]:UP|DOWN|LEFT|RIGHT drags across it
        touch(key.trim());
        idle(1000);
        System.out.println(key.trim() + " -> " + (task.isEmpty() ? "" : top().getClass().getSimpleName()));
        continue;
      }
      // Builds the constant's name. Example: "DPAD_DOWN" becomes "KEYCODE_DPAD_DOWN".
      int code = KeyEvent.keyCodeFromString("KEYCODE_" + key.trim());
      // through the focused window's input stages (ViewRootImpl, a hidden but public method in
      // android-all), so D-pad keys move focus as on a device
      long now = SystemClock.uptimeMillis();
      try {
        if (key.trim().equals("SEARCH") && focus() instanceof TextView) {
          // the on-screen keyboard's action key (Search on a search field)
          TextView field = (TextView) focus();
          // The mask keeps only the action bits of imeOptions, dropping its flags, so the field
          // gets its plain action such as IME_ACTION_SEARCH.
          field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        } else {
          // focusedWindow was set by settle during the idle that followed the previous start or
          // key.
          focusedWindow.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
          focusedWindow.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        }
        idle(1000);
      } catch (RuntimeException crash) {
        // on a TV the app would stop here: no more keys, the screen as it was left
        System.out.println("key " + key.trim() + " -> the app crashed:");
        crash.printStackTrace(System.out);
        break;
      }
      View focus = focus();
      System.out.println("key " + key.trim() + " -> " + (task.isEmpty() ? "" : top().getClass().getSimpleName() + " ")
          + "focus " + (focus == null ? "none" : describe(focus)));
    }
    // With no activity left there are no windows to print or draw.
    if (task.isEmpty()) {
      System.out.println("the app has finished");
      return;
    }

    List<View> windows = windows();
    Activity activity = top();
    for (View window : windows) {
      // The window's place on screen, relative to the activity's window.
      Rect place = place(window, activity);
      System.out.println("window of " + activity.getClass().getName() + " at " + place.left + "," + place.top + ":");
      dump(window, "  ");
    }

    File png = new File(System.getProperty("app.screenshot", "target/screen.png"));
    // UiAutomation.takeScreenshot() fails under Java 17 on SDK 35 (List.getFirst): the windows
    // are drawn as the display composes them
    Bitmap bitmap = compose(windows, activity);
    // Creates any missing parent directories of the screenshot path.
    png.getAbsoluteFile().getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality argument of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + ": " + png.getAbsolutePath());
  }

  /**
   * What the TV gives the app: INTERNET granted at install, the download service NMAF binds
   * running, the television UI mode and NMAF's answer to "getprop ro.build.characteristics" (this
   * machine has no getprop), networks with link properties.
   */
  private static void beTheTv(Context app) throws Exception {
    // Granted up front, with no prompt, as install-time permissions are.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    DownloadServiceBinding.register(RuntimeEnvironment.getApplication());
    shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE))
        .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    Field deviceType = NMAFUUID.class.getDeclaredField("deviceType");
    deviceType.setAccessible(true);
    // A static field, hence set(null, ...); "tv" is the answer a TV gives.
    deviceType.set(null, "tv");
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Every network the ConnectivityManager reports gets a link properties object.
    for (Network network : cm.getAllNetworks()) {
      shadowOf(cm).setLinkProperties(network, new LinkProperties());
    }
  }

  Intent launchIntent(Context app) {
    // -Dapp.activity takes precedence over the launcher lookup.
    String activity = System.getProperty("app.activity", "");
    if (!activity.isEmpty()) {
      return new Intent(Intent.ACTION_MAIN).setClassName(app, activity);
    }
    PackageManager pm = app.getPackageManager();
    // The leanback entry comes first, as on a TV; the ordinary launcher entry is the fallback.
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
   * The last element is the top; callers check task.isEmpty() first because get fails on an empty
   * list.
   */
  private Activity top() {
    return task.get(task.size() - 1).controller.get();
  }

  /** Creates and resumes the intent's activity on top of the task; the one below stops. */
  private void start(Intent intent, int requestCode) throws Exception {
    // An explicit component gives the class name; otherwise the intent is resolved against the
    // manifest.
    String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
    if (name == null) {
      ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
      if (info == null) {
        System.out.println("no activity on this TV for " + intent);
        return;
      }
      name = info.activityInfo.name;
    }
    // Clearing the task pops and destroys every activity and removes its windows before the new
    // activity is built.
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
      while (!task.isEmpty()) {
        Started gone = task.remove(task.size() - 1);
        gone.controller.pause().stop().destroy();
        removeWindows(gone.controller.get());
      }
    }
    // As on a device: the old top activity pauses, the new one is created and resumed, then the
    // old one stops.
    ActivityController<? extends Activity> below = task.isEmpty() ? null : task.get(task.size() - 1).controller;
    if (below != null) {
      below.pause();
    }
    System.out.println("start " + intent);
    ActivityController<? extends Activity> controller =
        Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
    task.add(new Started(controller, intent, requestCode));
    // settle reads the intents started since then through this activity.
    lastStarted = controller.get();
    if (below != null) {
      below.stop();
    }
    // Robolectric's activity answers getCurrentFocus() from a field of its own: keep it in step
    // with the window's focus, as it is on a device
    ShadowActivity shadowActivity = shadowOf(controller.get());
    View decor = controller.get().getWindow().getDecorView();
    // The shadow starts with whatever view setup() focused.
    shadowActivity.setCurrentFocus(decor.findFocus());
    decor.getViewTreeObserver().addOnGlobalFocusChangeListener(
        (oldFocus, newFocus) -> shadowActivity.setCurrentFocus(newFocus));
    // Makes the next settle hand window focus to the new top window.
    focusedWindow = null;
  }

  /**
   * Does what the system does between frames: starts the activities the app started, ends the
   * finished ones (their result goes to the one below, which resumes), gives the top window the
   * focus, gives new SurfaceViews their surfaces and approves a sign-in code that shows.
   */
  private void settle() throws Exception {
    ShadowActivity.IntentForResult next;
    // Drains every start request made since the last step; each call uses up one intent.
    while ((next = shadowOf(lastStarted).getNextStartedActivityForResult()) != null) {
      start(next.intent, next.requestCode);
    }
    // Loops because several activities may finish at once; each pop resumes the one below before
    // the next check.
    while (!task.isEmpty() && top().isFinishing()) {
      Started done = task.remove(task.size() - 1);
      Activity finished = done.controller.get();
      done.controller.pause().stop().destroy();
      removeWindows(finished);
      focusedWindow = null;
      if (!task.isEmpty()) {
        ActivityController<? extends Activity> below = task.get(task.size() - 1).controller;
        // Only an activity started with a request code of zero or more sends its result, matched
        // by the intent that started it.
        if (done.requestCode >= 0) {
          shadowOf(below.get()).receiveResult(done.intent, shadowOf(finished).getResultCode(),
              shadowOf(finished).getResultIntent());
        }
        // restart() and then resume() bring the stopped activity back to the front.
        below.restart().resume();
      }
    }
    if (task.isEmpty()) {
      return;
    }
    List<View> windows = windows();
    // windows() lists bottom first, so the last entry is the top window, a dialog included.
    View topWindow = windows.get(windows.size() - 1);
    if (topWindow != focusedWindow) {
      // The old window is told it lost focus only if it is still attached.
      if (focusedWindow != null && focusedWindow.getViewRootImpl() != null) {
        ((ShadowViewRootImpl) Shadow.extract(focusedWindow.getViewRootImpl())).callWindowFocusChanged(false);
      }
      ((ShadowViewRootImpl) Shadow.extract(topWindow.getViewRootImpl())).callWindowFocusChanged(true);
      focusedWindow = topWindow;
    }
    // Checked in every window of the top activity, dialogs included.
    for (View window : windows) {
      giveSurfaces(window);
      approveSignInCode(window);
    }
  }

  /** The surface the display gives a SurfaceView once its holder's user is there. */
  private void giveSurfaces(View view) {
    if (view instanceof SurfaceView) {
      SurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
      // A copy, so callbacks may add or remove callbacks while surfaceCreated runs; add returns
      // false for a callback already given a surface.
      for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())) {
        if (surfacesGiven.add(callback)) {
          callback.surfaceCreated(holder);
        }
      }
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        giveSurfaces(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  /** With -Dapp.signin, the viewer enters the code the TV shows on the website. */
  private void approveSignInCode(View window) {
    String email = System.getProperty("app.signin", "");
    // Does nothing unless -Dapp.signin is set.
    if (email.isEmpty()) return;
    TextView code = window.findViewById(signInCodeView());
    // The code must be on screen and non-empty; a code already in codesApproved is skipped.
    if (code != null && code.isShown() && code.getText().length() > 0 && codesApproved.add(code.getText().toString())) {
      approveSignInCode(code.getText().toString(), email);
      System.out.println("signed in on the website as " + email + " with the code " + code.getText());
    }
  }

  /**
   * The subclass points this at the older app's code view.
   */
  int signInCodeView() {
    return com.obmemex.nowetv.R.id.tv_login_code_txt;
  }

  void approveSignInCode(String code, String email) {
    AppRoutes.approveSignCode(code, email);
  }

  /** The shown windows of the top activity, bottom first: its own, then its dialogs and popups. */
  private List<View> windows() {
    Activity activity = top();
    List<View> windows = new ArrayList<>();
    // WindowManagerGlobal holds every window's root view; only those whose context unwraps to the
    // top activity, that are visible and that are attached are kept.
    for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
      if (activityOf(view.getContext()) == activity && view.getVisibility() == View.VISIBLE
          && view.getViewRootImpl() != null) {
        windows.add(view);
      }
    }
    // Moving the activity's decor view to the front makes it the bottom window, whatever its place
    // in the global list.
    windows.remove(activity.getWindow().getDecorView());
    windows.add(0, activity.getWindow().getDecorView());
    return windows;
  }

  private static void removeWindows(Activity activity) {
    for (View view : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
      if (activityOf(view.getContext()) == activity) {
        // Removed at once, so a destroyed activity's windows leave the global list before the next
        // windows() call.
        activity.getWindowManager().removeViewImmediate(view);
      }
    }
  }

  private static Activity activityOf(Context context) {
    // Unwraps context wrappers, such as a dialog's themed context, until an Activity is found; an
    // application context gives null.
    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context instanceof Activity ? (Activity) context : null;
  }

  private View focus() {
    // The focused view within the focused window, not the activity's own view of its focus.
    return task.isEmpty() || focusedWindow == null ? null : focusedWindow.findFocus();
  }

  /**
   * Runs the main looper for about the given time, 100 ms of looper time per step so that frame
   * callbacks and animations run, with real time passing too: answers from other threads arrive
   * meanwhile, and keys stay apart by more than an app's key debounce.
   */
  private void idle(long millis) throws Exception {
    // settle runs after each 100 ms step, so a new activity or dialog gets focus within one step;
    // 50 ms of real sleep lets other threads answer.
    for (long waited = 0; waited < millis; waited += 100) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      settle();
      if (!task.isEmpty()) {
        // the display draws the windows: scrolling pagers and motion layouts move on while drawn
        frame = compose(windows(), top());
      }
      Thread.sleep(50);
    }
  }

  /**
   * Touches the n-th shown view of the given id (the top window's first), at its middle: a tap,
   * or a drag across half of it. Prints where the view is and which view the point falls on.
   */
  private void touch(String spec) throws Exception {
    // Parsing examples: "TAP:btn:2" gives n 2; "SWIPE:list:UP" has three parts, so n is 0 and the
    // direction is UP; "SWIPE:list:1:UP" gives n 1.
    String[] parts = spec.split(":");
    boolean swipe = parts[0].equals("SWIPE");
    String direction = swipe ? parts[parts.length - 1] : null;
    int n = parts.length == (swipe ? 4 : 3) ? Integer.parseInt(parts[2]) : 0;
    List<View> found = new ArrayList<>();
    List<View> windows = windows();
    // Searches from the top window down and stops once n + 1 views are found.
    for (int w = windows.size() - 1; w >= 0 && found.size() <= n; w--) {
      collect(windows.get(w), parts[1], found);
    }
    if (found.size() <= n) {
      System.out.println(spec + ": no shown view #" + parts[1]);
      return;
    }
    View view = found.get(n);
    View root = view.getRootView();
    int[] xy = new int[2];
    view.getLocationInWindow(xy);
    float x = xy[0] + view.getWidth() / 2f;
    float y = xy[1] + view.getHeight() / 2f;
    // The hit test uses the point truncated to whole pixels.
    View hit = TvScreen.hit(root, (int) x, (int) y);
    boolean reached = TvScreen.reaches(hit, view);
    int[] screen = new int[2];
    root.getLocationOnScreen(screen);
    // The activity's window size serves as the screen; a view is reported if any edge crosses it.
    if (xy[0] + screen[0] < 0 || xy[1] + screen[1] < 0 || xy[0] + screen[0] + view.getWidth() > top().getWindow().getDecorView().getWidth()
        || xy[1] + screen[1] + view.getHeight() > top().getWindow().getDecorView().getHeight()) {
      System.out.println(spec + ": " + describe(view) + " is not whole on the screen");
    }
    System.out.println(spec + ": " + describe(view) + (reached ? "" : " NOT REACHED, the point falls on "
        + (hit == null ? "nothing" : describe(hit))));
    // A touch puts the window into touch mode, as on a phone.
    InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    float dx = 0, dy = 0;
    if (swipe) {
      // Half the view's size. Example: a 400 px wide view swiped LEFT gets a dx of -200.
      dx = direction.equals("LEFT") ? -view.getWidth() / 2f : direction.equals("RIGHT") ? view.getWidth() / 2f : 0;
      dy = direction.equals("UP") ? -view.getHeight() / 2f : direction.equals("DOWN") ? view.getHeight() / 2f : 0;
    }
    long down = SystemClock.uptimeMillis();
    dispatch(root, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    // Ten moves, each after 16 ms of looper time, reaching the full offset at the tenth; the up
    // comes at 200 ms.
    for (int step = 1; swipe && step <= 10; step++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      dispatch(root, MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, 0));
    }
    // A tap lifts 50 ms after the down, at the same point.
    dispatch(root, MotionEvent.obtain(down, down + (swipe ? 200 : 50), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
  }

  private static void dispatch(View root, MotionEvent event) {
    event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
    root.getViewRootImpl().dispatchInputEvent(event);
  }

  private static void collect(View view, String id, List<View> found) {
    if (view.getVisibility() != View.VISIBLE) return;
    // Only positive ids are looked up; an id made in code has no entry name, and that lookup
    // throws NotFoundException, a RuntimeException.
    if (view.getId() > 0) {
      try {
        // a view scrolled wholly off the screen (a pager's other page) is not one a finger can find
        if (view.getResources().getResourceEntryName(view.getId()).equals(id)
            && (view.getWidth() == 0 || view.getHeight() == 0 || view.getGlobalVisibleRect(new Rect()))) found.add(view);
      } catch (RuntimeException e) {
        // an id made in code
      }
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), id, found);
      }
    }
  }

  /** Where the window manager puts a window on the screen (the activity's window fills it). */
  private static Rect place(View window, Activity activity) {
    View screen = activity.getWindow().getDecorView();
    Rect place = new Rect(0, 0, window.getWidth(), window.getHeight());
    // The activity's decor view stays at 0,0; other windows are placed by gravity and offset,
    // centered by default. Example: a 600x300 dialog on a 1920x1080 screen lands at 660,390.
    if (window != screen && window.getLayoutParams() instanceof WindowManager.LayoutParams) {
      WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
      Gravity.apply(params.gravity == 0 ? Gravity.CENTER : params.gravity, window.getWidth(), window.getHeight(),
          new Rect(0, 0, screen.getWidth(), screen.getHeight()), params.x, params.y, place);
    }
    return place;
  }

  /** The windows drawn in order at their places, a dimmed screen behind those that ask for it. */
  private Bitmap compose(List<View> windows, Activity activity) {
    View screen = activity.getWindow().getDecorView();
    // Before the first layout, the previous frame is returned unchanged, which may be null.
    if (screen.getWidth() == 0) return frame;
    if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
      frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(frame);
    // The frame is cleared each time, then every window is drawn over it bottom first.
    canvas.drawColor(Color.BLACK);
    for (View window : windows) {
      if (window.getWidth() == 0) continue;
      if (window != screen && window.getLayoutParams() instanceof WindowManager.LayoutParams) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
          // The dim covers everything drawn so far. Example: dimAmount 0.6 gives alpha 153.
          canvas.drawColor(Color.argb(Math.round(255 * params.dimAmount), 0, 0, 0));
        }
      }
      Rect place = place(window, activity);
      canvas.save();
      canvas.translate(place.left, place.top);
      // The canvas is translated so each window draws at its own place.
      window.draw(canvas);
      canvas.restore();
    }
    return frame;
  }

  private static void dump(View view, String indent) {
    // Each level of the tree is indented two more spaces.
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
        // An id with no resource entry is printed in hex instead.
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
