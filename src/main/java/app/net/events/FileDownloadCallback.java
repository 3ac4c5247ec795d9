package app.net.events;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * Writes a response body into the given stream and then notifies the handler. What 0 means writing
 * ended; what 1 carries url and fileName on failure.
 */
public class FileDownloadCallback implements Callback {
    public final FileOutputStream outputStream;
    public final Handler handler;
    public final String url;
    public final String fileName;

    public FileDownloadCallback(int taskId, Handler handler, String url, String fileName, FileOutputStream os) {
        this.handler = handler;
        this.url = url;
        this.fileName = fileName;
        this.outputStream = os;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Without a handler, a failure is only printed.
        if (handler != null) {
            Message errorMessage = new Message();
            errorMessage.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("fileName", fileName);
            errorMessage.setData(bundle);
            handler.sendMessage(errorMessage);
        }
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        BufferedSink bufferedSink = null;
        boolean failed = false;
        try {
            // Create a buffered sink to write the stream to the file
            bufferedSink = Okio.buffer(Okio.sink(outputStream));
            // 使用 bufferedSink 进行操作
            bufferedSink.writeAll(response.body().source());
            // 关闭 bufferedSink
            bufferedSink.close();
        } catch (Exception e) {
            // Write errors are reported to the handler as what 1, and what 0 is not sent.
            failed = true;
            onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
        } finally {
            // Close the sink and delivery the buffered data to the file
            if (bufferedSink != null) {
                // Closing the sink also closes outputStream, and closing an already closed sink
                // has no effect.
                bufferedSink.close();
            }

            if (handler != null && !failed) {
                handler.sendEmptyMessage(0);  // 表示任务完成
            }
        }
    }
}
