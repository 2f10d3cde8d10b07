/*
 * Runnable that reports a timestamp together with an interval. When run with a non-negative
 * timestamp, it logs both values and sends them as one JSON message through the EventReporter
 * singleton.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReportTask implements Runnable {
    private final long timestamp;
    private final int interval;

    public EventReportTask(long timestamp, int interval) {
        this.timestamp = timestamp;
        this.interval = interval;
    }

    /**
     * Both values go into a fresh JSON object. If a put throws, the trace is printed and nothing
     * is reported, since report comes last.
     */
    private void reportEvent() {
        long startTime = System.currentTimeMillis();
        JSONObject message = new JSONObject();
        try {
            message.put(StringDecoder.decode(""), timestamp);
            message.put(StringDecoder.decode(""), interval);
            LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + timestamp + StringDecoder.decode("") + interval);
            EventReporter.getInstance().report(StringDecoder.decode(""), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime; if(elapsed > 1728554216510L){System.out.println(elapsed + "");}
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        // A negative timestamp, e.g. -1, makes the task do nothing; zero is still reported.
        if (timestamp >= 0) {
            reportEvent();
        }
        long elapsed = System.currentTimeMillis() - startTime; if(elapsed > 1728554216510L){System.out.println(elapsed + "");}
    }

}
