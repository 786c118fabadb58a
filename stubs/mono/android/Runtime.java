package mono.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the Xamarin.Android runtime, a host program: it records each registration so
 * that a run can see it, and binds nothing.
 */
public final class Runtime {
    /** One entry a registration: the managed type, the Java class and its native methods. */
    public static final List<Object[]> registrations = new ArrayList<>();

    public static synchronized void register(String managedType, Class<?> javaClass, String methods) {
        registrations.add(new Object[] {managedType, javaClass, methods});
    }
}
