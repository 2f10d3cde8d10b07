/*
 * Immutable pair of an integer event code and a data string, both fixed in the constructor.
 */
package unnamed;

/**
 * 通过 EventBus 发给页面的网页消息：事件码与数据
 */
public class MessageEvent {
    private final int event;
    private final String data;

    public MessageEvent(int event, String data) {
        this.event = event;
        this.data = data;
    }

    public int getEvent() {
        return event;
    }

    public String getData() {
        return data;
    }
}
