/*
 * A Retrofit interface: it posts a batch of events as the request body to the events path and
 * returns an EventQueuedResponse.
 */
package it.quanolio.shopping.util.events.api;

import java.util.List;

import it.quanolio.shopping.util.events.AnalyticsEvent;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Uploads the queued analytics events.
 */
public interface IEventsApi {

    @POST("events")
    Call<EventQueuedResponse> postEvents(@Body List<AnalyticsEvent> events);
}
