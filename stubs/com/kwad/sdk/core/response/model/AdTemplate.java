// Stands in for the Kuaishou ad SDK's internal AdTemplate model (com.kwad.sdk.core.response.model), not served by any public repository.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {

    public List<AdInfo> adInfoList = new ArrayList<>();
}
