/*
 * Takes over how LocalActivityManager moves each child activity record through its lifecycle.
 * moveToState steps a record between states with one ActivityController per record, kept in an
 * identity map keyed by the record. performPause, performDestroy and dispatchDestroy send pause
 * and teardown through the same controllers. Records are reached only by reflection on field
 * names, so those names and the state numbers must match the framework class being shadowed.
 */
package com.ky.zhongchengbaojn;

import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for an ActivityGroup's tabs (HomeActivity): Robolectric's own TabHost shadow shows
 * no tab content, and the framework starts a group's child activities through ActivityThread, which
 * Robolectric does not run. Here TabHost works as on a device and each child activity goes through
 * Robolectric's ActivityController, with the group as its parent. Registered for all tests and the
 * launcher in robolectric.properties.
 */
public final class ActivityGroupShadows {
    private ActivityGroupShadows() {
    }

    /** TabHost as the framework has it (in place of Robolectric's stand-in). */
    @Implements(TabHost.class)
    public static class TabHostShadow extends ShadowViewGroup {
    }

    /** TabHost.TabSpec as the framework has it. */
    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }

    /** Runs the group's child activities through Robolectric's ActivityController. */
    @Implements(LocalActivityManager.class)
    public static class LocalActivityManagerShadow {
        /**
         * These numbers are compared with the record's curState field, so they must equal
         * LocalActivityManager's own constants; the < and >= checks below rely on their order.
         */
        private static final int RESTORED = 0, INITIALIZING = 1, CREATED = 2, STARTED = 3, RESUMED = 4, DESTROYED = 5;
        private static final String RECORD = "android.app.LocalActivityManager$LocalActivityRecord";

        @RealObject
        private LocalActivityManager real;
        /**
         * IdentityHashMap matches records by reference. A record's controller is stored when
         * moveToState first creates it and stays until end removes it.
         */
        private final Map<Object, ActivityController<? extends Activity>> controllers = new IdentityHashMap<>();

        @Implementation
        protected void moveToState(@ClassName(RECORD) Object r, int desired) throws ClassNotFoundException {
            // Records that are restored or destroyed are left as they are.
            int state = getField(r, "curState");
            if (state == RESTORED || state == DESTROYED) {
                return;
            }
            ActivityController<? extends Activity> c = controllers.get(r);
            // First move for a record: builds the activity from the record's intent, sets the
            // group as its parent and the record id as its embedded id, then creates and starts it
            // with the saved state. The activity and its window are written back into the record.
            if (state == INITIALIZING) {
                Intent intent = getField(r, "intent");
                c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                setField(Activity.class, c.get(), "mParent", getField(real, "mParent"));
                setField(Activity.class, c.get(), "mEmbeddedID", getField(r, "id"));
                controllers.put(r, c);
                c.create(getField(r, "instanceState")).start().postCreate(null);
                setField(r, "activity", c.get());
                setField(r, "window", c.get().getWindow());
                // create has used the saved state, so it is cleared from the record.
                setField(r, "instanceState", null);
                state = STARTED;
            } else if (state == CREATED && desired > CREATED) {
                c.restart();
                state = STARTED;
            } else if (state == RESUMED && desired < RESUMED) {
                c.pause();
                state = STARTED;
                if (desired == CREATED) {
                    c.stop();
                    state = CREATED;
                }
            } else if (state == STARTED && desired == CREATED) {
                c.stop();
                state = CREATED;
            }
            // A shared last step, so both the fresh path and the restarted path reach RESUMED with
            // one resume call.
            if (state == STARTED && desired == RESUMED) {
                c.resume();
                state = RESUMED;
            }
            // Writing curState back is what makes the next call start from the state reached here.
            setField(r, "curState", state);
        }

        @Implementation
        protected void performPause(@ClassName(RECORD) Object r, boolean finishing) {
            // Pauses through the controller only; curState is left unchanged.
            controllers.get(r).pause();
        }

        @Implementation
        protected Window performDestroy(@ClassName(RECORD) Object r, boolean finishing) {
            // The window is read before the record's fields are cleared so that it can be
            // returned.
            Window window = getField(r, "window");
            end(r);
            setField(r, "activity", null);
            setField(r, "window", null);
            return window;
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            // Ends every record from a copy of the list, then clears both the record list and the
            // map, which leaves the manager empty.
            List<?> records = getField(real, "mActivityArray");
            for (Object r : new ArrayList<Object>(records)) {
                end(r);
            }
            ((Map<?, ?>) getField(real, "mActivities")).clear();
            records.clear();
        }

        /**
         * Unwinds in lifecycle order: pause only if RESUMED, stop if STARTED or RESUMED, then
         * destroy; a STARTED record gets stop and destroy. A record without a controller is just
         * marked DESTROYED.
         */
        private void end(Object r) {
            ActivityController<? extends Activity> c = controllers.remove(r);
            int state = getField(r, "curState");
            if (c != null) {
                if (state == RESUMED) {
                    c.pause();
                }
                if (state >= STARTED) {
                    c.stop();
                }
                c.destroy();
            }
            setField(r, "curState", DESTROYED);
        }
    }
}
