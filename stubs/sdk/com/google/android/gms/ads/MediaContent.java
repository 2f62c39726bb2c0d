// Stand-in for Google Mobile Ads (pre-v20 API): MediaContent, the media of a native ad (none is ever served).
package com.google.android.gms.ads;

public interface MediaContent {
}
