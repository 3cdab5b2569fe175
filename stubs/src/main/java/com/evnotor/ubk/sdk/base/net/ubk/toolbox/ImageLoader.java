// Stand-in for the ad SDK's image loader (com.evnotor.ubk.sdk). The ad image service is not rebuilt:
// it fetches nothing, and the views it is handed to show a placeholder.
package com.evnotor.ubk.sdk.base.net.ubk.toolbox;

public class ImageLoader {
}
