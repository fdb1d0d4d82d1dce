/*
 * Base for the app tests. Before each test it resets the ad manager's static fields and the OAID
 * holder, then launches AppActivity with its main looper not yet run, so each test chooses when
 * queued work runs. Scripts and tracking events are read back from Robolectric's shadow log, where
 * the engine bridge and the ad SDK's logger write under their tags. Reflection helpers read and
 * write private or static fields.
 */
package org.cocos2dx.javascript;

import android.os.Looper;

import com.czhj.sdk.logger.SigmobLog;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Android launches AppActivity as the app's start; its looper has not run yet. The static state
 * of the ad manager and the OAID holder is set back first, as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        for (Field field : AdManager.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                set(AdManager.class, field.getName(), field.getType() == boolean.class ? false : field.getType() == String.class ? "" : null);
            }
        }
        set(GetOaidObject.getInstance(), "oaid", null);
        // setup runs create, start and resume, and work posted meanwhile waits for idle or
        // advance.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(long millis) {
        // idleFor moves the looper clock forward and runs each task that falls due within the
        // span, so timers fire at their exact delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The scripts that reached the engine. */
    protected static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /** The ad SDK's committed tracking events of one category. */
    protected static List<JSONObject> events(String category) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SigmobLog.TAG)) {
            // Every message under the SDK's tag is parsed as JSON, so a non-JSON message there
            // makes this throw.
            JSONObject event = new JSONObject(item.msg);
            if (category.equals(event.optString("category"))) {
                events.add(event);
            }
        }
        return events;
    }

    /** How many tracking events of one category an ad type committed. */
    protected static int count(String category, String adType) throws Exception {
        int count = 0;
        for (JSONObject event : events(category)) {
            // getString throws if a matching event has no adtype.
            count += adType.equals(event.getString("adtype")) ? 1 : 0;
        }
        return count;
    }

    /** A private field of an object, or a static one of a class. */
    private static Field declared(Object owner, String name) throws Exception {
        // A Class owner means a static field of that class. Any other owner means a field declared
        // on its own class only, not on a superclass.
        Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static Object field(Object owner, String name) throws Exception {
        // Static fields are read with a null receiver.
        return declared(owner, name).get(owner instanceof Class ? null : owner);
    }

    protected static void set(Object owner, String name, Object value) throws Exception {
        declared(owner, name).set(owner instanceof Class ? null : owner, value);
    }
}
