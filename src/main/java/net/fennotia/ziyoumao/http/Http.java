package net.fennotia.ziyoumao.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import net.fennotia.ziyoumao.configs.Constant;
import net.fennotia.ziyoumao.configs.Instance;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one HttpService every screen uses, built on first use. The base URL is Constant.PRE
 * unless the system property ziyoumao.api names another one; like PRE it must end in a slash.
 * Callbacks run on the main thread. A reply with an error status reaches them as a failure, not
 * as a response without a body.
 */
public class Http {
    private static HttpService httpService;

    public static synchronized HttpService getHttpService() {
        if (httpService == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            httpService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("ziyoumao.api", Constant.PRE))
                    .client(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Response response = chain.proceed(chain.request());
                            if (!response.isSuccessful()) {
                                response.close();
                                throw new IOException("HTTP " + response.code());
                            }
                            return response;
                        }
                    }).build())
                    .addConverterFactory(GsonConverterFactory.create(Instance.gson))
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build()
                    .create(HttpService.class);
        }
        return httpService;
    }
}
