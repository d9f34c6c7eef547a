/*
 * Gson-filled envelope of a server reply that holds either a data payload or an error. Success
 * means only that error is absent, so data may still be null.
 */
package pro.zensatro.zensatro.api.response;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import rx.Observable;

public class ApiResponse<T> {

    @SerializedName("data")
    @Nullable
    private T data;

    @SerializedName("error")
    private ApiError error;

    @Nullable
    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public ApiError getError() {
        return error;
    }

    /**
     * Used in a flatMap, this turns a reply that carries an error into an Rx onError with that
     * ApiError, and passes a successful reply on as the single item.
     */
    public Observable<ApiResponse<T>> handleError() {
        if (isSuccess()) {
            return Observable.just(this);
        } else {
            return Observable.error(error);
        }
    }
}
