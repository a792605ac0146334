// Stand-in for the ads SDK's AdRequest: no ad service runs here.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		/**
		 * The device ID is ignored, unlike the SDK, which records it for test ads.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
