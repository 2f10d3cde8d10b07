package unnamed;

public interface Callback2 {
    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 失败回调
     *
     * @param errCode 错误码
     * @param error   错误信息
     */
    void onError(int errCode, String error);

    /**
     * 错误码
     */
    interface Codes {

        int CODE_0 = 0;

        int CODE_1 = 1;

        int CODE_2 = 2;

        int CODE_3 = 3;
    }
}
