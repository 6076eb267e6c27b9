// Stand-in for the safframework logging interceptor (com.safframework.http.interceptor, not served):
// a small working replacement with the builder members this app calls. It logs each request line
// and the response code to logcat under the configured tags.
package com.safframework.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (builder.loggable) {
            // Only the method and URL are logged here, and after the call only the status, URL and
            // time, whereas the library's interceptor also logs headers and bodies.
            Log.i(builder.requestTag, request.method() + " " + request.url());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        if (builder.loggable) {
            long ms = (System.nanoTime() - start) / 1_000_000L;
            String line = response.code() + " " + response.request().url() + " (" + ms + "ms)";
            Log.i(builder.responseTag, builder.hideVerticalLine ? line : "│ " + line);
        }
        return response;
    }

    public static class Builder {
        private boolean loggable;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";
        private boolean hideVerticalLine;

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        /** Starts the request settings (kept for the library's chained form). */
        public Builder request() {
            return this;
        }

        public Builder requestTag(String tag) {
            this.requestTag = tag;
            return this;
        }

        /** Starts the response settings (kept for the library's chained form). */
        public Builder response() {
            return this;
        }

        public Builder responseTag(String tag) {
            this.responseTag = tag;
            return this;
        }

        public Builder hideVerticalLine() {
            this.hideVerticalLine = true;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
