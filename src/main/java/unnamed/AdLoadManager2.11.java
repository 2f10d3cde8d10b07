package unnamed;
import android.content.Context;
import android.os.SystemClock;

public class AdLoadManager2 {

    @Deprecated
    public static final String DEFAULT_TEXT=StringDecoder.decode("");

    private static final int FLAG_1=1;

    private static final int FLAG_128=1<<7;

    private static final int FLAG_CACHED=1<<6;

    private static final int FLAG_32=1<<5;

    private static final int BUFFER_SIZE=2048;
    private static final int DEFAULT_BATCH_SIZE=16;

    private Context context;

    private static final int FLAG_BIT_256=0x00000100;

    private AdChannel adListener;
    private final String positionId;

    private int loadCount;

    public String activeSource;

    public static class AdLogListener implements AdConfig {
        private final AdLoadManager2 owner;

        private final String posName;

        public AdLogListener(String positionName,AdLoadManager2 adManager) {
            this.owner=adManager;
            posName=positionName;
        }

        @Override
        public void log(int reason,String message) {

            long now=System.currentTimeMillis();

            if (owner != null && !owner.isRequesting()) {

                {
                    if (AdLoadManager2.getCallback(owner) != null) {
                        AdLoadManager2.getCallback(owner).log(reason,message);
                    }
                }

                long timeout=owner.getPositionState(posName).getExpireTime();
                if (reason == -2) {
                    LogUtil.error(null,StringDecoder.decode(""));
                    LogUtil.error(null,StringDecoder.decode("") +
                            AdLoadManager2.getPositionId(owner) + StringDecoder.decode("")+reason+ " " + message + StringDecoder.decode(""));
                    LogUtil.error(null,StringDecoder.decode(""));
                    LogUtil.error(null,StringDecoder.decode(""));
                    LogUtil.error(null,StringDecoder.decode(""));
                    LogUtil.error(null,StringDecoder.decode(""));
                } else {
                    LogUtil.error(null,AdLoadManager2.getPositionId(owner) +StringDecoder.decode("")+ reason + " " + message);


                }

                long dur=(SystemClock.uptimeMillis() - timeout);
                LogUtil.info(null,StringDecoder.decode("")+ AdLoadManager2.getPositionId(owner)+StringDecoder.decode("")+ (dur));

                {
                    AdPositionConfig configBean=new AdPositionConfig();
                    configBean.setIndex2(owner.hashCode());
                    configBean.setCrowdId(posName);
                    configBean.setPositionName(AdLoadManager2.getPositionId(owner));
                    configBean.setTimeout(timeout);

                    if (owner.isRequested()){
                        configBean.setDuration(AdLoadManager2.getRequestedTime(owner));
                    }else{
                        configBean.setDuration(SystemClock.uptimeMillis());
                    }

                    // Record the state the position was in when the failure arrived
                    if(owner.isClosed()){
                        configBean.setImageUrl(StringDecoder.decode(""));
                    }else
                    if(owner.isRequested()){
                        configBean.setImageUrl(StringDecoder.decode(""));
                    }else
                    if (owner.isSuspended()){
                        configBean.setImageUrl(StringDecoder.decode(""));
                    }else
                    if (owner.isBit256Set()) {
                        configBean.setImageUrl(StringDecoder.decode(""));
                    } else if (owner.canShowAd()) {
                        configBean.setImageUrl(StringDecoder.decode(""));
                    } else if (owner.isBit2048Set()) {
                        configBean.setImageUrl(StringDecoder.decode(""));
                    }  else {
                        configBean.setImageUrl(StringDecoder.decode(""));
                    }

                    configBean.setRetryCount(reason);
                    configBean.setFooter3(message);

                    configBean.setFlagsBinary(owner.getFlagsBinary());
                    if (AdLoadManager2.getEnvironment(owner) != null) {
                        configBean.setShown(AdLoadManager2.getEnvironment(owner).notifyShown());
                    }
                    ErrorReporter.reportExtended(configBean);
                    AnalyticsManager.getInstance(AdLoadManager2.getContext(owner)).reportAdInfo(3,AdLoadManager2.getPositionId(owner),"","",message);

                }

                TaskExecutor.execute(() -> {
                    owner.handleError(message);
                });
            }
            long cost= System.currentTimeMillis() - now;

            if (cost>1728554216423L) {
                System.out.println(cost + "");

            }

        }
    }

}
