// Stands in for the Kuaishou ad SDK's internal AdInfo model (com.kwad.sdk.core.response.model), not served by any public repository.
package com.kwad.sdk.core.response.model;

public class AdInfo {

    public AdBaseInfo adBaseInfo;

    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }
}
