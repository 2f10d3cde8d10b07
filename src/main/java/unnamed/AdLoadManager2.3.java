package unnamed;
import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AdLoadManager2广告加载管理器，负责从多个来源选择广告加载器并上报广告位信息
 */
public class AdLoadManager2 {

    // 日志标签
    private String logTag;
    /**
     * 最后检查时间（毫秒）
     */
    private long lastCheckTime;
    private int flags = 0; // 标志位集合
    /**
     * 0x40 标志位
     * 对应二进制：0100 0000
     */
    private static final int FLAG_CACHED = 0x40;
    private AdContainer config;
    private AdLoader adLoader; // 广告加载器
    private Context context; // 应用上下文
    // 绑定到加载器上的回调监听
    private AdChannel adListener;
    private String adPositionTypeName; // 广告位类型名称
    /**
     * 最终的活跃广告源标识
     */
    public String activeSource;
    /**
     * 请求标识
     */
    private String requestKey;
    /**
     * 广告位 id
     */
    private final String positionId;
    private boolean loaded; // 加载完成标志
    private final AtomicBoolean destroyed;
    private boolean fallbackEnabled = false;
    private AdLoader currentLoader = null; // 当前选中的加载器

    /**
     * 加载最佳加载器（Loader）辅助方法
     * 执行流程：
     * 1. 使用LoaderSelector.selectLoaders()获取两个候选Loader
     * 2. 基于同一标识创建两个备用Loader（索引0和1）
     * 3. 按eCPM比较，把备用Loader插入候选数组
     * 返回：两个候选Loader数组 [0]=最优, [1]=次优
     */
    private AdLoader[] loadBestLoaders() {
        long time = System.currentTimeMillis();

        // 获取两个候选Loader
        AdLoader[] loaders = LoaderSelector.selectLoaders(positionId, this, null, true, false);
        if (loaders != null && loaders[0] != null) {
            // 记录候选加载器信息
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + loaders[0].getSourceName() + StringDecoder.decode("") + loaders[0].getLoaderId() + StringDecoder.decode("") + loaders[0].getAdType() + StringDecoder.decode("") + loaders[0].getPlacement() + StringDecoder.decode("") + loaders[0].getEcpm() + StringDecoder.decode("") + loaders[0].getStatus() + StringDecoder.decode("") + loaders[0].getRequestTime() + StringDecoder.decode("") + requestKey);
        }
        if (loaders != null && loaders[1] != null) {
            // 记录候选加载器信息
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + loaders[1].getSourceName() + StringDecoder.decode("") + loaders[1].getLoaderId() + StringDecoder.decode("") + loaders[1].getAdType() + StringDecoder.decode("") + loaders[1].getPlacement() + StringDecoder.decode("") + loaders[1].getEcpm() + StringDecoder.decode("") + loaders[1].getStatus() + StringDecoder.decode("") + loaders[1].getRequestTime() + StringDecoder.decode("") + requestKey);
        }
        // 备用Loader
        AdLoader backupLoader1 = null;
        AdLoader backupLoader2 = null;
        String bidTokenOrPositionId = getSourcePositionId();

        if (bidTokenOrPositionId != null) {
            backupLoader1 = createLoader(bidTokenOrPositionId, requestKey, 0);
            if (backupLoader1 != null) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + backupLoader1.getSourceName() + StringDecoder.decode("") + backupLoader1.getLoaderId() + StringDecoder.decode("") + backupLoader1.getAdType() + StringDecoder.decode("") + backupLoader1.getPlacement() + StringDecoder.decode("") + backupLoader1.getEcpm() + StringDecoder.decode("") + backupLoader1.getStatus() + StringDecoder.decode("") + backupLoader1.getRequestTime() + StringDecoder.decode("") + requestKey);
            }
            backupLoader2 = createLoader(bidTokenOrPositionId, requestKey, 1);
            if (backupLoader2 != null) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + backupLoader2.getSourceName() + StringDecoder.decode("") + backupLoader2.getLoaderId() + StringDecoder.decode("") + backupLoader2.getAdType() + StringDecoder.decode("") + backupLoader2.getPlacement() + StringDecoder.decode("") + backupLoader2.getEcpm() + StringDecoder.decode("") + backupLoader2.getStatus() + StringDecoder.decode("") + backupLoader2.getRequestTime() + StringDecoder.decode("") + requestKey);
            }
        }

        // 选择最优Loader
        AdLoader[] adLoaders = {loaders[0], loaders[1]}; // 初始0和1
        // 按eCPM把第一个备用Loader插入候选数组
        if (adLoaders[0] != null) {
            if (backupLoader1 != null) {
                if (backupLoader1.getEcpm() >= adLoaders[0].getEcpm()) {
                    adLoaders[1] = adLoaders[0];
                    adLoaders[0] = backupLoader1;
                } else {
                    if (adLoaders[1] == null || backupLoader1.getEcpm() >= adLoaders[1].getEcpm()) {
                        adLoaders[1] = backupLoader1;
                    }
                }
            }
        } else {
            adLoaders[0] = backupLoader1;
        }
        // 按eCPM把第二个备用Loader插入候选数组
        if (adLoaders[0] != null) {
            if (backupLoader2 != null) {
                if (backupLoader2.getEcpm() >= adLoaders[0].getEcpm()) {
                    adLoaders[1] = adLoaders[0];
                    adLoaders[0] = backupLoader2;
                } else {
                    if (adLoaders[1] == null || backupLoader2.getEcpm() >= adLoaders[1].getEcpm()) {
                        adLoaders[1] = backupLoader2;
                    }
                }
            }
        } else {
            adLoaders[0] = backupLoader2;
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216428L) {
            System.out.println(cost + "");
        }
        return adLoaders;
    }

    /**
     * 获取广告位类型名称
     * @return 广告位类型名称
     */
    public static String getTag(AdLoadManager2 adLoadManager2) {
        long time = System.currentTimeMillis();
        String asp = adLoadManager2.adPositionTypeName;
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216429L) {
            System.out.println(cost + "");
        }
        return asp;
    }

    /**
     * 检查是否包含指定标志
     * @param flag 要检查的标志
     * @return 是否包含该标志
     */
    private boolean hasFlag(int flag) {
        long time = System.currentTimeMillis();
        boolean oper = (flags & flag) == flag;
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216425L) {
            System.out.println(cost + "");
        }
        // 位运算检查标志位是否全部被设置
        return oper;
    }

    /**
     * 上报广告位详细信息
     * 构建并发送广告位的统计信息
     * 包括位置、类型、CP信息等
     * @param positionConfigBean 广告位配置对象
     * @param isReady 作为字符串写入上报数据的数值
     */
    private void reportAdPosition(PositionConfigBean positionConfigBean, int isReady) {
        long time = System.currentTimeMillis();
        AdPositionConfig adPositionConfig = new AdPositionConfig();
        if (config != null) {
            adPositionConfig.setContainerId(config.getContainerId());
            adPositionConfig.setPositionId(positionId);
            adPositionConfig.setSourceUrl(config.getContainerId());
            adPositionConfig.setAdSource(config.getContainerType());
        }
        // 传入的配置为空时从缓存中获取广告位配置，否则用传入的配置
        PositionConfigBean currentPositionConfig = null;
        if (positionConfigBean != null) {
            currentPositionConfig = positionConfigBean;
        } else {
            currentPositionConfig = AdConfigCache.getPositionConfig(positionId);
        }
        // 填充广告位配置信息
        if (currentPositionConfig != null) {
            adPositionConfig.setCpPosId(currentPositionConfig.getCpAdPosId());
            adPositionConfig.setVPosId(currentPositionConfig.getVAdPosId());
            adPositionConfig.setVadPosName(currentPositionConfig.getVadPosName());
            adPositionConfig.setAdPosName(currentPositionConfig.getAdPosName());
            adPositionConfig.setAdPositionType(currentPositionConfig.getAdPositionType());
            adPositionConfig.setAdPositionTypeName(currentPositionConfig.getAdPositionTypeName());
            adPositionConfig.setDescription(StringDecoder.decode(""));
            adPositionConfig.setBody(String.valueOf(isReady));
            adPositionConfig.setImageUrl(StringDecoder.decode(""));
            adPositionConfig.setLocation(currentPositionConfig.getStgId());
            adPositionConfig.setComment(currentPositionConfig.getStgName());
            adPositionConfig.setServerName(currentPositionConfig.getCrowdId());
            adPositionConfig.setTag(currentPositionConfig.getModuleId());
            adPositionConfig.setHash(currentPositionConfig.getModuleName());
            adPositionConfig.setMaxCount(currentPositionConfig.getEcpmLimit());
            adPositionConfig.setRequestKey(requestKey);
        }
        ErrorReporter.reportShort(adPositionConfig, getProvider(), 701, StringDecoder.decode(""));
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216428L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 获取最后检查时间
     * @return 最后检查的时间戳（毫秒级）
     */
    public static long getLastUpdateTime(AdLoadManager2 adLoadManager2) {
        long time = System.currentTimeMillis();
        long lastCheckTime = adLoadManager2.lastCheckTime;
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216429L) {
            System.out.println(cost + "");
        }
        return lastCheckTime;
    }

    /**
     * 绑定广告加载事件监听器，将当前广告加载器与回调监听关联
     * @param currentPositionConfig 当前广告位配置
     */
    private void bindLoaderListener(PositionConfigBean currentPositionConfig) {
        long time = System.currentTimeMillis();
        if (currentLoader != null && adListener != null) {
            currentLoader.attachChannel(adListener);
            if (currentLoader.getAdUnit() != null) {
                currentLoader.setPosId(currentLoader.getAdUnit().getPosId());
            } else {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + currentLoader + StringDecoder.decode("") + adListener);
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216428L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 添加标志
     * @param flag 要添加的标志
     */
    private void addFlag(int flag) {
        long time = System.currentTimeMillis();
        // 进行位运算，将特定的标志位添加到成员变量 flags 中
        this.flags |= flag;
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216425L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 广告加载器获取与选择核心函数
     * 从多源获取广告加载器，并选择最优的一个
     *
     * 执行流程：
     * 1. 当前无就绪广告且允许时，从备用缓存获取加载器
     * 2. 从主工厂获取新的加载器
     * 3. 启用缓存时从缓存池获取缓存加载器
     * 4. 比较并选择最优加载器
     * 5. 记录价差信息
     * 6. 更新活跃源
     *
     * @param currentPositionConfig 当前广告位配置
     * @param isPreload            为false时停止所选加载器的加载
     * @return 最优广告加载器，如果没有则返回null
     */
    private AdLoader fetchLoader(PositionConfigBean currentPositionConfig, final boolean isPreload) {
        long time = System.currentTimeMillis();
        String bidTokenOrPositionId = getBidTokenOrPositionId();
        String stateCode = getStateCode();
        String stateName = getStateName();


        // 通过广告回调检查当前广告是否就绪
        boolean isCurrentAdReady = getAdCallback() != null && getAdCallback().isReady();

        AdLoader fallbackAdLoader = null;
        // 只有在当前无准备好的广告时, 才尝试获取备用高eCPM广告
        if (!isCurrentAdReady) {
            // 检查广告位是否允许使用高eCPM缓存
            if (HighEcpmAdCache.getInstance().isSourceAllowed(positionId, currentPositionConfig)) {
                LogUtil.info(logTag, StringDecoder.decode(""));
                // 从备用缓存池获取加载器
                fallbackAdLoader = AdCachePool.getFallbackFactory().pollLoader(stateCode, false);
                if (fallbackAdLoader != null) {
                    LogUtil.info(logTag, StringDecoder.decode("") + fallbackAdLoader.getLoaderId());
                    LogUtil.info(logTag, StringDecoder.decode("") + fallbackAdLoader.getEcpm());
                } else {
                    LogUtil.info(logTag, StringDecoder.decode(""));
                    // 未取到加载器时清除高价缓存
                    HighEcpmAdCache.getInstance().evict(stateCode);
                }
            } else {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }
        } else {
            LogUtil.info(logTag, StringDecoder.decode(""));
        }

        // 从主工厂获取加载器
        AdLoader newAdLoader = AdCachePool.getPrimaryFactory().obtainLoader(stateName, getPositionId(), getBidToken(), false);
        boolean isPresent = AdCachePool.getPrimaryFactory().isLoaderPresent(bidTokenOrPositionId, stateName);
        if (newAdLoader != null) {
            LogUtil.info(logTag, StringDecoder.decode("") + newAdLoader.getLoaderId());
            LogUtil.info(logTag, StringDecoder.decode("") + newAdLoader.getEcpm());
        } else {
            LogUtil.info(logTag, StringDecoder.decode(""));
        }

        // 从缓存池获取缓存加载器
        AdLoader cacheAdLoader = null;
        // 判断当前广告位是否开启缓存
        if (currentPositionConfig.isEnableCache()) {
            LogUtil.info(logTag, StringDecoder.decode(""));
            cacheAdLoader = AdCachePool.getTertiaryFactory().findCachedLoader(bidTokenOrPositionId);
            if (cacheAdLoader != null) {
                LogUtil.info(logTag, StringDecoder.decode("") + cacheAdLoader.getLoaderId());
                LogUtil.info(logTag, StringDecoder.decode("") + cacheAdLoader.getEcpm());
            } else {
                LogUtil.info(logTag, StringDecoder.decode(""));
            }
        } else {
            LogUtil.info(logTag, StringDecoder.decode(""));
        }

        // 比较并选择最优加载器
        //比较备用加载器和新创建的主加载器
        AdLoader newLoader = pickBetterLoader(fallbackAdLoader, newAdLoader);
        //将缓存加载器与当前结果比较
        newLoader = pickBetterLoader(cacheAdLoader, newLoader);
        //备用和缓存加载器都没有且主工厂中也不存在时，不返回任何加载器
        if (fallbackAdLoader == null && cacheAdLoader == null && !isPresent) {
            LogUtil.debug(logTag, StringDecoder.decode(""));
            newLoader = null;
        }

        if (newLoader != null) {
            // 备用加载器未被选中时，记录其价格和选中加载器的eCPM
            if (fallbackAdLoader != null && newLoader != fallbackAdLoader) {
                fallbackAdLoader.getPriceInfo().setPrice(fallbackAdLoader.getEcpm());
                double nowEcpm = newLoader.getEcpm();
                fallbackAdLoader.getPriceInfo().setRate(nowEcpm);
            }
            LogUtil.info(logTag, StringDecoder.decode("") + newLoader.getLoaderId());
            if (!isPreload) {
                newLoader.stopLoading();
            }
            // 更新活跃源
            if (newLoader.isPrimarySource()) {
                activeSource = stateCode;
            }
            if (newLoader.isSecondarySource()) {
                activeSource = stateName;
            }

            activeSource = bidTokenOrPositionId;
            long cost = System.currentTimeMillis() - time;
            if (cost > 1728554216426L) {
                System.out.println(cost + "");
            }
            return newLoader;
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1728554216426L) {
            System.out.println(cost + "");
        }
        return null;
    }

}
