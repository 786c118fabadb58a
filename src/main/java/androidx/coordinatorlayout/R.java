package androidx.coordinatorlayout;

public final class R {

	public static final class attr {
		public static final int coordinatorLayoutStyle = 0x7f04013a;
		public static final int keylines = 0x7f04024a;
		public static final int layout_anchor = 0x7f040255;
		public static final int layout_anchorGravity = 0x7f040256;
		public static final int layout_behavior = 0x7f040257;
		public static final int layout_dodgeInsetEdges = 0x7f040288;
		public static final int layout_insetEdge = 0x7f040292;
		public static final int layout_keyline = 0x7f040293;
		public static final int statusBarBackground = 0x7f0403ef;
	}

	public static final class id {
		public static final int bottom = 0x7f0a0064;
		public static final int end = 0x7f0a00cd;
		public static final int left = 0x7f0a0149;
		public static final int none = 0x7f0a01d4;
		public static final int right = 0x7f0a0206;
		public static final int start = 0x7f0a0247;
		public static final int top = 0x7f0a0282;
	}

	public static final class style {
		public static final int Widget_Support_CoordinatorLayout = 0x7f12033c;
	}

	public static final class styleable {
		public static final int[] CoordinatorLayout = new int[]{
				0x7f04024a,
				0x7f0403ef
		};
		public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
		public static final int CoordinatorLayout_Layout_layout_anchor = 1;
		public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
		public static final int CoordinatorLayout_Layout_layout_behavior = 3;
		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
		public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
		public static final int CoordinatorLayout_Layout_layout_keyline = 6;
		public static final int[] CoordinatorLayout_Layout = new int[]{
				0x010100b3,
				0x7f040255,
				0x7f040256,
				0x7f040257,
				0x7f040288,
				0x7f040292,
				0x7f040293
		};
		public static final int CoordinatorLayout_keylines = 0;
		public static final int CoordinatorLayout_statusBarBackground = 1;
	}
}
