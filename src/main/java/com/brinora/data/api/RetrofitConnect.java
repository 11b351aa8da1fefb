package com.brinora.data.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.api.ResultListener;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one connection to the server: a Retrofit per base URL (answers read as String or as Gson
 * models), the queue helper that hands each answer back to a ResultListener on the main thread,
 * and the parts of a multipart upload that callers collect before building the upload call.
 */
public class RetrofitConnect {

    /** onReceiveError message when the server could not be reached. */
    public static final String ERROR_NETWORK = "1";
    /** onReceiveError message for a timeout, an error status or an empty answer. */
    public static final String ERROR_SERVICE = "2";

    private static RetrofitConnect instance;

    private final Gson gson = new Gson();
    private final HashMap<String, ApiServices> services = new HashMap<>();
    private final Executor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);
    private OkHttpClient client;

    /** Form fields of the upload being collected (addField). */
    public java.util.Map<String, RequestBody> Map = new HashMap<>();
    /** The file of a one-file upload (addImageFile). */
    public MultipartBody.Part body;
    /** The files of a several-file upload (addMutliImageFile). */
    public List<MultipartBody.Part> fileParts = new ArrayList<>();

    public static synchronized RetrofitConnect getInstance() {
        if (instance == null) {
            instance = new RetrofitConnect();
        }
        return instance;
    }

    /** The services of the server at baseUrl (one Retrofit per base URL). */
    public synchronized ApiServices retrofit(String baseUrl) {
        ApiServices api = services.get(baseUrl);
        if (api == null) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build();
            }
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(mainThread)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(ApiServices.class);
            services.put(baseUrl, api);
        }
        return api;
    }

    /**
     * Sends the call and reports back under requestCode: onReceiveResult for an answer with a body,
     * otherwise onReceiveError with ERROR_NETWORK or ERROR_SERVICE. A cancelled call reports nothing.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void AddToEnqueue(Call call, final ResultListener listener, final int requestCode) {
        if (call == null) {
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, Response response) {
                if (listener == null || c.isCanceled()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    listener.onReceiveResult(requestCode, response);
                } else {
                    listener.onReceiveError(requestCode, ERROR_SERVICE);
                }
            }

            @Override
            public void onFailure(Call c, Throwable t) {
                if (listener == null || c.isCanceled()) {
                    return;
                }
                boolean unreachable = t instanceof IOException && !(t instanceof SocketTimeoutException);
                listener.onReceiveError(requestCode, unreachable ? ERROR_NETWORK : ERROR_SERVICE);
            }
        });
    }

    /**
     * Reads an answer as the given model, whether the call delivered it as text (Call&lt;String&gt;)
     * or as another model. Null when the answer has no body.
     */
    public <T> T dataConvertor(Response<?> response, Class<T> type) throws IOException {
        Object body = response == null ? null : response.body();
        if (body == null) {
            return null;
        }
        if (type.isInstance(body)) {
            return type.cast(body);
        }
        if (body instanceof String) {
            return gson.fromJson((String) body, type);
        }
        return gson.fromJson(gson.toJsonTree(body), type);
    }

    public Gson gsonMapper() {
        return gson;
    }

    /** Adds a text field to the upload being collected. */
    public void addField(String name, String value) {
        Map.put(name, RequestBody.create(value == null ? "" : value, MediaType.parse("text/plain")));
    }

    /** Starts a one-file upload: clears the fields collected for the last upload. */
    public void addImageFile(String name, File file) {
        Map = new HashMap<>();
        body = filePart(name, file);
    }

    /** Starts a several-file upload: clears the fields collected for the last upload. */
    public <T> void addMutliImageFile(String name, ArrayList<String> paths) {
        Map = new HashMap<>();
        fileParts = new ArrayList<>();
        for (String path : paths) {
            fileParts.add(filePart(name, new File(path)));
        }
    }

    private static MultipartBody.Part filePart(String name, File file) {
        RequestBody content = RequestBody.create(file, MediaType.parse("image/*"));
        return MultipartBody.Part.createFormData(name, file.getName(), content);
    }
}
