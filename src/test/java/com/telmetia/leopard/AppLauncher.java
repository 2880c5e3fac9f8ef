package com.telmetia.leopard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.eclipse.paho.android.service.MqttService;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: boots the app under Robolectric as Android would (the manifest's application
 * class first, then its MAIN/LAUNCHER activity), prints the screen and saves a screenshot, then
 * takes the steps it is given and prints and saves the screen after each one.
 * <pre>
 *   mvn -q test-compile exec:exec -Dsteps="tap:btn_next;type:username=me@example.com;back;wait:500"
 *   mvn -q test-compile exec:exec -Dsteps=@steps.txt        (one step a line)
 *   mvn -q test-compile exec:exec -Dsteps=-                 (a step at a time, typed in)
 * </pre>
 * Steps: {@code tap:ID} or {@code tap:TEXT} (a view by its id name, else by its text or content
 * description, a field also by its hint, else a Compose element by its text or content description;
 * {@code ID@TEXT}: the view of that id nearest to that text; as a finger's, a tap on a label goes to its
 * nearest clickable row, and a tap, hold or typing on a disabled view does nothing and says so),
 * {@code type:ID=TEXT}, {@code back}, {@code wait:MS},
 * {@code fingerprint} (a finger the device knows, on its sensor), {@code screenlock} (a screen
 * lock set in the system's settings, and back to the app), {@code time:HH:MM} (the showing time picker),
 * {@code restart} (the app's activities end and it starts again from the launcher, as a restarted
 * app would; what it saved stays), {@code hold:ID} or {@code hold:TEXT} (a press and hold),
 * {@code allow} or {@code deny} (the system's permission dialog),
 * {@code lock:NAME=near|away|online|offline|lock|unlock|deadlock}
 * (the lock stand-in of that name, standin.Lock.step), {@code drag:A=B} (a long press on A, moved onto B and let go),
 * {@code pick:PATH} (the system's picker that the app opened, of a
 * photo say, answers with the file at PATH), {@code camera:FILE} (the phone's camera sees that
 * picture, standin.PhoneCamera), {@code swipe:ID} or {@code swipe:TEXT} (a finger drags that row to the
 * left), {@code bridge:plug} or {@code bridge:unplug} (the Wi-Fi adapter stand-in's plug), {@code link:URI} (another app opens the
 * link: the launcher activity starts with ACTION_VIEW and that URI), {@code share:APP} or {@code share:}
 * (the user picks that app's package in the system's share sheet, or closes it), {@code push:TITLE|BODY}
 * (a push message, as the system hands it to the app's messaging service), {@code home} (the user
 * leaves the app for the home screen), {@code notification:TITLE} (the user taps that
 * notification). Notifications in the tray print after the screen; a WebView's page is fetched as
 * the browser engine would, and its text printed. The stand-ins (stubs/servers) run first. Screenshots go to
 * target/screens/NN.png. Its name does not end in Test, so surefire does not run it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The phone's screen has the screenshot's size (1080x1920 pixels, a phone's 360x640 dp), so the screen printed and drawn after a step is
// the window's own layout (laid out at another size, a screen's transition ran on a step late).
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppLauncher {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Activities started and not yet followed, oldest first. */
    private final Deque<Intent> started = new ArrayDeque<>();
    /** The activities that were started for a result. */
    private final java.util.Set<Activity> askedForResult = new java.util.HashSet<>();

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Frames run only as the clock moves (a wait step), so an endless animation cannot hold
        // the looper.
        ShadowChoreographer.setPaused(true);
        start(launcherIntent());
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        show(dir, 0, "start");
        if (System.getProperty("steps", "").equals("-")) {
            // A step at a time from standard input, after reading the screen (and the stand-ins' log).
            java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
            for (int n = 1; ; ) {
                System.out.print("step> ");
                System.out.flush();
                String s = in.readLine();
                if (s == null) {
                    return;
                }
                if (!s.trim().isEmpty() && !s.trim().startsWith("#")) {
                    try {
                        step(s);
                    } catch (Exception e) {
                        System.out.println("step failed: " + e);
                    }
                    show(dir, n++, s);
                }
            }
        }
        List<String> steps = steps(System.getProperty("steps", ""));
        for (int i = 0; i < steps.size(); i++) {
            step(steps.get(i));
            show(dir, i + 1, steps.get(i));
        }
    }

    /** The manifest's MAIN/LAUNCHER activity, as the home screen would start it. */
    public static Intent launcherIntent() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest of " + pkg);
        }
        return main.setClassName(pkg, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static List<String> steps(String arg) throws Exception {
        List<String> out = new ArrayList<>();
        if (arg.startsWith("@")) {
            out.addAll(Files.readAllLines(new File(arg.substring(1)).toPath()));
        } else {
            for (String s : arg.split(";")) {
                out.add(s);
            }
        }
        out.removeIf(s -> s.trim().isEmpty() || s.trim().startsWith("#"));
        return out;
    }

    /**
     * Starts the activity of the intent in the app's one task, as Android's activity manager does with
     * its flags and the manifest's launchMode: CLEAR_TASK ends the task first; CLEAR_TOP (and singleTask)
     * ends the activities above an instance of that activity, and the instance too unless it takes the
     * intent (SINGLE_TOP, singleTop, singleTask); SINGLE_TOP hands it to such an instance on top, and
     * REORDER_TO_FRONT brings one forward and hands it the intent.
     */
    @SuppressWarnings("unchecked")
    void start(Intent intent) throws Exception {
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            finishAll();
        }
        if (stack.isEmpty()) {
            hostServices();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        android.content.pm.ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        int mode = info == null ? android.content.pm.ActivityInfo.LAUNCH_MULTIPLE : info.launchMode;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode >= android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
        ActivityController<? extends Activity> found = stack.stream()
                .filter(c -> c.get().getClass() == cls && !c.get().isFinishing()).findFirst().orElse(null);
        boolean reuse = found != null && (clearTop ? singleTop
                : (flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 || singleTop && found == stack.peek());
        List<ActivityController<? extends Activity>> ended = new ArrayList<>();
        while (found != null && clearTop && stack.contains(found) && (stack.peek() != found || !reuse)) {
            ended.add(stack.pop());
        }
        ActivityController<? extends Activity> below = stack.peek();
        if (reuse) {
            System.out.println("to the front: " + cls.getName());
            stack.remove(found);
            stack.push(found.newIntent(intent).resume());
        } else {
            System.out.println("starting " + cls.getName());
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        }
        if (below != null && below != stack.peek() && below.get().isFinishing()) {
            stack.remove(below);
            ended.add(below);
        }
        for (ActivityController<? extends Activity> c : ended) {
            c.get().finish();
            c.pause().stop().destroy();
        }
        settle();
    }

    /** Runs the main looper and follows the activities that the current one starts or finishes. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            // A moment passes, as it would for a user, so that transitions end and quick work on
            // other threads comes back.
            for (int slice = 0; slice < 4; slice++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
                // the frame that the system would draw (Robolectric draws none), whose pre-draw
                // starts a screen's enter transition (a pushed screen sliding in); as in a frame, it
                // comes after the layout, so a window still waiting for one gets it from its own next frame
                for (View root : roots()) {
                    if (!root.isLayoutRequested()) {
                        root.getViewTreeObserver().dispatchOnPreDraw();
                    }
                }
            }
            Activity top = stack.peek().get();
            loadPages(top.getWindow().getDecorView());
            // and the frames that a change asked for are drawn: a layout, or an animation such as a
            // fragment's slide (the fragment is resumed as it ends)
            for (int frame = 0; frame < 40 && (top.getWindow().getDecorView().isLayoutRequested()
                    || ShadowChoreographer.getNextVsyncTimeNanos() != 0); frame++) {
                ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            ShadowActivity.IntentForResult asked = shadowOf(top).getNextStartedActivityForResult();
            if (asked != null && asked.intent.getComponent() == null) {
                picker = asked;
            }
            // the activities started since, followed oldest first as the system starts them
            // (Robolectric hands out the newest first)
            List<Intent> fresh = new ArrayList<>();
            for (Intent i; (i = shadowOf(top).getNextStartedActivity()) != null; ) {
                fresh.add(0, i);
            }
            started.addAll(fresh);
            Intent next = started.poll();
            if (next != null && next.getComponent() == null && next.getData() != null) {
                // another app's page (a store's, a web page) that no activity here answers
                System.out.println("another app opens: " + next.getAction() + " " + next.getData());
                otherApp = next;
            }
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                shareSheet = next;
            }
            if (next != null && next.getComponent() != null) {
                boolean forResult = asked != null && asked.requestCode >= 0 && asked.intent.filterEquals(next);
                start(next);
                if (forResult) {
                    askedForResult.add(top());
                }
                return;
            }
            if (top.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.pop().pause();
                // As the system does, the result goes back to the activity that asked for it, before it resumes.
                if (askedForResult.remove(top)) {
                    shadowOf(stack.peek().get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                }
                stack.peek().resume();
                done.stop().destroy();
                continue;
            }
            return;
        }
    }

    /**
     * The system's part that Robolectric leaves out: the sticky network-state broadcast that the
     * system keeps, the device's keystore and fingerprint sensor, and binding a service
     * (Robolectric binds none): Paho's MQTT service, created once and handed to
     * MqttAndroidClient's bindService.
     */
    private static void hostServices() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (mqttService != null && mqttService.getApplication() == app) {
            return;
        }
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // The device's keystore, and a fingerprint enrolled, which the app may use once the
        // system has granted it the manifest's USE_BIOMETRIC at install.
        standin.DeviceKeyStore.install();
        shadowOf(app).grantPermissions(android.Manifest.permission.USE_BIOMETRIC);
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(true);
        Intent bind = new Intent().setClassName(app, MqttService.class.getName());
        mqttService = Robolectric.buildService(MqttService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), mqttService.onBind(bind));
        // The phone has a screen lock (the app asks for one before it shows any lock) unless the
        // setting phone.screenlock is false, its Bluetooth is on, and the locks of the stand-ins are around it.
        shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsDeviceSecure(!"false".equals(System.getProperty("phone.screenlock")));
        standin.LockBle.bind(app);
        // The manifest's content providers, which Android creates as the app's process starts
        // (ML Kit's and Picasso's take the app's context there).
        try {
            for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                try {
                    Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class)).create(p);
                } catch (IllegalStateException e) {
                    // ML Kit starts once a process, and this JVM starts the app more than once
                    if (!String.valueOf(e.getMessage()).contains("already initialized")) {
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static MqttService mqttService;

    /**
     * A push message as the system delivers it: the intent that starts the app's messaging
     * service (the manifest's MESSAGING_EVENT service), handled as the service's own thread would.
     */
    void push(String[] titleAndBody) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo service = app.getPackageManager().queryIntentServices(event, 0).get(0);
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(app, service.serviceInfo.name)
                .putExtra("google.message_id", "m" + System.nanoTime()).putExtra("gcm.n.e", "1")
                .putExtra("gcm.n.title", titleAndBody[0]).putExtra("gcm.n.body", titleAndBody.length > 1 ? titleAndBody[1] : "");
        Object s = Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(android.app.Service.class), message).create().get();
        Thread t = new Thread(() -> ((com.google.firebase.messaging.FirebaseMessagingService) s).handleIntent(message));
        t.start();
        t.join();
    }

    /** The app's process in the foreground (as Robolectric starts it) or in the background. */
    private static void foreground(boolean front) {
        android.app.ActivityManager.RunningAppProcessInfo p = new android.app.ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        p.importance = front ? android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.List.of(p));
    }

    /** Pages that the app's WebViews asked for, fetched and handed to their clients. */
    final java.util.Map<android.webkit.WebView, String> pages = new java.util.WeakHashMap<>();

    /**
     * Plays the browser engine's part that Robolectric leaves out: a WebView's new URL is fetched
     * over the network, its client hears the page start and finish (or fail), and its text is
     * kept to be printed with the screen.
     */
    private void loadPages(View v) {
        if (v instanceof android.webkit.WebView) {
            android.webkit.WebView web = (android.webkit.WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !pages.containsKey(web) || url != null && !pages.get(web).startsWith(url + "\n")) {
                android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
                client.onPageStarted(web, url, null);
                String text;
                try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                    text = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
                    client.onPageFinished(web, url);
                } catch (java.io.IOException e) {
                    text = "(not loaded: " + e + ")";
                    client.onReceivedError(web, -2, e.toString(), url);
                }
                pages.put(web, url + "\n" + text);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                loadPages(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** A request for a result that no activity of the app answers (the system's picker). */
    private ShadowActivity.IntentForResult picker;
    /** The page of another app (a store's, a web page) that the app opened last. */
    Intent otherApp;
    /** The system's share sheet that the app opened last (its chooser intent), while it shows. */
    Intent shareSheet;

    private void finishAll() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop();
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    void step(String step) throws Exception {
        System.out.println("== step: " + step);
        // As a user waits for what the step names to show (the screen that the last step brings
        // may take its time), up to ten seconds.
        for (int tries = 0; ; tries++) {
            try {
                act(step.trim());
                return;
            } catch (IllegalStateException notYet) {
                if (tries == 50 || !step.trim().matches("(tap|type|hold|swipe):.*")) {
                    throw notYet;
                }
                for (int i = 0; i < 2; i++) {
                    Thread.sleep(100);
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    private void act(String s) throws Exception {
        if (s.equals("back")) {
            stack.peek().get().onBackPressed();
        } else if (s.equals("restart")) {
            finishAll();
            start(launcherIntent());
            return;
        } else if (s.startsWith("link:")) {
            start(launcherIntent().setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(s.substring(5))));
            return;
        } else if (s.equals("home")) {
            // The user goes to the home screen: the app's activity stops and its process is no
            // longer in the foreground.
            stack.peek().pause().stop();
            foreground(false);
        } else if (s.startsWith("notification:")) {
            // The user taps a notification in the tray: its intent is sent and the app comes back.
            android.app.NotificationManager nm = (android.app.NotificationManager) top().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            android.app.Notification n = shadowOf(nm).getAllNotifications().stream()
                    .filter(x -> s.substring(13).equals(String.valueOf(x.extras.getCharSequence(android.app.Notification.EXTRA_TITLE))))
                    .findFirst().orElseThrow(() -> new IllegalStateException("no notification " + s.substring(13)));
            foreground(true);
            n.contentIntent.send();
        } else if (s.startsWith("push:")) {
            push(s.substring(5).split("\\|", 2));
        } else if (s.equals("fingerprint")) {
            // an enrolled finger on the sensor, while the app asks for one
            org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        } else if (s.equals("screenlock")) {
            // the user sets a screen lock in the system's security settings and comes back
            shadowOf(stack.peek().get().getSystemService(android.app.KeyguardManager.class)).setIsDeviceSecure(true);
            stack.peek().pause().resume();
        } else if (s.startsWith("time:")) {
            // the showing time picker is set to HH:MM, as a user turns its dial (then taps OK)
            String[] hm = s.substring(5).split(":");
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.TimePickerDialog && d.isShowing()) {
                    ((android.app.TimePickerDialog) d).updateTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
                }
            }
        } else if (s.startsWith("wait:")) {
            // Work on background threads (a call to a server) runs on the real clock, and the app's
            // clock moves as far, in slices, so that work passed between threads goes on.
            for (long left = Long.parseLong(s.substring(5)); left > 0; left -= 100) {
                Thread.sleep(Math.min(left, 100));
                ShadowLooper.idleMainLooper(Math.min(left, 100), java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        } else if (s.startsWith("tap:")) {
            View v = find(s.substring(4));
            // an item of a list that clicks its items itself (a popup menu's, say)
            for (View item = v; item != null && !item.isClickable() && item.getParent() instanceof View; item = (View) item.getParent()) {
                if (item.getParent() instanceof android.widget.AdapterView) {
                    tapItem(s, item);
                    return;
                }
            }
            // As a finger's touch, the tap goes up from the view under it (a label, say) to the
            // first that takes touches (its row).
            while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (v != null && v.getParent() instanceof android.widget.AdapterView) {
                // a row of a list: the list hears the tap on that item
                tapItem(s, v);
                return;
            }
            // A switch or check box toggles on a tap even when no click listener answers it, and a
            // text field takes the focus; a key no view has may name a Compose element.
            if (v != null && !enabled(s, v)) {
                // a disabled view takes the touch and does nothing
            } else if (v == null ? !tapCompose(s.substring(4)) : !(v.performClick() || v instanceof android.widget.Checkable
                    || v.isFocusableInTouchMode() && v.requestFocus())) {
                throw new IllegalStateException("nothing to tap for " + s);
            }
        } else if (s.startsWith("hold:")) {
            // A press and hold on a view, as a long click: the touch goes to the first view that
            // takes touches, and only a long-clickable one holds.
            View v = find(s.substring(5));
            while (v != null && !v.isLongClickable() && !v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (v != null && !enabled(s, v)) {
                // a disabled view takes the touch and does nothing
            } else if (v == null || !v.isLongClickable() || !v.performLongClick()) {
                throw new IllegalStateException("nothing to hold for " + s);
            }
        } else if (s.equals("allow") || s.equals("deny")) {
            // The system's permission dialog: the user allows or denies what the app asked for.
            org.robolectric.shadows.ShadowActivity.PermissionsRequest r = permissionAsked();
            if (r == null) {
                throw new IllegalStateException("no permission asked for");
            }
            answered = r;
            int[] results = new int[r.requestedPermissions.length];
            java.util.Arrays.fill(results, s.equals("allow") ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
            if (s.equals("allow")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
            }
            // as the system answers it: the activity may ask again
            org.robolectric.util.ReflectionHelpers.setField(top(), "mHasCurrentPermissionsRequest", false);
            top().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        } else if (s.startsWith("camera:")) {
            if (!standin.PhoneCamera.show(top(), new File(s.substring(7)))) {
                throw new IllegalStateException("no QR code in " + s.substring(7));
            }
        } else if (s.startsWith("swipe:")) {
            // A finger drags the row across its window to the left, as a swipe does.
            View v = find(s.substring(6));
            if (v == null) {
                throw new IllegalStateException("nothing to swipe for " + s);
            }
            int[] at = new int[2];
            v.getLocationInWindow(at);
            View root = v.getRootView();
            float y = at[1] + v.getHeight() / 2f;
            long down = android.os.SystemClock.uptimeMillis();
            for (int i = 0; i <= 12; i++) {
                int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 12 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action,
                        root.getWidth() * (0.9f - 0.07f * i), y, 0));
                ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        } else if (s.equals("bridge:plug") || s.equals("bridge:unplug")) {
            // the Wi-Fi adapter's plug, put in or pulled
            standin.StandIns.bridge.plug(s.equals("bridge:plug"));
        } else if (s.startsWith("lock:")) {
            String[] kv = s.substring(5).split("=", 2);
            standin.Lock.step(kv[0], kv.length > 1 ? kv[1] : "");
        } else if (s.startsWith("drag:")) {
            // A long press on one view (an item of a list, say), moved onto another and let go.
            String[] kv = s.substring(5).split("=", 2);
            View from = find(kv[0]);
            View to = kv.length > 1 ? find(kv[1]) : null;
            if (from == null || to == null) {
                throw new IllegalStateException("nothing to drag for " + s);
            }
            // the window's own layout again (the last screenshot laid it out at its own size)
            View root = from.getRootView();
            root.requestLayout();
            for (int frame = 0; frame < 10 && root.isLayoutRequested(); frame++) {
                ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            int[] a = center(from);
            int[] b = center(to);
            // on to B's far side, past its middle, as a finger that drags one item over another
            b[0] += Integer.signum(b[0] - a[0]) * (to.getWidth() / 2 - 1);
            b[1] += Integer.signum(b[1] - a[1]) * (to.getHeight() / 2 - 1);
            long down = android.os.SystemClock.uptimeMillis();
            touch(root, down, MotionEvent.ACTION_DOWN, a[0], a[1]);
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
            for (int i = 1; i <= 10; i++) {
                touch(root, down, MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * i / 10f, a[1] + (b[1] - a[1]) * i / 10f);
                ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            touch(root, down, MotionEvent.ACTION_UP, b[0], b[1]);
        } else if (s.startsWith("share:")) {
            // The user picks that app (its package) in the system's share sheet, which tells the
            // app's IntentSender the component chosen; share: alone closes the sheet. Either way the
            // app's activity comes back to the front.
            if (shareSheet == null) {
                throw new IllegalStateException("no share sheet is open for " + s);
            }
            android.content.IntentSender chosen = shareSheet.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
            if (s.length() > 6 && chosen != null) {
                chosen.sendIntent(top(), 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                        new android.content.ComponentName(s.substring(6), s.substring(6) + ".Share")), null, null);
                // The system hands an explicit broadcast to the receiver the manifest names
                // (Robolectric matches manifest receivers by their intent filters alone).
                List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
                Intent broadcast = sent.get(sent.size() - 1);
                ((android.content.BroadcastReceiver) Class.forName(broadcast.getComponent().getClassName()).getDeclaredConstructor().newInstance())
                        .onReceive(top(), broadcast);
            }
            shareSheet = null;
            stack.peek().pause().stop().restart().resume();
        } else if (s.startsWith("pick:")) {
            // The system's picker (of a photo, say) runs outside the app: the request for a result
            // that the app made last is answered with the file at PATH.
            if (picker == null) {
                throw new IllegalStateException("no picker is open for " + s);
            }
            shadowOf(top()).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(new File(s.substring(5)).getAbsoluteFile())));
            picker = null;
        } else if (s.startsWith("type:")) {
            String[] kv = s.substring(5).split("=", 2);
            View v = find(kv[0]);
            if (v instanceof EditText && !enabled(s, v)) {
                // a disabled field takes no focus and no text
            } else if (v instanceof EditText) {
                ((EditText) v).setText(kv.length > 1 ? kv[1] : "");
            } else if (!typeCompose(kv[0], kv.length > 1 ? kv[1] : "")) {
                throw new IllegalStateException("no text field " + kv[0]);
            }
        } else {
            throw new IllegalArgumentException("unknown step " + s);
        }
        settle();
    }

    /** Whether the view is enabled; a finger's touch on a disabled one does nothing, and the step says so. */
    private static boolean enabled(String step, View v) {
        if (!v.isEnabled()) {
            System.out.println(step + ": " + (idName(v) != null ? idName(v) : text(v) != null ? "\"" + text(v) + "\"" : v.getClass().getSimpleName())
                    + " is disabled, nothing happens");
        }
        return v.isEnabled();
    }

    /** A tap on a row of a list: the list hears it, unless the list, the row or its item is disabled. */
    private void tapItem(String step, View row) throws Exception {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int at = list.getPositionForView(row);
        if (enabled(step, list) && enabled(step, row)) {
            if (list.getAdapter() instanceof android.widget.ListAdapter && !((android.widget.ListAdapter) list.getAdapter()).isEnabled(at)) {
                System.out.println(step + ": item " + at + " of the list is disabled, nothing happens");
            } else {
                list.performItemClick(row, at, list.getItemIdAtPosition(at));
            }
        }
        settle();
    }

    private static int[] center(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new int[] {at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The view of the top window (a dialog or popup, else the activity) with that id name or text. */
    View find(String key) {
        if (key.contains("@")) {
            // ID@TEXT: the view of that id nearest to the one with that text (a row's own button).
            String[] k = key.split("@", 2);
            for (View near = find(k[1]); near != null; near = near.getParent() instanceof View ? (View) near.getParent() : null) {
                View v = find(near, k[0], true);
                if (v != null) {
                    return v;
                }
            }
            return null;
        }
        for (View root : roots()) {
            View v = find(root, key, true);
            if (v == null) {
                v = find(root, key, false);
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, String key, boolean byId) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (byId ? key.equals(idName(v)) : key.equals(text(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // A frame's children lie one above the other (a fragment added over another): the
            // one drawn last, on top, is the one a finger meets.
            boolean stacked = v instanceof android.widget.FrameLayout;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(stacked ? g.getChildCount() - 1 - i : i), key, byId);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Clicks the Compose element (of the top window first) whose text or content description is that key. */
    private boolean tapCompose(String key) {
        for (View root : roots()) {
            for (RootForTest compose : composeRoots(root, new ArrayList<>())) {
                SemanticsNode node = find(compose.getSemanticsOwner().getRootSemanticsNode(), key, SemanticsActions.INSTANCE.getOnClick());
                if (node != null && node.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled())) {
                    // A disabled button takes the tap and does nothing.
                    System.out.println("tap:" + key + ": it is disabled, nothing happens");
                    return true;
                } else if (node != null) {
                    return SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                }
            }
        }
        return false;
    }

    /** Types into the Compose text field whose label, text or content description is that key. */
    private boolean typeCompose(String key, String text) {
        for (View root : roots()) {
            for (RootForTest compose : composeRoots(root, new ArrayList<>())) {
                SemanticsNode node = find(compose.getSemanticsOwner().getRootSemanticsNode(), key, SemanticsActions.INSTANCE.getSetText());
                if (node != null) {
                    return SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText()).getAction()
                            .invoke(new androidx.compose.ui.text.AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                }
            }
        }
        return false;
    }

    private static List<RootForTest> composeRoots(View v, List<RootForTest> out) {
        if (v instanceof RootForTest) {
            out.add((RootForTest) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                composeRoots(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static SemanticsNode find(SemanticsNode node, String key, androidx.compose.ui.semantics.SemanticsPropertyKey<?> action) {
        SemanticsConfiguration c = node.getConfig();
        List<?> texts = SemanticsConfigurationKt.getOrNull(c, SemanticsProperties.INSTANCE.getText());
        List<?> descriptions = SemanticsConfigurationKt.getOrNull(c, SemanticsProperties.INSTANCE.getContentDescription());
        boolean named = texts != null && texts.stream().anyMatch(t -> key.equals(t.toString()))
                || descriptions != null && descriptions.contains(key);
        if (named && SemanticsConfigurationKt.getOrNull(c, action) != null) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode f = find(child, key, action);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private org.robolectric.shadows.ShadowActivity.PermissionsRequest answered;

    /** The permissions that the activity on top asked for and that the user has not answered yet. */
    private org.robolectric.shadows.ShadowActivity.PermissionsRequest permissionAsked() {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(top()).getLastRequestedPermission();
        return r == answered ? null : r;
    }

    /** The activity on top, as a test sees it. */
    Activity top() {
        return stack.peek().get();
    }

    private List<View> roots() {
        // the windows over the activity (dialogs, popups), the latest first, then the activity's
        List<View> roots = new ArrayList<>();
        List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            if (w.isShown() && ((android.view.WindowManager.LayoutParams) w.getLayoutParams()).type
                    != android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                roots.add(w);
            }
        }
        roots.add(stack.peek().get().getWindow().getDecorView());
        return roots;
    }

    /** The windows laid out at the screen's size, so that the tree is the one drawn (a list's rows included). */
    private List<View> layOut() {
        List<View> roots = roots();
        int w = 1080, h = 1920;
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            // the activity's window, and a window over it that asks for the screen's height (a bottom sheet's), fill it
            boolean full = i == roots.size() - 1 || (root.getLayoutParams() != null
                    && root.getLayoutParams().height == android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, full ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
            root.layout(0, 0, w, full ? h : root.getMeasuredHeight());
        }
        return roots;
    }

    void show(File dir, int n, String what) throws Exception {
        current = this;
        Activity top = stack.peek().get();
        System.out.println("== screen " + n + " (" + what + "): " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        List<View> roots = layOut();
        for (View root : roots) {
            dump(root, "");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
        }
        for (android.app.Notification shown : shadowOf((android.app.NotificationManager) top.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("notification: " + shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": " + shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        if (shareSheet != null) {
            Intent shared = shareSheet.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("share sheet (share:APP / share:): " + shareSheet.getCharSequenceExtra(Intent.EXTRA_TITLE)
                    + ": " + (shared == null ? "" : shared.getStringExtra(Intent.EXTRA_TEXT)));
        }
        if (permissionAsked() != null) {
            System.out.println("permission dialog (allow / deny): " + String.join(", ", permissionAsked().requestedPermissions));
        }
        Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (int i = roots.size() - 1; i >= 0; i--) {
            roots.get(i).draw(canvas);
        }
        dir.mkdirs();
        File out = new File(dir, String.format("%02d.png", n));
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        System.out.println("screenshot: " + out);
    }

    private static String idName(View v) {
        return v.getId() != View.NO_ID && v.getId() >>> 24 == 0x7f
                ? v.getResources().getResourceEntryName(v.getId()) : null;
    }

    private static String text(View v) {
        if (v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().length() > 0) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof TextView && ((TextView) v).getHint() != null) {
            return ((TextView) v).getHint().toString();
        }
        return v.getContentDescription() == null ? null : v.getContentDescription().toString();
    }

    /** The text of the page that a WebView shows, as loadPages fetched it. */
    private static String pageText(View web) {
        String page = current == null ? null : current.pages.get(web);
        return page == null ? "" : page.substring(page.indexOf('\n') + 1);
    }

    private static AppLauncher current;

    private static void dump(View v, String indent) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        String id = idName(v);
        String t = text(v);
        System.out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "")
                + (t != null ? " \"" + t + "\"" : "") + (v instanceof android.widget.Checkable && ((android.widget.Checkable) v).isChecked() ? " (checked)" : "")
                + (v.getVisibility() == View.INVISIBLE ? " (invisible)" : ""));
        if (v instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) v).getLastLoadedUrl() != null) {
            System.out.println(indent + "  page " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl() + ": " + pageText(v));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
