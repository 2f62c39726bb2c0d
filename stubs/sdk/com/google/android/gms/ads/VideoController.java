// Stand-in for Google Mobile Ads (pre-v20 API): VideoController of a native ad's video. No ad is ever served.
package com.google.android.gms.ads;

public final class VideoController {
}
