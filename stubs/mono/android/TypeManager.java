package mono.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the Xamarin.Android runtime's type manager, a host program: it records each
 * activation so that a run can see which peer was activated as which managed type.
 */
public final class TypeManager {
    /** One entry an activation: the managed type, the constructor's signature, the peer, its arguments. */
    public static final List<Object[]> activations = new ArrayList<>();

    public static synchronized void Activate(String managedType, String signature, Object instance,
            Object[] arguments) {
        activations.add(new Object[] {managedType, signature, instance, arguments});
    }
}
