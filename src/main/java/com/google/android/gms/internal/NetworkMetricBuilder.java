/*
 * Collects the details of one network request through chained setters and turns them into a
 * NetworkRequestMetric. The metric is reported once, along with the app states seen while the
 * builder was open. The constructor starts listening to the shared AppStateMonitor. build stops
 * listening, copies each field into the metric with null for any never set, and reports only on
 * its first call. Setters may run in any order before build.
 */
package com.google.android.gms.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class NetworkMetricBuilder extends AppStateObserver {
    private String requestUrl;
    private Integer httpMethod;
    private Long requestPayloadBytes;
    private Long responsePayloadBytes;
    private Integer successFlag;
    private Integer responseCode;
    private String responseContentType;
    private Long timeToRequestStarted;
    private Long timeToRequestCompleted;
    private Long timeToResponseStarted;
    private Long timeToResponseCompleted;
    private boolean metricBuilt = false;
    /**
     * -1 means setStartTime has not been called.
     */
    private long startTime = -1;
    private MetricsReporter reporter;

    public NetworkMetricBuilder() {
        this(MetricsReporter.getInstance(), AppStateMonitor.getInstance());
    }

    public NetworkMetricBuilder(@Nullable MetricsReporter reporter) {
        this(reporter, AppStateMonitor.getInstance());
    }

    /**
     * Listening starts here, so the state given to the reporter covers everything from
     * construction until build.
     */
    private NetworkMetricBuilder(@Nullable MetricsReporter reporter, @NonNull AppStateMonitor appStateMonitor) {
        super(appStateMonitor);
        this.reporter = reporter;
        startListening();
    }

    public final Integer getResponseCode() {
        return this.responseCode;
    }

    public final NetworkMetricBuilder markSuccess() {
        successFlag = 1;
        return this;
    }

    public final long getStartTime() {
        return startTime;
    }

    /**
     * Listening stops first, so later app-state changes cannot alter the reported state.
     * metricBuilt limits reporting to the first call; later calls return a fresh copy without
     * reporting. The flag is set even when reporter is null, so such a builder never reports.
     */
    public final NetworkRequestMetric build() {
        stopListening();
        NetworkRequestMetric metric = new NetworkRequestMetric();
        // Each string is copied into a new String for the metric.
        metric.url = requestUrl == null ? null : new String(requestUrl);
        metric.httpMethod = httpMethod == null ? null : httpMethod.intValue();
        metric.requestPayloadBytes = requestPayloadBytes == null ? null : requestPayloadBytes.longValue();
        metric.responsePayloadBytes = responsePayloadBytes == null ? null : responsePayloadBytes.longValue();
        metric.successFlag = successFlag == null ? null : successFlag.intValue();
        metric.responseCode = responseCode == null ? null : responseCode.intValue();
        metric.responseContentType = responseContentType == null ? null : new String(responseContentType);
        metric.timeToRequestStarted = timeToRequestStarted == null ? null : timeToRequestStarted.longValue();
        metric.timeToRequestCompleted = timeToRequestCompleted == null ? null : timeToRequestCompleted.longValue();
        metric.timeToResponseStarted = timeToResponseStarted == null ? null : timeToResponseStarted.longValue();
        metric.timeToResponseCompleted = timeToResponseCompleted == null ? null : timeToResponseCompleted.longValue();
        if (!metricBuilt) {
            if (reporter != null) {
                this.reporter.report(metric, this.getState());
            }
            metricBuilt = true;
        }
        return metric;
    }

    public final NetworkMetricBuilder setRequestPayloadBytes(long requestPayloadBytes) {
        this.requestPayloadBytes = requestPayloadBytes;
        return this;
    }

    public final NetworkMetricBuilder setResponsePayloadBytes(long responsePayloadBytes) {
        this.responsePayloadBytes = responsePayloadBytes;
        return this;
    }

    public final NetworkMetricBuilder setTimeToRequestStarted(long timeToRequestStarted) {
        this.timeToRequestStarted = timeToRequestStarted;
        return this;
    }

    public final NetworkMetricBuilder setTimeToRequestCompleted(long timeToRequestCompleted) {
        this.timeToRequestCompleted = timeToRequestCompleted;
        return this;
    }

    /**
     * The same value is also recorded as timeToResponseStarted, which has no setter of its own.
     */
    public final NetworkMetricBuilder setStartTime(long startTime) {
        this.startTime = startTime;
        this.timeToResponseStarted = startTime;
        return this;
    }

    public final NetworkMetricBuilder setTimeToResponseCompleted(long timeToResponseCompleted) {
        this.timeToResponseCompleted = timeToResponseCompleted;
        return this;
    }

    public final NetworkMetricBuilder setResponseCode(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    /**
     * Null leaves any earlier URL in place. Otherwise the URL is passed through
     * PerfUtils.sanitizeUrl, then PerfUtils.truncate with a limit of 2000.
     */
    public final NetworkMetricBuilder setUrl(@Nullable String url) {
        if (url != null) {
            requestUrl = PerfUtils.truncate(PerfUtils.sanitizeUrl(new String(url)), 2000);
        }
        return this;
    }

    /**
     * Matching goes through toUpperCase, so "get" maps to 1 like "GET"; null keeps the earlier
     * value.
     */
    public final NetworkMetricBuilder setHttpMethod(@Nullable String httpMethod) {
        if (httpMethod != null) {
            // numeric codes for the HTTP method, 0 for an unknown one
            switch (httpMethod.toUpperCase()) {
                case "GET":
                    this.httpMethod = 1;
                    break;
                case "PUT":
                    this.httpMethod = 2;
                    break;
                case "POST":
                    this.httpMethod = 3;
                    break;
                case "DELETE":
                    this.httpMethod = 4;
                    break;
                case "HEAD":
                    this.httpMethod = 5;
                    break;
                case "PATCH":
                    this.httpMethod = 6;
                    break;
                case "OPTIONS":
                    this.httpMethod = 7;
                    break;
                case "TRACE":
                    this.httpMethod = 8;
                    break;
                case "CONNECT":
                    this.httpMethod = 9;
                    break;
                default:
                    this.httpMethod = 0;
                    break;
            }
        }
        return this;
    }

    /**
     * Null leaves any earlier content type in place.
     */
    public final NetworkMetricBuilder setResponseContentType(@Nullable String responseContentType) {
        if (responseContentType != null)
            this.responseContentType = new String(responseContentType);
        return this;
    }
}
