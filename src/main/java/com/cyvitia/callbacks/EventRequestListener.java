/*
 * Callback for an event request: success delivers the event, while Spring's 4xx client errors and
 * 5xx server errors arrive through their own methods.
 */
package com.cyvitia.callbacks;

import com.cyvitia.models.Event;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

public interface EventRequestListener {
    void onEventLoaded(Event event);

    void onClientError(HttpClientErrorException exception);

    void onServerError(HttpServerErrorException exception);
}
