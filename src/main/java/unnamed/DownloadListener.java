/*
 * Download callbacks: a start, then either the finished file or the error.
 */
package unnamed;

import java.io.File;

/**
 * 下载结果监听
 */
public interface DownloadListener {
    // 下载开始
    void onStart();

    // 下载结束：成功或失败具体原因
    void onSuccess(File file);
    void onError(Throwable e);
}
