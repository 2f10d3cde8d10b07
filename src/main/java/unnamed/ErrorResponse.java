/*
 * Response body that adds the JSON fields result_info and error_type to those of AdBaseResponse.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ErrorResponse extends AdBaseResponse {
    @JSONField(name = "result_info")
    public String resultInfo;
    @JSONField(name = "error_type")
    public String errorType;

}
