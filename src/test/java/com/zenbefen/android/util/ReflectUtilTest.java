/*
 * Exercises ReflectUtil's calls by class name against the nested Module class, and checks that an
 * absent class name gives null from each lookup rather than an exception.
 */
package com.zenbefen.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReflectUtilTest {

    /**
     * Each route marks its result: the constructor keeps the name as given, getInstance appends
     * "!", and describe puts a prefix in front, so the output shows how the object was built.
     */
    public static class Module {
        private final String name;

        public Module(String name) {
            this.name = name;
        }

        public static Module getInstance(String name) {
            return new Module(name + "!");
        }

        public String describe(String prefix) {
            return prefix + name;
        }
    }

    /** A module in the build is made and called by name. */
    @Test
    public void callsAModuleByName() {
        // Builds Module("comp") through its String constructor, then calls describe("style "),
        // which gives "style comp".
        Object result = ReflectUtil.invokeByConstructor(Module.class.getName(), new Class[]{String.class}, new Object[]{"comp"},
                "describe", new Class[]{String.class}, new Object[]{"style "});
        assertEquals("style comp", result);
        // The static factory route: getInstance("slider") keeps "slider!", and describe with an
        // empty prefix returns it unchanged.
        Module module = (Module) ReflectUtil.invokeByStaticMethod(Module.class.getName(), "getInstance",
                new Class[]{String.class}, new Object[]{"slider"});
        assertEquals("slider!", module.describe(""));
    }

    /** A module left out of the build shows as null, which the callers take as "not there". */
    @Test
    public void missingModuleGivesNull() {
        // A class name that does not exist on the test classpath.
        String missing = "com.zenbefen.android.factory.CompNoSuchStyle";
        assertNull(ReflectUtil.getClass(missing));
        assertNull(ReflectUtil.getFragment(missing));
        // (Object) null makes the varargs hold one null argument instead of passing a null array.
        assertNull(ReflectUtil.invoke(missing, "CloseServices", new Class[]{Context.class}, (Object) null));
        assertNull(ReflectUtil.invokeByStaticMethod(missing, "getInstance", new Class[]{}, new Object[]{}));
    }
}
