package androidx.lifecycle.runtime;

public final class R {

    public static final class id {
    	static {
    		view_tree_lifecycle_owner = 0x7f0a0298;
    	}
        public static final int view_tree_lifecycle_owner;
    }
}
