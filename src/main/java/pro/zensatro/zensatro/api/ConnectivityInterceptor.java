package pro.zensatro.zensatro.api;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import pro.zensatro.zensatro.support.exceptions.NoConnectivityException;
import pro.zensatro.zensatro.support.utils.NetworkUtils;

/**
 * Fails a request at once with NoConnectivityException when the device is offline, instead of
 * waiting for the connect timeout.
 */
public class ConnectivityInterceptor implements Interceptor {
    private final Context context;

    public ConnectivityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkUtils.isOnline(context)) {
            throw new NoConnectivityException();
        }
        return chain.proceed(chain.request());
    }
}
