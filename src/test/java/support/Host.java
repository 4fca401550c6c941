package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import adplatform.StandInServer;

/**
 * What the host does around the app in tests: the stand-in ad platform, a fresh process (the SDKs keep their
 * state in statics, which one Robolectric sandbox shares between tests) and time passing on the main thread.
 */
public final class Host {

    /**
     * Paths under target/classes, written with slashes; start turns each one into a dotted package
     * name. Classes are found on disk, so anything not compiled into target/classes is not reset.
     */
    private static final String[] PACKAGES = {"com/meltefen", "com/fentalix", "org/cocos2dx"};
    /**
     * Activities built by startNext, kept so the next start can take them through pause, stop and
     * destroy.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private Host() {
    }

    /** Starts the stand-in server and clears the app's static state, as a new process would have it. */
    public static void start() {
        // Tears down earlier activities before their statics are cleared, following the lifecycle
        // order pause, stop, destroy.
        started.forEach(page -> page.pause().stop().destroy());
        started.clear();
        // StandInServer.start returns at once after its first call, so one server serves every
        // test.
        StandInServer.start();
        for (String pkg : PACKAGES) {
            reset(new File("target/classes/" + pkg), pkg.replace('/', '.'));
        }
    }

    private static void reset(File dir, String pkg) {
        // listFiles gives null for a missing path or a non-directory. In that case nothing is
        // reset, for example before a build.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                reset(file, pkg + "." + name);
            } else if (name.endsWith(".class")) {
                try {
                    // Strips the six characters of ".class". Nested classes load by the
                    // Outer$Inner file name, which is already their binary name. forName also runs
                    // the static initializers of classes not yet loaded.
                    resetStatics(Class.forName(pkg + "." + name.substring(0, name.length() - 6)));
                } catch (ReflectiveOperationException | LinkageError e) {
                    // Any load failure aborts the test instead of leaving some classes unreset.
                    throw new AssertionError(e);
                }
            }
        }
    }

    private static void resetStatics(Class<?> type) throws IllegalAccessException {
        // Interfaces and enums are skipped, since their static fields are constants or enum
        // instances.
        if (type.isInterface() || type.isEnum()) {
            return;
        }
        for (Field field : type.getDeclaredFields()) {
            int mod = field.getModifiers();
            // Skips instance fields, compiler-generated fields, and names beginning with two
            // underscores.
            if (!Modifier.isStatic(mod) || field.isSynthetic() || field.getName().startsWith("__")) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(null);
            // Collections and maps are emptied in place, even when the field is final. Shared
            // instances such as Cocos2dxJavascriptJavaBridge.scripts therefore keep their identity
            // but lose their contents.
            if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (Modifier.isFinal(mod)) {
                // Other final fields keep their value.
                continue;
            } else if (field.getType() == boolean.class) {
                field.setBoolean(null, false);
            } else if (field.getType() == int.class) {
                field.setInt(null, 0);
            } else if (field.getType() == long.class) {
                field.setLong(null, 0);
            } else if (!field.getType().isPrimitive()) {
                field.set(null, null);
            }
        }
    }

    /** Runs the main thread's due work until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        // Makes at most 501 checks with 20 ms sleeps between them: about ten seconds, plus the
        // time spent in idle and in the condition.
        for (int tries = 0; ; tries++) {
            // Runs everything already due without moving the clock, so delayed posts keep waiting;
            // the sleep gives other threads time to deliver their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The limit is tested after the condition, so the last try still gets its check.
            if (tries == 500) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the given time pass on the main thread (countdowns, the repeat-click guard). */
    public static void pass(Duration time) {
        // Moves the looper clock forward and runs posts due within that span; for example, six
        // seconds runs a post delayed by five.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Starts the activity that from asked for, as Android would. */
    public static Activity startNext(Activity from, Class<? extends Activity> type) {
        // Takes the intent off the queue, so each intent is started once. With no intent queued,
        // this is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume.
        started.add(Robolectric.buildActivity(type, intent).setup());
        return started.get(started.size() - 1).get();
    }

    /** Clicks the text control under root whose text starts with text. */
    public static void click(View root, String text) {
        // The search runs depth-first in tree order and the first match wins. Buttons count too,
        // since Button extends TextView.
        for (TextView view : all(root, TextView.class)) {
            if (view.getText().toString().startsWith(text)) {
                view.performClick();
                return;
            }
        }
        // A missing control fails the test.
        throw new AssertionError("no control " + text);
    }

    /** The views of a type in the tree under root. */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        // Pre-order: the root comes first if it matches, then each child's subtree in child order.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // The instanceof test sits in the loop condition, so a root that is not a ViewGroup
        // contributes only itself.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
