/*
 * Builds Retrofit service proxies for the app's REST endpoints. Each getter calls getRetrofit,
 * which assembles a fresh Retrofit from the current endpoint, the one shared OkHttpClient and the
 * one shared Gson, then creates the requested interface. The client and Gson are static and built
 * once when the class initializes, so their timeouts, interceptors and adapters apply to every
 * service alike. The RxJava call adapter makes each interface method return an Observable that
 * performs its request when subscribed to.
 */
package pro.zensatro.zensatro.api;

import android.support.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import pro.zensatro.zensatro.BuildConfig;
import pro.zensatro.zensatro.api.interfaces.AdvertApi;
import pro.zensatro.zensatro.api.interfaces.AttendeeApi;
import pro.zensatro.zensatro.api.interfaces.ChatApi;
import pro.zensatro.zensatro.api.interfaces.ConsultationApi;
import pro.zensatro.zensatro.api.interfaces.ContactsApi;
import pro.zensatro.zensatro.api.interfaces.CustomsApi;
import pro.zensatro.zensatro.api.interfaces.EventApi;
import pro.zensatro.zensatro.api.interfaces.InterviewApi;
import pro.zensatro.zensatro.api.interfaces.MapApi;
import pro.zensatro.zensatro.api.interfaces.PartnerApi;
import pro.zensatro.zensatro.api.interfaces.PurchaseApi;
import pro.zensatro.zensatro.api.interfaces.QuestApi;
import pro.zensatro.zensatro.api.interfaces.ReferenceApi;
import pro.zensatro.zensatro.api.interfaces.SaleApi;
import pro.zensatro.zensatro.api.interfaces.SpeechApi;
import pro.zensatro.zensatro.api.interfaces.TeamsApi;
import pro.zensatro.zensatro.api.interfaces.TwitterApi;
import pro.zensatro.zensatro.api.interfaces.UserApi;
import pro.zensatro.zensatro.api.interfaces.VendorsApi;
import pro.zensatro.zensatro.api.serializers.GsonDateDeSerializer;
import pro.zensatro.zensatro.api.serializers.RealmIntTypeAdapter;
import pro.zensatro.zensatro.app.zensaTroApp;
import pro.zensatro.zensatro.support.realm.RealmInt;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    /**
     * Base URL for every Retrofit service: the host, then API_URL. The "zensatro.host" system
     * property (ending with a slash, e.g. "http://127.0.0.1:8080/") points the app at another
     * host, such as the stand-in server on this machine; it is read on every call. Relative paths
     * in the interfaces such as "getEvents" resolve against it, so it must end with a slash.
     */
    public static String getApiEndpoint() {
        return System.getProperty("zensatro.host", BuildConfig.HOST) + API_URL;
    }

    /**
     * A compile-time constant, so getApiEndpoint can use it even though it is declared below. It
     * is appended straight after the host, giving host + "api2/", so the joined base URL keeps a
     * trailing slash.
     */
    private static final String API_URL = "api2/";

    // Request bodies and URLs carry session ids, so they are only logged in debug builds
    private static final HttpLoggingInterceptor LOGGING_INTERCEPTOR = new HttpLoggingInterceptor().setLevel(
            BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    /**
     * Read timeout; this value and the connect and write timeouts below are all in seconds,
     * because CLIENT applies each of them with TimeUnit.SECONDS.
     */
    private static final int TIMEOUT = 10;
    /**
     * Writes get twice the read window, 20 against 10 seconds, leaving room for request bodies
     * such as photo uploads.
     */
    private static final int WRITE_TIMEOUT = 20;
    private static final int CONNECT_TIMEOUT = 10;

    /**
     * One client for all services, so they share its connection pool and settings. Application
     * interceptors run in the order they are added: the logging interceptor sees each request
     * first, then ConnectivityInterceptor. zensaTroApp.getInstance() is called once, when
     * ApiFactory first initializes, and the interceptor gets whatever that call returns at that
     * moment; it is not read again later.
     */
    private static final OkHttpClient CLIENT =
            new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(LOGGING_INTERCEPTOR)
                    .addInterceptor(new ConnectivityInterceptor(zensaTroApp.getInstance()))
                    .build();

    /**
     * Gson used by every service's converter. Fields declared by RealmObject itself are skipped,
     * while fields of its subclasses still map. The TypeToken carries the full generic type
     * RealmList<RealmInt>, so RealmIntTypeAdapter handles exactly that type. Every Date field goes
     * through GsonDateDeSerializer.
     */
    private static final Gson GSON =
            new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Compares the declaring class with equals, so it matches RealmObject itself
                    // and not its subclasses.
                    return f.getDeclaringClass().equals(RealmObject.class);
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    // No whole class is excluded; filtering happens only per field.
                    return false;
                }
            }).registerTypeAdapter(new TypeToken<RealmList<RealmInt>>() {
            }.getType(), new RealmIntTypeAdapter())
                    .registerTypeAdapter(Date.class, new GsonDateDeSerializer()).create();

    /**
     * Like every getter below, this builds a new Retrofit and a new proxy on each call. A proxy
     * that a caller keeps stays bound to the base URL it was created with.
     */
    public static EventApi getEventApi() {
        return getRetrofit().create(EventApi.class);
    }

    public static UserApi getUserApi() {
        return getRetrofit().create(UserApi.class);
    }

    public static SpeechApi getSpeechApi() {
        return getRetrofit().create(SpeechApi.class);
    }

    public static AttendeeApi getAttendeeApi() {
        return getRetrofit().create(AttendeeApi.class);
    }

    public static AdvertApi getAdvertApi() {
        return getRetrofit().create(AdvertApi.class);
    }

    public static ContactsApi getContactsApi() {
        return getRetrofit().create(ContactsApi.class);
    }

    public static CustomsApi getCustomSectionApi() {
        return getRetrofit().create(CustomsApi.class);
    }

    public static ChatApi getChatApi() {
        return getRetrofit().create(ChatApi.class);
    }

    public static PartnerApi getPartnerApi() {
        return getRetrofit().create(PartnerApi.class);
    }

    public static QuestApi getQuestApi() {
        return getRetrofit().create(QuestApi.class);
    }

    public static PurchaseApi getPurchaseApi() {
        return getRetrofit().create(PurchaseApi.class);
    }

    public static InterviewApi getInterviewApi() {
        return getRetrofit().create(InterviewApi.class);
    }

    public static SaleApi getSaleApi() {
        return getRetrofit().create(SaleApi.class);
    }

    public static ConsultationApi getConsultationApi() {
        return getRetrofit().create(ConsultationApi.class);
    }

    public static ReferenceApi getReferenceApi() {
        return getRetrofit().create(ReferenceApi.class);
    }

    public static MapApi getMapApi() {
        return getRetrofit().create(MapApi.class);
    }

    public static TwitterApi getTwitterApi() {
        return getRetrofit().create(TwitterApi.class);
    }

    public static VendorsApi getVendorsApi() {
        return getRetrofit().create(VendorsApi.class);
    }

    public static TeamsApi getTeamsApi() {
        return getRetrofit().create(TeamsApi.class);
    }

    @NonNull
    private static Retrofit getRetrofit() {
        // Rebuilt on each call so that baseUrl reflects getApiEndpoint at that moment. CLIENT and
        // GSON are reused, and the Gson converter turns JSON bodies into the interface return
        // types such as ApiResponse.
        return new Retrofit.Builder()
                .baseUrl(getApiEndpoint())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(CLIENT)
                .build();
    }
}
