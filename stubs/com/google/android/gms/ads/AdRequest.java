// Stand-in for the ads SDK (Google Mobile Ads): no ad service is reached here.
package com.google.android.gms.ads;

/** An ad request; it carries nothing, as no ad is ever fetched. */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
