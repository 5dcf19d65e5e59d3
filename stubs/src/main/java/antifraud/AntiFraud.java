package antifraud;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import net.Uploader;

import org.json.JSONObject;

/**
 * Stand-in for the anti-fraud (device risk) SDK's AntiFraud entry class, whose upload, supplier
 * and callback pieces the first commit copied into the antifraud package: it holds the shared
 * state those pieces read. Nothing is fetched or sent: the options and the cloud config set no
 * flag, the cloud config update and the base-info report do nothing, and payloads are plain JSON.
 */
public final class AntiFraud {

    /** The application context the uploads run with; none until the app sets one. */
    public static Context context;

    public static final Options options = new Options();

    public static final CloudConfig cloudConfig = new CloudConfig();

    public static final Reporter baseInfoReporter = new Reporter();

    /** Told each result or error; guarded by AntiFraud.class. */
    public static ResultListener listener;

    private AntiFraud() {
    }

    /** The collected info plus the safe-status bits, as one payload. */
    public static Map<String, Object> buildPayload(Map<String, Object> info, int safeStatus) {
        Map<String, Object> payload = new LinkedHashMap<>();
        if (info != null) {
            payload.putAll(info);
        }
        payload.put("safeStatus", safeStatus);
        return payload;
    }

    /**
     * The payload as JSON text. The stand-in protects nothing, so {@code protect} changes nothing.
     */
    public static String serialize(Map<String, Object> payload, boolean protect) {
        return new JSONObject(payload).toString();
    }

    /** The result carried by a server reply; the stand-in takes the reply as the result. */
    public static String parseResult(String reply) {
        return reply;
    }

    /** Options the SDK was started with; the stand-in sets none. */
    public static final class Options {

        public boolean isStatusFlagSet() {
            return false;
        }

        public boolean isCloudConfigEnabled() {
            return false;
        }
    }

    /** Configuration fetched from the SDK's server; the stand-in fetches none. */
    public static final class CloudConfig {

        private final State state = new State();

        public State getState() {
            return state;
        }

        public void update(Context context) {
        }

        /** The state the cloud config reports. */
        public static final class State {

            public boolean isStatusFlagSet() {
                return false;
            }
        }
    }

    /** Reports the base device info; the stand-in sends nothing. */
    public static final class Reporter {

        public void report() {
        }
    }

    /** Receives a result (code 0) or an error with its code. */
    public interface ResultListener {

        void onReceive(String result, int code);
    }

    /** One upload: its name, its data or the supplier that collects it, and its callback. */
    public static class UploadConfig {

        public String name;
        public String data;
        public InfoSupplier supplier;
        public Uploader.Callback<?> callback;

        /** Collects the data to upload, as text. */
        public interface InfoSupplier {

            String supply();
        }
    }
}
