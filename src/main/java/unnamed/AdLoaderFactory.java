/*
 * Declares one factory method that builds an AdLoader from a context, an ad request, a position
 * config item, a listener, a container and a priority source string.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderFactory {

    AdLoader createLoader(Context context, AdRequest adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener3 adListener2, AdContainer adContainer, String prioritySource);
}
