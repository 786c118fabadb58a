/*
 * Bridges a push broadcast receiver to a managed runtime type: the static block registers the
 * class with its native method table, the constructor activates the managed counterpart, and
 * getPushOpenActivityIntent forwards every call to its native implementation. refList keeps
 * objects added through monodroidAddReference reachable until monodroidClearReferences empties it.
 */
package com.android;

public class ATPPushReceiver
	extends com.kumulos.android.PushBroadcastReceiver
	implements
		mono.android.IGCUserPeer
{

	public static final String __md_methods = "n_getPushOpenActivityIntent:(Landroid/content/Context;Lcom/kumulos/android/PushMessage;)Landroid/content/Intent;:GetGetPushOpenActivityIntent_Landroid_content_Context_Lcom_kumulos_android_PushMessage_Handler\n";

	static {
		mono.android.Runtime.register ("ATPTour.Droid.ATPPushReceiver, ATPTour.Android", ATPPushReceiver.class, __md_methods);
	}


		public ATPPushReceiver () {
			super ();
			// Activation runs only when the runtime class is exactly ATPPushReceiver, so subclass
			// instances skip this call.
			if (getClass () == ATPPushReceiver.class)
				mono.android.TypeManager.Activate ("ATPTour.Droid.ATPPushReceiver, ATPTour.Android", "", this, new java.lang.Object[] {  });
		}

		public android.content.Intent getPushOpenActivityIntent (android.content.Context p0, com.kumulos.android.PushMessage p1)
		{
			return n_getPushOpenActivityIntent (p0, p1);
		}

		private native android.content.Intent n_getPushOpenActivityIntent (android.content.Context p0, com.kumulos.android.PushMessage p1);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
