/*
 * load copies the asset stream into memory in 4 KB chunks, decodes it as UTF-8 and maps it onto
 * AdConfigData with fastjson. Any failure is logged as a warning, so callers never receive null.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 从 assets 读取预置广告位配置，读取或解析失败时返回空配置
 */
public class ConfigLoader {

    public AdConfigData load(Context context) {
        AdConfigData data = null;
        try (InputStream in = context.getAssets().open(StringDecoder.decode(""))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            data = JSON.parseObject(out.toString("UTF-8"), AdConfigData.class);
        } catch (Exception e) {
            LogUtil.warn(null, e.getMessage());
        }
        // Also covers parsing that yields null instead of throwing.
        return data != null ? data : new AdConfigData();
    }
}
