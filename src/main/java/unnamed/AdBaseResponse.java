package unnamed;

/**
 * 以对象形式上报的响应数据的基类：字段按 fastjson 序列化后上报
 */
public class AdBaseResponse {
}
