/*
 * Fills the router's route table for the "nature" group with a single activity entry whenever the
 * group is loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brabevia.show.main.NatureNice1410158MainActivity;

import java.util.Map;

/** What arouter-compiler generates for the "nature" group (no annotation processor runs on Kotlin here). */
public class ARouter$$Group$$nature implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key is the path used for lookup; its value ties that path to the activity class
        // in group "nature".
        atlas.put("/nature/NatureNice1410158YueDongMainPage", RouteMeta.build(RouteType.ACTIVITY,
                NatureNice1410158MainActivity.class, "/nature/natureniceyuedongmainpage", "nature", null, -1, -2147483648));
    }
}
