// Stand-in for the ads SDK's AdListener: no ad service runs here.
package com.google.android.gms.ads;

public abstract class AdListener {
	/**
	 * Only onAdClosed is here; the SDK's listener also has load and open callbacks.
	 */
	public void onAdClosed() {
	}
}
