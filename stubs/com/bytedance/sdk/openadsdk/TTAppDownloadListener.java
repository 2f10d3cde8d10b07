// Stands in for the Pangle (CSJ) ad SDK's TTAppDownloadListener (com.bytedance.sdk.openadsdk), not served by any public repository:
// the stand-in ads download nothing, so no download state is ever reported.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
