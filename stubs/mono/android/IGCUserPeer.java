package mono.android;

/** Plain stand-in for the Xamarin.Android runtime's interface of Java peers. */
public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
