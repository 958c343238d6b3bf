/*
 * Replacement for New Relic's Gson instrumentation (the agent is not served by any registry):
 * it measures nothing and hands the call on to Gson.
 */
package com.newrelic.agent.android.instrumentation;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

public final class GsonInstrumentation {
    public static <T> T fromJson(Gson gson, JsonReader reader, Class<T> type) {
        return gson.fromJson(reader, type);
    }
}
