// Stand-in for the ad SDK's banner size: no registry serves that SDK, and an ad service is not
// rebuilt here. Only the member that Game uses.
package com.google.ads;

public final class AdSize {
	/**
	 * This stub's banner size has no width or height, unlike the SDK's.
	 */
	public static final AdSize BANNER = new AdSize();
}
