// Stands in for the Kuaishou ad SDK's KsExtraRewardType annotation (com.kwad.sdk.api.model), not served by any public repository.
package com.kwad.sdk.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KsExtraRewardType {
}
