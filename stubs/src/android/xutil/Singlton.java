// Stand-in for the unpublished android.xutil library (its singleton helper): one lazily created
// instance per class, made through the no-arg constructor and kept for the life of the process.
package android.xutil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class Singlton {
	private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();

	private Singlton() {
	}

	public static synchronized <T> T getInstance(Class<T> c) {
		Object instance = INSTANCES.get(c);
		if (instance == null) {
			try {
				Constructor<T> constructor = c.getDeclaredConstructor();
				constructor.setAccessible(true);
				instance = constructor.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("Cannot create " + c.getName(), e);
			}
			INSTANCES.put(c, instance);
		}
		return c.cast(instance);
	}
}
